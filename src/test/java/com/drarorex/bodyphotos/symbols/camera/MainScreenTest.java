/*
 * Checks how the main screen builds its grid at start and after the size menu, and the memory
 * figure MemoryManagement.free derives from the device's memory class. The grid's cell count, the
 * size button's label and the cell pictures are read through TestSupport, while saved state goes
 * through SharePref's column count and the KEY_PATH_LIST array.
 */
package com.drarorex.bodyphotos.symbols.camera;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Button;

import com.drarorex.bodyphotos.symbols.camera.library.MemoryManagement;
import com.drarorex.bodyphotos.symbols.camera.utils.SharePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.drarorex.bodyphotos.symbols.camera.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startCutsTheHeartIntoA4x4Grid() {
        MainActivity activity = startMain();

        assertEquals(16, grid(activity).getAdapter().getCount());
        assertEquals("4x4", ((Button) activity.findViewById(R.id.id_setting_col_num)).getText().toString());
        // The heart is a red disc: the middle cells show red, the corner cell shows none of it.
        Bitmap middle = cellBitmap(activity, 5);
        // Cell 5 is in the second row and second column, so its bottom-right corner lies near the
        // heart's centre; corner cell 0 reads 0, a fully transparent pixel.
        assertEquals(0xFFE53935, middle.getPixel(middle.getWidth() - 1, middle.getHeight() - 1));
        assertEquals(0, cellBitmap(activity, 0).getPixel(0, 0));
    }

    @Test
    public void savedSizeAndCellComeBackAtStart() throws Exception {
        String[] cells = new String[9];
        cells[4] = photo("saved.png", Color.GREEN, 30, 30).getPath();
        // A saved count of 3 with a 9-entry path list should restore a 3x3 grid with the photo in
        // centre cell 4.
        SharePref.saveNumCol(context, 3);
        SharePref.savePathList(context, "KEY_PATH_LIST", cells);

        MainActivity activity = startMain();

        assertEquals(9, grid(activity).getAdapter().getCount());
        assertEquals("3x3", ((Button) activity.findViewById(R.id.id_setting_col_num)).getText().toString());
        assertEquals(Color.GREEN, cellBitmap(activity, 4).getPixel(15, 15));
    }

    @Test
    public void sizeMenuCutsA5x5GridAndEmptiesTheCells() throws Exception {
        String[] cells = new String[16];
        cells[0] = photo("kept.png", Color.GREEN, 30, 30).getPath();
        SharePref.savePathList(context, "KEY_PATH_LIST", cells);
        MainActivity activity = startMain();

        click(activity, R.id.id_setting_col_num);
        // Item 2 of the size menu picks 5x5; the change drops every cell photo, from the adapter
        // and from the stored list, which then reads back empty.
        chooseMenuItem(2);

        assertEquals(25, grid(activity).getAdapter().getCount());
        assertNull(grid(activity).getAdapter().getItem(0));
        assertEquals("5x5", ((Button) activity.findViewById(R.id.id_setting_col_num)).getText().toString());
        assertEquals(5, SharePref.getNumCol(context));
        assertEquals(0, SharePref.getArrayData(context, "KEY_PATH_LIST").length);
    }

    @Test
    public void freeMemoryIsTheMemoryClassLess24ButAtLeast1() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setMemoryClass(64);
        // 64 less 24 gives 40; 16 less 24 would be -8, which is raised to 1.
        assertEquals(40f, MemoryManagement.free(context), 0f);
        shadowOf(manager).setMemoryClass(16);
        assertEquals(1f, MemoryManagement.free(context), 0f);
    }
}
