/*
 * Asks the user to confirm leaving the app: OK dismisses the dialog and finishes the given
 * activity, while Cancel only dismisses it.
 */
package net.sytenia.book.kimdung;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * This is the activity finished on OK, and the callers shown also pass it as the context.
	 */
	private Activity activity;

	public ConfirmDialog(Context context, Activity activity) {
		super(context);
		this.activity = activity;

		setContentView(R.layout.layout_confirm_dialog);
		setTitle("Thoát ứng dụng");

		findViewById(R.id.layoutOK).setOnClickListener(this);
		findViewById(R.id.layoutCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layoutOK:
			dismiss();
			activity.finish();
			break;
		case R.id.layoutCancel:
			dismiss();
			break;
		}
	}
}
