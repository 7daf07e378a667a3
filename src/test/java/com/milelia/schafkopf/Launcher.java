package com.milelia.schafkopf;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start here: Android would start the launcher activity; this main() lets Robolectric host
 * it, saves a picture of the screen to target/screen.png and prints the texts it shows.
 * Not a test (no *Test name): run it with mvn -q test-compile exec:exec.
 */
public class Launcher {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Request.method(Screen.class, "show"));
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Screen {
		@Test
		public void show() throws Exception {
			SchafkopfActivity activity = Robolectric.setupActivity(SchafkopfActivity.class);
			shadowOf(Looper.getMainLooper()).idle();
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Title: " + activity.getTitle());
			printTexts(root);
			System.out.println("Picture: target/screen.png");
		}

		private static void printTexts(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("Text: " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					printTexts(group.getChildAt(i));
				}
			}
		}
	}
}
