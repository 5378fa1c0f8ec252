package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads full-screen video ad (the ads service is not here): it loads
 * at once, and shown it reports opened, then closed, to its listener.
 */
public class InterstitialAd {

	private AdListener adListener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		// No ad network behind this stand-in: every unit gets the same stand-in ad.
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
		adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			adListener.onAdOpened();
			adListener.onAdClosed();
		}
	}
}
