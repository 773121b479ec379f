/*
 * Lists the chapters of the book that BookManager holds as current, and lets the user pick one to
 * read. When a row is tapped, its chapter number is written into that book and the book is stored
 * back as current. Then ReadingActivity starts and reads the current book itself. The back button
 * and the hardware back key both return to MenuActivity, and each move replaces this screen by
 * finishing it.
 */
package net.sytenia.book.kimdung;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import net.sytenia.book.kimdung.adapter.ChapterAdapter;
import net.sytenia.book.kimdung.book.Book;
import net.sytenia.book.kimdung.book.BookManager;

public class ChapterActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView lsvChapter;
	private Button btnBack;
	private TextView tvTitle;
	
	private Book book;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter);

		lsvChapter = (ListView) findViewById(R.id.lsvChapter);
		// This needs BookManager to hold a current book, and MenuActivity sets one before it
		// starts this activity.
		book = BookManager.getCurrentBook();

		ChapterAdapter adapter = new ChapterAdapter(this, book);
		lsvChapter.setAdapter(adapter);
		lsvChapter.setOnItemClickListener(this);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(book.getName());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tvID = (TextView) view.findViewById(R.id.tvID);
		if (tvID != null) {
			// The chapter number comes from the row's tvID text, not from the list position, so
			// that text must parse as an integer or Integer.valueOf throws.
			int chapter = Integer.valueOf(tvID.getText().toString());
			book.setCurrentChapter(chapter);
			BookManager.setCurrentBook(book);

			Intent i = new Intent(this, ReadingActivity.class);
			startActivity(i);
			finish();
			// This is called after finish so the incoming screen plays slide_to_left, and 0 means
			// this screen gets no exit animation.
			overridePendingTransition(R.anim.slide_to_left, 0);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btnBack:
			Intent i = new Intent(this, MenuActivity.class);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.slide_to_right, 0);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MenuActivity.class);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.slide_to_right, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back release is consumed as well, so default back handling does not run after
		// onKeyDown has already navigated.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
