/*
 * Screen that launches a barcode scan, decodes the returned string into a CouponData, and shows
 * its savings text and whether doubling is allowed. scanBarcode counts each scan in a
 * shared-preferences counter and starts the scanner with request code 1. onActivityResult handles
 * only that code with RESULT_OK. After an accepted coupon, once the counter is at least 7 and an
 * interstitial ad has loaded, the counter resets and the ad is shown.
 */
package com.drarira.doublecouponchecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	public static final String PREFS_FILE = "com.drarira.doublecouponchecker.PrefFile";
	public static final String SCANNER_CALLS = "ScannerCalls";
	private InterstitialAd mInterstitialAd;
	/**
	 * Mirrors the stored counter; it is read in onCreate so the count survives restarts.
	 */
	private int mScannerCalls = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

		SharedPreferences settings = getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE);
		mScannerCalls = settings.getInt(SCANNER_CALLS, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check which request we're responding to
		if (resultCode == RESULT_OK && requestCode == 1) {
			int barcodeType = -1;
			String barcodeResult = "";
			TextView savings = findViewById(R.id.textViewSavings);
			TextView doubleCoupon = findViewById(R.id.textViewDouble);
			// These defaults stay on screen when the coupon is rejected: "Unknown" savings and a
			// green YES.
			savings.setText("Unknown");
			doubleCoupon.setTextColor(0xFF29C53C);
			doubleCoupon.setText("YES");

			if (data.hasExtra("com.drarira.doublecouponchecker.BARCODETYPE"))
				barcodeType = data.getExtras().getInt(
						"com.drarira.doublecouponchecker.BARCODETYPE");
			if (data.hasExtra("com.drarira.doublecouponchecker.BARCODERESULT"))
				barcodeResult = data.getExtras().getString(
						"com.drarira.doublecouponchecker.BARCODERESULT");

			// Missing extras leave type -1 and an empty string, which goodCoupon rejects.
			CouponData coupon = new CouponData(barcodeResult, barcodeType);

			// goodCoupon must run before getDouble because it can clear the doubling flag for some
			// codes.
			if (coupon.goodCoupon()) {
				
				savings.setText(coupon.getSavingsString());
				String doubleCouponText = coupon.getDouble();
				if (doubleCouponText.equals("YES"))
					doubleCoupon.setTextColor(0xFF29C53C);
				else
					doubleCoupon.setTextColor(0xFFC51816);
				doubleCoupon.setText(doubleCouponText);
				
				// If the ad has not loaded yet, the counter keeps growing and the check repeats on
				// the next accepted coupon.
				if(mScannerCalls >= 7)
				{
					if (mInterstitialAd.isLoaded()) {
						mScannerCalls = 0;
						SharedPreferences settings = getSharedPreferences(PREFS_FILE,
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt(SCANNER_CALLS, mScannerCalls);
						editor.commit();
						mInterstitialAd.show();
						// A shown ad is used up, so the next one loads for the next threshold.
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}
				}
			}
		}
	}

	public void scanBarcode(View view) {
		// The count goes up before the scan starts, so cancelled scans count too.
		mScannerCalls++;
	
		SharedPreferences settings = getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SCANNER_CALLS, mScannerCalls);
		editor.commit();
	
		Intent intent = new Intent(this, ScanBarcodeActivity.class);
	
		startActivityForResult(intent, 1);
	}

}
