/*
 * Checks the save and share buttons on a grid of photos. Saving composes every cell into one PNG
 * in the BodySymbolCamera folder of external storage, sharing sends that PNG through a chooser,
 * and the album item views the newest saved PNG. Expected pixel positions come from cellSize,
 * which takes the composed picture to be the screen split into a 4x4 grid. An empty grid yields a
 * toast instead of any file or intent, and toasts are read through toastText.
 */
package com.drarorex.bodyphotos.symbols.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.drarorex.bodyphotos.symbols.camera.utils.SharePref;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileFilter;

import static com.drarorex.bodyphotos.symbols.camera.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Folder the tests search for saved pictures; savedPictures lists only its .png files.
     */
    private final File album = new File(Environment.getExternalStorageDirectory(), "BodySymbolCamera");
    private int cellWidth, cellHeight;

    @Before
    public void cellSize() {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Integer division, so a 480-pixel-wide screen gives 120-pixel cells and an expected saved
        // width of 480; remainder pixels are not counted in the expected size.
        cellWidth = screen.widthPixels / 4;
        cellHeight = screen.heightPixels / 4;
    }

    /**
     * Starts the app with a red photo in cell 0 and a blue one in cell 5 of the 4x4 grid.
     */
    private MainActivity startWithTwoPhotos() throws Exception {
        String[] cells = new String[16];
        cells[0] = photo("red.png", Color.RED, 30, 30).getPath();
        cells[5] = photo("blue.png", Color.BLUE, 30, 30).getPath();
        SharePref.savePathList(context, "KEY_PATH_LIST", cells);
        return startMain();
    }

    private File[] savedPictures() {
        File[] saved = album.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".png");
            }
        });
        // listFiles gives null while the folder does not exist, so returning an empty array lets
        // checks count zero before any save.
        return saved == null ? new File[0] : saved;
    }

    private String toastText() {
        // Expects the latest toast's view to be a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void saveComposesEachPhotoIntoItsCellOfOnePng() throws Exception {
        MainActivity main = startWithTwoPhotos();
        click(main, R.id.id_setting_save);

        assertEquals(1, savedPictures().length);
        Bitmap saved = BitmapFactory.decodeFile(savedPictures()[0].getPath());
        assertEquals(4 * cellWidth, saved.getWidth());
        assertEquals(4 * cellHeight, saved.getHeight());
        // Cell 0 centres at (cw/2, ch/2); cell 5, second row and column, at (3cw/2, 3ch/2); empty
        // cell 2 at (5cw/2, ch/2) stays transparent, 0.
        assertEquals(Color.RED, saved.getPixel(cellWidth / 2, cellHeight / 2));
        assertEquals(Color.BLUE, saved.getPixel(cellWidth * 3 / 2, cellHeight * 3 / 2));
        assertEquals(0, saved.getPixel(cellWidth * 5 / 2, cellHeight / 2));
        assertEquals(context.getString(R.string.saved), toastText());
    }

    @Test
    public void saveLaysTheBackgroundOverTheGrid() throws Exception {
        MainActivity main = startWithTwoPhotos();
        // The background is chosen through BackgroundClearTest's helper; the pixel 2 rows down in
        // empty cell 2 then carries the frame colour, while cell 5 keeps its photo.
        BackgroundClearTest.chooseBackground(main, 1);
        click(main, R.id.id_setting_save);

        Bitmap saved = BitmapFactory.decodeFile(savedPictures()[0].getPath());
        // The first background is a pink frame round a clear middle.
        assertEquals(0xFFD81B60, saved.getPixel(cellWidth * 5 / 2, 2));
        assertEquals(Color.BLUE, saved.getPixel(cellWidth * 3 / 2, cellHeight * 3 / 2));
    }

    @Test
    public void anEmptyGridIsNeitherSavedNorSharedAndTheUserIsTold() {
        MainActivity main = startMain();
        click(main, R.id.id_setting_save);
        assertEquals(context.getString(R.string.txt_please_take_photo), toastText());
        assertEquals(0, savedPictures().length);

        // Clears the first toast so the next check sees the one raised by the share attempt.
        ShadowToast.reset();
        click(main, R.id.id_setting_share);
        chooseMenuItem(0);
        assertEquals(context.getString(R.string.txt_please_take_photo), toastText());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPictureThatWasNotWrittenIsReportedAsNotSaved() {
        // Given a path where no file was written, the scan reports save_failed.
        Utils.scanImageOnDish(context, new File(album, "missing.png").getPath());
        assertEquals(context.getString(R.string.save_failed), toastText());
    }

    @Test
    public void shareHandsTheComposedPngToAChooser() throws Exception {
        MainActivity main = startWithTwoPhotos();
        click(main, R.id.id_setting_share);
        chooseMenuItem(0);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose EXTRA_STREAM is a file URI to the composed
        // PNG, so decoding its path shows cell 0's red.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Color.RED, BitmapFactory.decodeFile(stream.getPath()).getPixel(cellWidth / 2, cellHeight / 2));
    }

    @Test
    public void albumShowsTheNewestSavedPictureOrSaysThereIsNone() throws Exception {
        MainActivity main = startWithTwoPhotos();
        click(main, R.id.id_setting_share);
        chooseMenuItem(1);
        // With no saved picture, the album item only toasts and starts nothing.
        assertEquals(context.getString(R.string.toast_gallery_empty), toastText());
        assertNull(shadowOf(main).getNextStartedActivity());

        album.mkdirs();
        // An empty file placed in the folder before the save; the view intent must still point at
        // the picture the save wrote.
        assertTrue(new File(album, "IMG_1000000000000.png").createNewFile());
        click(main, R.id.id_setting_save);
        // listFiles has no set order, so the saved picture is whichever of the two is not the
        // placed file.
        File newest = savedPictures()[0].getName().equals("IMG_1000000000000.png") ? savedPictures()[1] : savedPictures()[0];
        click(main, R.id.id_setting_share);
        chooseMenuItem(1);

        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(newest), view.getData());
        assertEquals("image/png", view.getType());
    }
}
