/*
 * Shows one chapter of the current book. onCreate reads the book from BookManager, fills the book
 * and chapter headers, and hands the book to MySharedPreferences.saveBook. It then starts a
 * background Reading task that loads the chapter's HTML file from the app assets and renders it
 * into tvContent. A bottom banner ad is requested alongside and destroyed with the activity. The
 * back button returns to ChapterActivity, while the back key asks through ConfirmDialog before
 * finishing.
 */
package net.sytenia.book.kimdung;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import net.sytenia.book.kimdung.book.Book;
import net.sytenia.book.kimdung.book.BookManager;
import net.sytenia.book.kimdung.utils.MySharedPreferences;

public class ReadingActivity extends Activity implements View.OnClickListener {

	private TextView tvBook;
	private TextView tvChapter;
	private ProgressBar pbLoading;
	private Button btnBack;
	private TextView tvContent;
	private AdView adViewBottom;

	private Book book;
	/**
	 * This is kept so the inner task can open the assets from its background thread.
	 */
	private Context context;

	private Reading task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reading);

		context = this;

		tvContent = (TextView) findViewById(R.id.tvContent);
		tvBook = (TextView) findViewById(R.id.tvBook);
		tvChapter = (TextView) findViewById(R.id.tvChapter);
		pbLoading = (ProgressBar) findViewById(R.id.pbLoading);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		book = BookManager.getCurrentBook();
		tvBook.setText(book.getName());
		tvChapter.setText("Chương " + book.getCurrentChapter());
		
		MySharedPreferences.getInstance(this).saveBook(book);

		// Read content
		task = new Reading();
		task.execute(book);

		loadAdvertist();
	}
	
	/**
	 * Exceptions here are caught and only logged, so a failed ad load leaves the chapter screen
	 * working.
	 */
	private void loadAdvertist() {
		try {
			adViewBottom = (AdView) findViewById(R.id.adViewBottom);
			AdRequest adRequestBottom = new AdRequest();
			adViewBottom.loadAd(adRequestBottom);
		}catch(Exception e) {
			Log.i("Advertisment", e.toString());
		}
	}
	
	@Override
	public void onDestroy() {
		if(adViewBottom != null)
			adViewBottom.destroy();
		super.onDestroy();
	}

	private class Reading extends AsyncTask<Book, Void, String> {

		@Override
		protected void onPreExecute() {
			pbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Book... args) {
			// Only the first argument is used, and onCreate calls execute with exactly one book.
			Book book = args[0];

			String chapter = String.valueOf(book.getCurrentChapter());
			String chapterNumber = "";

			// Pad the chapter number to three digits
			int number = 3 - chapter.length();
			for(int i = 0; i < number; i++)
				chapterNumber += "0";
			chapterNumber += chapter;

			String content = "";

			// For example, location x and chapter 7 open x/chapter007.html inside the app assets.
			String filename = book.getLocation() + "/chapter" + chapterNumber + ".html";
			try {
				InputStream in = context.getAssets().open(filename);
				byte[] buffer = new byte[in.available()];
				in.read(buffer);

				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				outputStream.write(buffer);
				outputStream.close();
				in.close();

				content = outputStream.toString();
				outputStream.flush();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// On any exception the empty string is returned, so the screen shows no text instead
			// of an error.
			return content;
		}

		@Override
		protected void onPostExecute(String data) {
			pbLoading.setVisibility(View.GONE);
			tvContent.setText(Html.fromHtml(data));
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btnBack:
			Intent i = new Intent(this, ChapterActivity.class);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.slide_to_right, 0);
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
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
