package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (the ads service is not here): an empty request made
 * by its Builder.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
