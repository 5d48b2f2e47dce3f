// Stand-in for the ad service's banner view (ads are a service not rebuilt here): a plain view as
// large as its AdSize; a load calls the listener's a(), a click on the view its b().
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
	private AdListener listener = new AdListener();
	public AdSize size;
	public String adUnitId;

	public AdView(Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.b();
			}
		});
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(size.width * density), widthMeasureSpec),
				resolveSize(Math.round(size.height * density), heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		// Calls a() at once with no request, unlike the real ad, which loads asynchronously.
		listener.a();
	}
}
