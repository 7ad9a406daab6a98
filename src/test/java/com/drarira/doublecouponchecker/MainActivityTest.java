/*
 * Runs MainActivity and ScanBarcodeActivity together under Robolectric, feeding generated or
 * stored barcode pictures to the scanner's camera through ScanPictures. The tests check the
 * request made by Scan, the type and digits the scanner returns, the texts and colours
 * MainActivity then shows, and how the saved scan count rises and resets.
 */
package com.drarira.doublecouponchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * These must match the extra names that ScanBarcodeActivity writes, or the reads below fall
	 * back to 0 or null.
	 */
	private static final String TYPE = "com.drarira.doublecouponchecker.BARCODETYPE";
	private static final String RESULT = "com.drarira.doublecouponchecker.BARCODERESULT";

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_FILE,
				Context.MODE_PRIVATE);
	}

	/**
	 * Draws each set module black and the rest white. The image takes the matrix's own size, which
	 * the writer may make wider than the 300 by 100 requested.
	 */
	private static BufferedImage picture(Writer writer, BarcodeFormat format, String contents)
			throws Exception {
		BitMatrix matrix = writer.encode(contents, format, 300, 100);
		BufferedImage picture = new BufferedImage(matrix.getWidth(), matrix.getHeight(),
				BufferedImage.TYPE_BYTE_BINARY);
		for (int y = 0; y < matrix.getHeight(); y++)
			for (int x = 0; x < matrix.getWidth(); x++)
				picture.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
		return picture;
	}

	private static BufferedImage ean13(String digits) throws Exception {
		return picture(new EAN13Writer(), BarcodeFormat.EAN_13, digits);
	}

	@Test
	public void scanSavesTheCountAndStartsTheScanner() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// As on a device, starting an activity that the manifest doesn't declare fails.
		shadowOf(main.getApplication()).checkActivities(true);
		ShadowActivity.IntentForResult request = ScanPictures.clickScan(main);
		assertEquals(1, request.requestCode);
		assertEquals(ScanBarcodeActivity.class.getName(), request.intent.getComponent().getClassName());
		// The count is saved on the click itself, before any result comes back, so it goes from
		// the default 0 to 1.
		assertEquals(1, prefs().getInt(MainActivity.SCANNER_CALLS, 0));
	}

	@Test
	public void scannerReturnsTypeAndDigitsOfTheFirstCouponFound() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity scanner = shadowOf(ScanPictures.scan(main, ean13("0512345678900")));
		assertEquals(Activity.RESULT_OK, scanner.getResultCode());
		assertEquals(13, scanner.getResultIntent().getIntExtra(TYPE, 0));
		assertEquals("0512345678900", scanner.getResultIntent().getStringExtra(RESULT));

		scanner = shadowOf(ScanPictures.scan(main,
				picture(new Code128Writer(), BarcodeFormat.CODE_128, "1234567890")));
		assertEquals(128, scanner.getResultIntent().getIntExtra(TYPE, 0));

		// The stored DataBar picture yields the same digits that CouponDataTest decodes as Buy 2
		// Get $1.50 Off.
		scanner = shadowOf(ScanPictures.scan(main, ImageIO.read(getClass().getResource("/databar.png"))));
		assertEquals(35, scanner.getResultIntent().getIntExtra(TYPE, 0));
		assertEquals("811000123451234563150120123327123190001",
				scanner.getResultIntent().getStringExtra(RESULT));

		// A new gray image is all zeros, which is all black. No barcode is found, so the scanner
		// returns before calling setResult and leaves no result intent.
		scanner = shadowOf(ScanPictures.scan(main, new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY)));
		assertNull(scanner.getResultIntent());
	}

	@Test
	public void resultShowsSavingsAndDoubling() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TextView doubling = main.findViewById(R.id.textViewDouble);
		ScanPictures.scan(main, ean13("0512345678900"));
		assertEquals("$0.90 Off", ScanPictures.text(main, R.id.textViewSavings));
		assertEquals("YES", doubling.getText().toString());
		// The doubling text's colour changes with its value, so the test checks both colours, not
		// only the words.
		assertEquals(0xFF29C53C, doubling.getCurrentTextColor());

		ScanPictures.scan(main, ean13("0912345678908"));
		assertEquals("$0.90 Off", ScanPictures.text(main, R.id.textViewSavings));
		assertEquals("NO", doubling.getText().toString());
		assertEquals(0xFFC51816, doubling.getCurrentTextColor());

		// A rejected code shows Unknown savings and YES, so the doubling text is rewritten rather
		// than left at the previous NO.
		ScanPictures.scan(main, ean13("1234567890128"));
		assertEquals("Unknown", ScanPictures.text(main, R.id.textViewSavings));
		assertEquals("YES", doubling.getText().toString());
	}

	@Test
	public void adIsShownOnAnAcceptedScanOnceTheCountReachesSeven() throws Exception {
		// The count is written before the activity starts, so the first click raises it from 5 to
		// 6.
		prefs().edit().putInt(MainActivity.SCANNER_CALLS, 5).commit();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ScanPictures.scan(main, ean13("0512345678900"));
		assertEquals(6, prefs().getInt(MainActivity.SCANNER_CALLS, -1));
		// This coupon is rejected: the count still rises to 7, but it is not reset.
		ScanPictures.scan(main, ean13("1234567890128"));
		assertEquals(7, prefs().getInt(MainActivity.SCANNER_CALLS, -1));
		// The next accepted scan, made with 7 already stored, ends with the count at 0 instead of
		// 8.
		ScanPictures.scan(main, ean13("0512345678900"));
		assertEquals(0, prefs().getInt(MainActivity.SCANNER_CALLS, -1));
	}
}
