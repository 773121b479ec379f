// Stand-in for the legacy ad SDK's banner view: ad services are not rebuilt here, so it shows no ad
// and fetches nothing. It only lets the layout inflate it and the reading screen call it.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
