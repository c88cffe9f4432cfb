package com.drarorex.bodyphotos.symbols.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: starts MainActivity, taps views and menu items, and lets the
 * app's AsyncTasks and layout passes finish.
 */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts MainActivity as Android does, with AsyncTask work run in place so that each idle
     * finishes it.
     */
    static MainActivity startMain() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks item index of the popup menu shown last.
     */
    static void chooseMenuItem(int index) {
        menuItem(index).performClick();
        idle();
    }

    /**
     * Item index of the popup menu shown last.
     */
    static View menuItem(int index) {
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        return items.getChildAt(index);
    }

    static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.id_grid_viewport);
    }

    static void tapCell(MainActivity activity, int position) {
        GridView grid = grid(activity);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /**
     * The picture that cell position shows.
     */
    static Bitmap cellBitmap(MainActivity activity, int position) {
        GridView grid = grid(activity);
        ImageView cell = (ImageView) grid.getAdapter().getView(position, null, grid);
        return ((BitmapDrawable) cell.getDrawable()).getBitmap();
    }

    /**
     * A PNG of one colour in external storage, as a gallery holds it.
     */
    static File photo(String name, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
