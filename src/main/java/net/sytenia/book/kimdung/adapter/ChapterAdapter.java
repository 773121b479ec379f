/*
 * Feeds a list view one row per chapter of a single Book: each row shows a numbered title and
 * number, and fills its icon area with the book's color string.
 */
package net.sytenia.book.kimdung.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sytenia.book.kimdung.R;
import net.sytenia.book.kimdung.book.Book;

public class ChapterAdapter extends BaseAdapter {

    private Book book;
    /**
     * Static, so every adapter draws rows with the inflater set by the most recently constructed
     * instance.
     */
    private static LayoutInflater inflater = null;

    public ChapterAdapter(Activity activity, Book book) {
        this.book = book;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return book.getChapterCount();
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // A recycled row is reused as is; only a missing row is inflated, and every field is then
        // rewritten below.
        if(vi == null) {
            vi = inflater.inflate(R.layout.layout_chapter_item, null);
        }

        TextView tvTitle = (TextView) vi.findViewById(R.id.tvTitle);
        TextView tvID = (TextView) vi.findViewById(R.id.tvID);
        RelativeLayout layoutIcon = (RelativeLayout) vi.findViewById(R.id.layoutIcon);

        // Positions are zero-based, so position 0 shows chapter 1.
        tvTitle.setText("Chương " + (i + 1));
        tvID.setText(String.valueOf(i + 1));

        layoutIcon.setBackgroundColor(Color.parseColor(book.getIconColor()));

        return vi;
    }
}
