/*
 * Backs the book list with a caller-supplied List of Book, one row per entry in list order.
 * getItemId returns the book's own id rather than the position, so click handlers receive that id.
 * getView reuses a recycled row when given one and refills its title, id and icon color on every
 * call.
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

import java.util.List;

import net.sytenia.book.kimdung.R;
import net.sytenia.book.kimdung.book.Book;

/**
 * Each row shows a book's name, its id and its icon color.
 */
public class MenuAdapter extends BaseAdapter {

    private List<Book> books;
    /**
     * Static, so it is shared by all adapters; each constructor overwrites it with the inflater of
     * the latest activity.
     */
    private static LayoutInflater inflater = null;

    public MenuAdapter(Activity activity, List<Book> books) {
        this.books = books;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the book id, not the position: in the app's list, position 0 yields id 1.
        return books.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // Only a missing row is inflated; a recycled row is kept, and the three fields below are
        // always rewritten so no old book's data shows.
        if(vi == null) {
            vi = inflater.inflate(R.layout.layout_menu_item, null);
        }

        Book book = books.get(i);
        TextView tvTitle = (TextView) vi.findViewById(R.id.tvTitle);
        TextView tvID = (TextView) vi.findViewById(R.id.tvID);
        RelativeLayout layoutIcon = (RelativeLayout) vi.findViewById(R.id.layoutIcon);

        tvTitle.setText(book.getName());
        tvID.setText(String.valueOf(book.getId()));
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as an
        // empty one, so every book needs a valid color like "#f56545".
        layoutIcon.setBackgroundColor(Color.parseColor(book.getIconColor()));

        return vi;
    }
}
