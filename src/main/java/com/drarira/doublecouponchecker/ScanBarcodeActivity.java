package com.drarira.doublecouponchecker;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Shows the camera preview and decodes its frames. The first coupon found is returned to
 * MainActivity as its type number (13, 128 or 35, as CouponData reads them) and its digits.
 */
public class ScanBarcodeActivity extends Activity implements Camera.PreviewCallback,
		SurfaceHolder.Callback {
	private Camera mCamera;
	private MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		setContentView(preview);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS,
				EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.CODE_128, BarcodeFormat.RSS_EXPANDED));
		// Stacked DataBar coupons decode only with TRY_HARDER.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		mReader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCamera = Camera.open();
		mCamera.setPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mCamera.setPreviewCallback(null);
		mCamera.release();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			return;
		}
		mCamera.startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame's first width * height bytes are its luminance (the Y plane).
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			// No coupon in this frame: wait for the next one.
			return;
		}

		int barcodeType = 13;
		if (result.getBarcodeFormat() == BarcodeFormat.CODE_128)
			barcodeType = 128;
		else if (result.getBarcodeFormat() == BarcodeFormat.RSS_EXPANDED)
			barcodeType = 35;

		// ZXing puts the GS1 application identifiers in parentheses: "(8110)1061..." is
		// returned as "81101061...".
		Intent intent = new Intent();
		intent.putExtra("com.drarira.doublecouponchecker.BARCODETYPE", barcodeType);
		intent.putExtra("com.drarira.doublecouponchecker.BARCODERESULT",
				result.getText().replace("(", "").replace(")", ""));
		setResult(RESULT_OK, intent);
		finish();
	}
}
