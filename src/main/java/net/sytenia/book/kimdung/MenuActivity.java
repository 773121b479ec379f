/*
 * Shows the book list from BookManager as the app's menu screen. Tapping a row looks the book up
 * by the id in that row, makes it BookManager's current book, and replaces this screen with
 * ChapterActivity, which reads that current book. The action button opens an ActionDialog. The
 * back key asks through ConfirmDialog before finishing instead of leaving at once.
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

import net.sytenia.book.kimdung.adapter.MenuAdapter;
import net.sytenia.book.kimdung.book.Book;
import net.sytenia.book.kimdung.book.BookManager;

public class MenuActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView lsvMenu;
	private Button btnAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		lsvMenu = (ListView) findViewById(R.id.lsvMenu);

		MenuAdapter adapter = new MenuAdapter(this, BookManager.getBookList());
		lsvMenu.setAdapter(adapter);
		lsvMenu.setOnItemClickListener(this);
		
		btnAction = (Button) findViewById(R.id.btnAction);
		btnAction.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tvID = (TextView) view.findViewById(R.id.tvID);
		if (tvID != null) {
			// The book is found by the id shown in the row's tvID text, not by its list position,
			// so that text must parse as an integer.
			int bookID = Integer.valueOf(tvID.getText().toString());
			Book b = BookManager.getBook(bookID);
			BookManager.setCurrentBook(b);
			
			Intent i = new Intent(this, ChapterActivity.class);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.slide_to_left, 0);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btnAction:
			ActionDialog d = new ActionDialog(this, this);
			d.show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmDialog d = new ConfirmDialog(this,this);
			d.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The back release is consumed too, which stops default back handling, so only the
			// confirm dialog decides whether this activity finishes.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
