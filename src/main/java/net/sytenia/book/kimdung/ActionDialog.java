/*
 * Shows a titled dialog with two tappable rows, and each row dismisses it first. Reading on loads
 * the saved book, makes it the current book in BookManager, starts the reading screen and finishes
 * the hosting activity. Sharing hands a plain-text store link to a system chooser.
 */
package net.sytenia.book.kimdung;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.sytenia.book.kimdung.book.Book;
import net.sytenia.book.kimdung.book.BookManager;
import net.sytenia.book.kimdung.utils.MySharedPreferences;

/**
 * Offers to read on from the last saved chapter, or to share the app.
 */
public class ActionDialog extends Dialog implements View.OnClickListener {

	private Activity activity;

	public ActionDialog(Context context, Activity activity) {
		super(context);
		this.activity = activity;

		setContentView(R.layout.layout_action_dialog);
		setTitle("Tùy chọn");

		findViewById(R.id.layoutRead).setOnClickListener(this);
		findViewById(R.id.layoutShare).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Dismissing before the switch closes the dialog for every choice, even a read-on that
		// finds nothing saved and so starts nothing.
		dismiss();
		switch (view.getId()) {
		case R.id.layoutRead:
			// Null until a chapter has been read; the book list then stays.
			Book b = MySharedPreferences.getInstance(activity).loadBook();
			if (b != null) {
				BookManager.setCurrentBook(b);
				activity.startActivity(new Intent(activity, ReadingActivity.class));
				activity.finish();
				// This runs after startActivity and finish, so the slide animation applies to this
				// switch of screens.
				activity.overridePendingTransition(R.anim.slide_to_left, 0);
			}
			break;
		case R.id.layoutShare:
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
					+ " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
			activity.startActivity(Intent.createChooser(i, activity.getString(R.string.share)));
			break;
		}
	}
}
