package com.drarira.doublecouponchecker;

import static org.robolectric.Shadows.shadowOf;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: the host's part of the app under Robolectric. It launches MainActivity and, for each
 * PNG in -Dpictures (comma-separated), clicks Scan, shows the picture to the scanner's camera as
 * one preview frame, gives the scanner's result back and prints the two texts MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPictures {
	@Test
	public void run() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		for (String picture : System.getProperty("pictures").split(",")) {
			scan(main, ImageIO.read(new File(picture)));
			System.out.println(picture + ": " + text(main, R.id.textViewSavings) + " / "
					+ text(main, R.id.textViewDouble));
		}
	}

	/** Clicks the button that shows "Scan" and returns the activity request that it made. */
	static ShadowActivity.IntentForResult clickScan(MainActivity main) {
		ArrayList<View> buttons = new ArrayList<View>();
		main.getWindow().getDecorView().findViewsWithText(buttons, "Scan", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/** Clicks Scan, shows the picture to the camera that the scanner opened, and returns the scanner. */
	static ScanBarcodeActivity scan(MainActivity main, BufferedImage picture) {
		ShadowActivity.IntentForResult request = clickScan(main);
		ScanBarcodeActivity scanner = Robolectric.buildActivity(ScanBarcodeActivity.class,
				request.intent).setup().get();

		// The picture's luminance in a frame of the camera's preview size, shrunk if it is larger.
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BufferedImage frame = new BufferedImage(size.width, size.height, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D graphics = frame.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, size.width, size.height);
		double scale = Math.min(1, Math.min((double) size.width / picture.getWidth(),
				(double) size.height / picture.getHeight()));
		graphics.drawImage(picture, 0, 0, (int) (picture.getWidth() * scale),
				(int) (picture.getHeight() * scale), null);
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		byte[] luminance = ((DataBufferByte) frame.getRaster().getDataBuffer()).getData();
		System.arraycopy(luminance, 0, nv21, 0, luminance.length);
		shadowOf(camera).invokePreviewCallback(nv21);

		shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(),
				shadowOf(scanner).getResultIntent());
		return scanner;
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
