/*
 * Drives the ways a single grid cell gets its photo: the camera, a gallery pick and the rotate
 * edit, each started from the popup menu that tapping a cell opens (item 0 camera, 1 gallery, 2
 * edit). MainActivity starts CameraActivity with the cell index in POSITION_VIEW and a mode in
 * KEY_MODE. It reads back a result whose PATH extra is Utils.getPath for that cell, and keeps that
 * path at the same index of the KEY_PATH_LIST preference. The JpegCamera shadow supplies the
 * picture and records the camera it opened, and MediaStoreProvider answers content-URI lookups for
 * Utils.getFilePath.
 */
package com.drarorex.bodyphotos.symbols.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.drarorex.bodyphotos.symbols.camera.utils.SharePref;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import static com.drarorex.bodyphotos.symbols.camera.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CellPhotoTest.JpegCamera.class)
public class CellPhotoTest {
    /**
     * Application context used to read and write the app's preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The device's camera: hands a real 60x40 JPEG to the picture callback.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Set by each open call and read by takePicture and by the cancel test; being static, it
         * keeps the most recently opened camera until the next open.
         */
        static Camera opened;

        @Implementation
        protected static Camera open() {
            // Delegates to Robolectric's ShadowCamera so the camera behaves as the library's
            // shadow makes it, and only remembers what came back.
            opened = ShadowCamera.open();
            return opened;
        }

        /**
         * Answers only the jpeg callback, and does so at once on the calling thread, so the photo
         * has been handed over before the click that triggered it returns; shutter and raw are
         * never called.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // The 60-pixel width is what later checks read back from the written file and from the
            // cell, which tells this picture apart from any other.
            Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), opened);
        }
    }

    @Test
    public void takePhotoAsksForStorageThenFillsTheCellFromTheCamera() {
        MainActivity main = startMain();
        tapCell(main, 3);
        chooseMenuItem(0);
        // Without storage permission, taking a photo first asks for it under request code 310; the
        // only activity started is the system permission screen, so the camera is not opened
        // before the grant.
        assertEquals(310, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Robolectric does not answer the request, so the test grants the permission and delivers
        // the result to MainActivity itself, which then starts CameraActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(310, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(3, request.getIntExtra("POSITION_VIEW", -1));
        // Mode 1 is what the camera item sends; the edit test expects mode 2 from the edit item.
        assertEquals(1, request.getIntExtra("KEY_MODE", -1));

        // setup runs create, start and resume, so the camera is open before the take-photo click.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        // The click reaches JpegCamera.takePicture, whose synchronous callback lets the activity
        // write the file and finish before the assertions below run.
        click(camera, R.id.preview_take_photo);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(3, result.getIntExtra("POSITION_VIEW", -1));
        assertEquals(Utils.getPath(3), result.getStringExtra("PATH"));
        // Decoding the written file confirms it holds the 60x40 picture from JpegCamera.
        assertEquals(60, BitmapFactory.decodeFile(Utils.getPath(3)).getWidth());

        // Hands CameraActivity's result back against the original request; idle lets MainActivity
        // load the file into cell 3 before the cell is read.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        assertEquals(60, cellBitmap(main, 3).getWidth());
        assertEquals(Utils.getPath(3), SharePref.getArrayData(context, "KEY_PATH_LIST")[3]);
    }

    @Test
    public void cancelReturnsNothingAndTheCameraIsReleased() {
        // Built directly rather than through MainActivity, with the same extras the camera item
        // sends for cell 0.
        Intent request = new Intent(context, CameraActivity.class).putExtra("POSITION_VIEW", 0).putExtra("KEY_MODE", 1);
        // Called for its setup: startMain also makes AsyncTask work run in place.
        startMain();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, request).setup();

        click(controller.get(), R.id.preview_cancel_camera);
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        // Driving the lifecycle through to destroy is what lets the check below see the camera
        // released; the static opened field points at the camera this activity opened.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(JpegCamera.opened).isReleased());
    }

    @Test
    public void galleryCopiesThePickedFileIntoTheCell() throws Exception {
        // Granted before the tap, so the gallery item starts the pick intent with no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        tapCell(main, 1);
        chooseMenuItem(1);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = photo("picked.png", Color.GREEN, 30, 20);
        // The pick result carries a file URI for the 30x20 green PNG.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // Byte-for-byte equality shows the picked file is copied to the cell's path, not decoded
        // and re-encoded.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(Utils.getPath(1)).toPath()));
        assertEquals(Utils.getPath(1), SharePref.getArrayData(context, "KEY_PATH_LIST")[1]);
        assertEquals(Color.GREEN, cellBitmap(main, 1).getPixel(0, 0));
    }

    /**
     * The media store: one image row whose DATA column holds a file's path.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContentUriGivesTheMediaStoreDataColumn() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent picked = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"));
        // Utils.getFilePath is expected to resolve a content URI through the DATA column instead
        // of using the URI's own path.
        assertEquals("/sdcard/DCIM/42.jpg", Utils.getFilePath(context, picked));
    }

    @Test
    public void editTurnsTheCellPhotoRightAndAnEmptyCellHasNoEdit() throws Exception {
        // A 40x20 photo, red on its left half and blue on its right.
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(wide).drawRect(20, 0, 40, 20, blue);
        // Saved as lossless PNG at cell 2's own path, so the edit starts from exact colours.
        try (OutputStream out = new FileOutputStream(Utils.getPath(2))) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sixteen entries match the default 4x4 grid; only cell 2 holds a path.
        String[] cells = new String[16];
        cells[2] = Utils.getPath(2);
        SharePref.savePathList(context, "KEY_PATH_LIST", cells);
        MainActivity main = startMain();

        tapCell(main, 2);
        // The edit item is visible for a filled cell; the last check shows it hidden for empty
        // cell 0.
        assertEquals(View.VISIBLE, menuItem(2).getVisibility());
        chooseMenuItem(2);
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(2, request.getIntExtra("KEY_MODE", -1));
        CameraActivity edit = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        // The rotate button opens a popup whose first item turns the photo; id_edit_save then
        // writes it and finishes with a result.
        click(edit, R.id.preview_rotate_camera);
        chooseMenuItem(0);
        click(edit, R.id.id_edit_save);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(edit).getResultIntent().getStringExtra("PATH"));
        // A 40x20 picture turned a quarter becomes 20x40.
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // Turned clockwise, the left half is now on top.
        assertTrue(Color.red(saved.getPixel(10, 5)) > 200 && Color.blue(saved.getPixel(10, 5)) < 50);
        // Channel ranges rather than exact colours are checked, so small colour shifts from saving
        // still pass; (10,35) lies in the lower half, where the blue right half has moved.
        assertTrue(Color.blue(saved.getPixel(10, 35)) > 200 && Color.red(saved.getPixel(10, 35)) < 50);

        tapCell(main, 0);
        assertEquals(View.GONE, menuItem(2).getVisibility());
    }
}
