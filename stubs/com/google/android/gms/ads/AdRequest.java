// Stand-in for the Google Mobile Ads SDK's AdRequest: an ad service is not rebuilt here, and this
// request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
