package com.drarorex.bodyphotos.symbols.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, waits for the grid and writes the main screen to the PNG
 * named by -Dscreenshot (target/main-screen.png by default). Run with
 * {@code mvn test -Dtest=MainScreenshot}; a plain {@code mvn test} skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenshot {
    @Test
    public void writeMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.id_grid_viewport);
        for (int i = 0; i < 500 && grid.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/main-screen.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
