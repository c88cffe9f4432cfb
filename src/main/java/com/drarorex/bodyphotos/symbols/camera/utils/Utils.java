package com.drarorex.bodyphotos.symbols.camera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.drarorex.bodyphotos.symbols.camera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Utils {
    /**
     * The cover's pieces from the last splitImage, row by row: cell i of the grid, and the camera
     * guide for cell i, show piece i.
     */
    public static volatile List<Bitmap> mListSplitBitmap = new ArrayList<>();

    /**
     * Scales the ImageView's picture to width x height and cuts it into num x num pieces, kept in
     * mListSplitBitmap.
     */
    public static void splitImage(ImageView image, int num, int height, int width) {
        Bitmap cover = Bitmap.createScaledBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(),
                width, height, true);
        int pieceWidth = width / num;
        int pieceHeight = height / num;
        List<Bitmap> pieces = new ArrayList<>(num * num);
        for (int row = 0; row < num; row++) {
            for (int col = 0; col < num; col++) {
                pieces.add(Bitmap.createBitmap(cover, col * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight));
            }
        }
        mListSplitBitmap = pieces;
    }

    /**
     * True when external storage may be written; otherwise asks for it with requestCode, and the
     * activity's onRequestPermissionsResult goes on once it is granted.
     */
    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /**
     * The cell's own photo file, in the app's hidden folder.
     */
    public static String getPath(int position) {
        File folder = new File(getSaveFolder(), Constant.FOLDER_HIDE_NAME);
        folder.mkdirs();
        return new File(folder, position + ".jpg").getAbsolutePath();
    }

    public static void openGalerry(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked file's path: a file: URI gives its own path, a content: URI its DATA column.
     */
    public static String getFilePath(Context context, Intent data) {
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The file's EXIF orientation in degrees: 0, 90, 180 or 270.
     */
    public static int getOrientationImage(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static void copyFile(File source, File destination) throws IOException {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Shows the drawables of the array arrayId in the grid, one itemLayout each, and returns their
     * ids by position.
     */
    public static int[] setDrawableGrid(GridView grid, int arrayId, int itemLayout, int itemImageId) {
        TypedArray icons = grid.getResources().obtainTypedArray(arrayId);
        int[] drawableIds = new int[icons.length()];
        List<Map<String, Integer>> items = new ArrayList<>();
        for (int i = 0; i < drawableIds.length; i++) {
            drawableIds[i] = icons.getResourceId(i, 0);
            items.add(Collections.singletonMap("icon", drawableIds[i]));
        }
        icons.recycle();
        grid.setAdapter(new SimpleAdapter(grid.getContext(), items, itemLayout, new String[]{"icon"},
                new int[]{itemImageId}));
        return drawableIds;
    }

    /**
     * The cells' photos laid out in rows x cols cells of cellWidth x cellHeight, each scaled into
     * its cell; cells with no photo stay clear.
     */
    public static Bitmap getCombinedBitmap(String[] paths, int cellWidth, int cellHeight, int rows, int cols) {
        Bitmap result = Bitmap.createBitmap(cols * cellWidth, rows * cellHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < paths.length; i++) {
            Bitmap photo = paths[i] == null ? null : BitmapFactory.decodeFile(paths[i]);
            if (photo != null) {
                int left = i % cols * cellWidth;
                int top = i / cols * cellHeight;
                canvas.drawBitmap(photo, null, new Rect(left, top, left + cellWidth, top + cellHeight), null);
                photo.recycle();
            }
        }
        return result;
    }

    /**
     * The background drawn over the grid, as one bitmap of the grid's size.
     */
    public static Bitmap combineOverlay(Bitmap grid, Bitmap background) {
        Bitmap result = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(grid, 0, 0, null);
        canvas.drawBitmap(background, 0, 0, null);
        return result;
    }

    /**
     * Writes the bitmap as a new PNG in the app's public folder; returns its path, or null when it
     * could not be written.
     */
    public static String saveImagesPath(Bitmap bitmap) {
        File folder = getSaveFolder();
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Hands the saved file to the media scanner and tells the user whether it was saved.
     */
    public static void scanImageOnDish(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            ShowToask.show(context, R.string.save_failed);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{Constant.FILE_TYPE}, null);
        ShowToask.show(context, R.string.saved);
    }

    public static void shareImage(Activity activity, String path) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(Constant.FILE_TYPE);
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.txt_share_using)));
    }

    /**
     * Shows the newest picture that saveImagesPath wrote; its names grow with the time.
     */
    public static void openMyAlbum(Activity activity) {
        File newest = null;
        File[] files = getSaveFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".png")
                        && (newest == null || file.getName().compareTo(newest.getName()) > 0)) {
                    newest = file;
                }
            }
        }
        if (newest == null) {
            ShowToask.show(activity, R.string.toast_gallery_empty);
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(newest), Constant.FILE_TYPE);
        activity.startActivity(view);
    }

    private static File getSaveFolder() {
        return new File(Environment.getExternalStorageDirectory(), Constant.saveDir);
    }
}
