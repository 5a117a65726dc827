package com.example.hl95;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the backend stand-in, then the launcher under Robolectric; prints the
 * texts on its first screen and writes a PNG of it (system property start.png). Not part of the
 * test run: run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ScreenTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in at " + server.url());
		MainActivity main = launch();
		final ListView list = (ListView) main.findViewById(R.id.pulllistView);
		// More than header and footer: at least one row has come.
		waitFor("the home list", () -> list.getAdapter().getCount() > 2);
		// Lets images and late answers arrive so the printout and picture show them.
		settle();
		View decor = main.getWindow().getDecorView();
		System.out.println("first screen:");
		print(decor);
		// The qualifiers make the screen 720 × 1280 px: 360 × 640 dp at xhdpi's 2x.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Without the property the PNG goes to start.png in the working folder.
		String png = System.getProperty("start.png", "start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
	}

	private void print(View view) {
		// Hidden views and everything under them are left out.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
