/*
 * Checks the symbol dialog opened from the symbol button: its first tab offers pictures, its
 * second offers letters plus a typed-text entry at item 0, and its third a drawing pad. A choice
 * closes the dialog fragment, becomes the cover picture over the grid, empties the cells and is
 * stored under KEY_COVER_TYPE and KEY_COVER, from which a fresh start rebuilds the same cover. The
 * RealTabHost and RealTabSpec shadows let the framework's own tab code run so that tab views
 * exist. drawnWidth measures how wide a picture's non-transparent content is.
 */
package com.drarorex.bodyphotos.symbols.camera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.drarorex.bodyphotos.symbols.camera.dialog.CharacterSymbolDialog;
import com.drarorex.bodyphotos.symbols.camera.utils.SharePref;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import static com.drarorex.bodyphotos.symbols.camera.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SymbolDialogTest.RealTabHost.class, SymbolDialogTest.RealTabSpec.class})
public class SymbolDialogTest {
    // Colours expected at the centre of the star and letter-A covers.
    private static final int STAR_AMBER = 0xFFFFB300;
    private static final int LETTER_A_BLUE = 0xFF1E88E5;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Lets the real TabHost run: Robolectric's own shadow never adds tabs inside a dialog.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // With no @Implementation methods it leaves TabSpec's real code in place, paired with
    // RealTabHost.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Symbol > Symbol, then a tap on the tab; returns the dialog's view.
     */
    private static View openSymbolTab(MainActivity main, int tab) {
        click(main, R.id.id_setting_symbol);
        chooseMenuItem(0);
        // The tab is chosen by clicking its tab view, as a user would, rather than by setting the
        // current tab.
        View dialog = symbolDialog(main).getView();
        ((TabHost) dialog.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(tab).performClick();
        idle();
        return dialog;
    }

    private static Fragment symbolDialog(MainActivity main) {
        // Found by its tag; null once the dialog has closed, which the tests use to tell that it
        // was dismissed.
        return main.getSupportFragmentManager().findFragmentByTag("SymbolFragmentTabhost");
    }

    private static void tapItem(View dialog, int position) {
        GridView grid = (GridView) dialog.findViewById(R.id.id_dialog_symbol_gridview);
        // No item view is passed; the grid's click listener gets only the position and id.
        grid.performItemClick(null, position, position);
        idle();
    }

    private static Bitmap cover(MainActivity main) {
        ImageView cover = (ImageView) main.findViewById(R.id.id_symbol_cover);
        return ((BitmapDrawable) cover.getDrawable()).getBitmap();
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Columns of the bitmap that hold any drawn pixel.
     */
    private static int drawnWidth(Bitmap bitmap) {
        // left starts past the last column and right before the first, so a blank bitmap gives
        // right-left+1 at or below 0, clamped to 0; drawn pixels in columns 3 to 7 give 5. Any
        // non-zero alpha counts as drawn.
        int left = bitmap.getWidth(), right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        return Math.max(0, right - left + 1);
    }

    @Test
    public void symbolTabSetsTheCoverEmptiesTheCellsAndTheCoverComesBack() throws Exception {
        String[] cells = new String[16];
        cells[0] = photo("cell.png", Color.GREEN, 10, 10).getPath();
        SharePref.savePathList(context, "KEY_PATH_LIST", cells);
        MainActivity main = startMain();

        // Item 1 of the first tab is the star picture.
        tapItem(openSymbolTab(main, 0), 1);

        assertNull(symbolDialog(main));
        assertEquals(STAR_AMBER, centre(cover(main)));
        Bitmap middleCell = cellBitmap(main, 5);
        // Cell 5's bottom-right corner, near the grid's centre, shows the star, so the grid is
        // recut from the new cover.
        assertEquals(STAR_AMBER, middleCell.getPixel(middleCell.getWidth() - 1, middleCell.getHeight() - 1));
        assertNull(SharePref.getArrayData(context, "KEY_PATH_LIST")[0]);
        // A picture cover is stored with type KEY_COVER_TYPE_RES and its drawable id as text.
        assertEquals("KEY_COVER_TYPE_RES", SharePref.getCoverPath(context, "KEY_COVER_TYPE"));
        assertEquals(String.valueOf(R.drawable.star), SharePref.getCoverPath(context, "KEY_COVER"));
        // A second start reads the stored cover back.
        assertEquals(STAR_AMBER, centre(cover(startMain())));
    }

    @Test
    public void textTabSetsALetterOrATypedTextThatComesBack() {
        MainActivity main = startMain();
        tapItem(openSymbolTab(main, 1), 1);
        assertEquals(LETTER_A_BLUE, centre(cover(main)));
        assertEquals(String.valueOf(R.drawable.txt_a), SharePref.getCoverPath(context, "KEY_COVER"));

        // Item 0 of the text tab opens a separate dialog for typed text, reached as the latest
        // dialog shown.
        tapItem(openSymbolTab(main, 1), 0);
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.id_dialog_character_symbol)).setText("AB");
        typed.findViewById(R.id.id_dialog_char_ok).performClick();
        idle();

        assertEquals("KEY_COVER_TYPE_CHAR", SharePref.getCoverPath(context, "KEY_COVER_TYPE"));
        assertEquals("AB", SharePref.getCoverPath(context, "KEY_COVER"));
        // A typed cover has no fixed colour to check, so the restored cover only has to have some
        // drawn column.
        assertTrue(drawnWidth(cover(startMain())) > 0);
    }

    @Test
    public void cancellingTheTypedTextDialogKeepsTheCells() throws Exception {
        String[] cells = new String[16];
        cells[0] = photo("cell.png", Color.GREEN, 10, 10).getPath();
        SharePref.savePathList(context, "KEY_PATH_LIST", cells);
        MainActivity main = startMain();

        tapItem(openSymbolTab(main, 1), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_char_cancel).performClick();
        idle();

        // Cancelling leaves the cell's path both in the adapter and in the stored list.
        assertEquals(cells[0], grid(main).getAdapter().getItem(0));
        assertEquals(cells[0], SharePref.getArrayData(context, "KEY_PATH_LIST")[0]);
    }

    @Test
    public void aTextCoverIsSizedFromTheWidthItIsDrawnAt() {
        // The text takes three quarters of w, whatever size a dialog was given before.
        int drawn = drawnWidth(CharacterSymbolDialog.getCharacterBitmap(200, 100, "AB"));
        // For a width of 200 the target is 150; the 130 to 170 window allows for the glyph shapes.
        assertTrue("drawn width " + drawn, drawn > 130 && drawn < 170);
    }

    private static void stroke(View view, float y) {
        // All three events share one time; the stroke runs straight across the full width at
        // height y, from x 0 to the view's width.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    @Test
    public void drawingTabMakesTheStrokesTheCoverClearEmptiesThemAndCancelCloses() {
        MainActivity main = startMain();
        View dialog = openSymbolTab(main, 2);
        View drawing = dialog.findViewById(R.id.id_draw_drawingview);

        stroke(drawing, 10);
        dialog.findViewById(R.id.id_draw_clear).performClick();
        // The first stroke, at y 10, is wiped by clear, so the pad renders with no drawn column.
        assertEquals(0, drawnWidth(Utils.getBitmapFromView(drawing)));

        stroke(drawing, drawing.getHeight() / 2f);
        dialog.findViewById(R.id.id_draw_ok).performClick();
        idle();
        assertNull(symbolDialog(main));
        // The second stroke runs through the middle, giving a blue centre, while the left edge at
        // row 10 stays transparent, showing the cleared stroke did not return.
        assertEquals(Color.BLUE, centre(cover(main)));
        assertEquals(0, cover(main).getPixel(0, 10));

        // Cancel on a freshly opened drawing tab closes the dialog; the cover is not checked here.
        openSymbolTab(main, 2).findViewById(R.id.id_draw_cancel).performClick();
        idle();
        assertNull(symbolDialog(main));
    }
}
