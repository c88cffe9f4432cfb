/*
 * Robolectric tests that drive MainActivity through the TestSupport helpers. chooseBackground
 * opens the symbol menu, picks its second entry, taps a grid item and checks that the dialog
 * closed. The first test checks that background 1 shows the overlay at half opacity and that item
 * 0 hides it. The second test stores 16 cell paths, two of them set, before the activity starts.
 * It then checks that Cancel leaves them alone and that OK nulls every cell, both in preferences
 * and in the adapter.
 */
package com.drarorex.bodyphotos.symbols.camera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.drarorex.bodyphotos.symbols.camera.utils.SharePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.drarorex.bodyphotos.symbols.camera.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BackgroundClearTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Symbol > Background, then a tap on the background at position.
     */
    static void chooseBackground(MainActivity main, int position) {
        click(main, R.id.id_setting_symbol);
        // Menu entry 1 is the Background choice.
        chooseMenuItem(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.id_dialog_bg_symbol_gridview)).performItemClick(null, position, position);
        // Lets queued main-thread work finish before the dialog state is checked.
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backgroundLiesOverTheGridAtHalfOpacityAndItem0HidesIt() {
        MainActivity main = startMain();
        View background = main.findViewById(R.id.id_bg_img);

        chooseBackground(main, 1);
        assertEquals(View.VISIBLE, background.getVisibility());
        // A delta of 0 demands exactly 0.5.
        assertEquals(0.5f, background.getAlpha(), 0f);

        chooseBackground(main, 0);
        assertEquals(View.GONE, background.getVisibility());
    }

    @Test
    public void clearEmptiesEveryCellOnOkAndKeepsThemOnCancel() throws Exception {
        String[] cells = new String[16];
        cells[0] = photo("a.png", Color.RED, 10, 10).getPath();
        cells[7] = photo("b.png", Color.BLUE, 10, 10).getPath();
        // Saved before startMain so the activity loads these paths into its grid.
        SharePref.savePathList(context, "KEY_PATH_LIST", cells);
        MainActivity main = startMain();

        click(main, R.id.id_setting_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_cancel).performClick();
        idle();
        // After Cancel, cell 7 still holds its original path.
        assertEquals(cells[7], grid(main).getAdapter().getItem(7));

        click(main, R.id.id_setting_clear);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_dialog_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        String[] stored = SharePref.getArrayData(context, "KEY_PATH_LIST");
        // Clearing nulls every entry but keeps the array at 16 long.
        assertEquals(16, stored.length);
        for (int i = 0; i < 16; i++) {
            assertNull(stored[i]);
            assertNull(grid(main).getAdapter().getItem(i));
        }
    }
}
