/*
 * Captures or rotates the photo of one grid cell and hands it back to the caller. onCreate reads
 * the cell index and the mode from the intent, then builds one of two screens. In camera mode,
 * onResume opens the camera, surfaceCreated attaches the preview, and the shutter button calls
 * takePicture; onPictureTaken decodes the JPEG bytes and passes them to savePhoto, and onPause
 * releases the camera. In edit mode, the cell's file is decoded into mEditBitmap, each rotate
 * choice replaces that bitmap, and Save passes it to savePhoto. savePhoto overwrites the cell's
 * file, sets the result and finishes.
 */
package com.drarorex.bodyphotos.symbols.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarorex.bodyphotos.symbols.camera.utils.Constant;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;
import com.drarorex.bodyphotos.symbols.camera.view.quickaction.ActionItem;
import com.drarorex.bodyphotos.symbols.camera.view.quickaction.QuickAction;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The photo screen of one grid cell. KEY_MODE 1 takes a photo, with the cell's piece of the cover
 * over the camera preview as a guide; KEY_MODE 2 turns the cell's photo a quarter at a time. Both
 * write the photo to the cell's own file and return POSITION_VIEW and PATH with RESULT_OK.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback,
        Camera.PictureCallback {

    /**
     * Cell index from POSITION_VIEW, 0 when absent; it picks the cover piece, the file from
     * Utils.getPath and the index sent back in the result.
     */
    private int mPosition;
    /**
     * True when KEY_MODE is missing, since it defaults to KEY_MODE_CAMERA; any other value, not
     * just the edit value, leads to the edit screen.
     */
    private boolean mIsCameraMode;
    /**
     * Set only in camera mode, and only between onResume and onPause; null at other times.
     */
    private Camera mCamera;
    private ImageView mEditImage;
    /**
     * Replaced by a new rotated bitmap on each turn, so Save always writes the latest orientation.
     */
    private Bitmap mEditBitmap;
    private QuickAction mQuickActionRotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getIntent().getIntExtra(Constant.POSITION_VIEW, 0);
        mIsCameraMode = getIntent().getIntExtra(Constant.KEY_MODE, Constant.KEY_MODE_CAMERA) == Constant.KEY_MODE_CAMERA;
        if (mIsCameraMode) {
            initCamera();
        } else {
            initEdit();
        }
    }

    private void initCamera() {
        setContentView(R.layout.activity_camera_preview);
        // The callback is registered before the view joins the layout, so surfaceCreated is not
        // missed when the surface first appears.
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        ((FrameLayout) findViewById(R.id.preview_framelayout)).addView(preview);
        ((ImageView) findViewById(R.id.preview_cover_img)).setImageBitmap(Utils.mListSplitBitmap.get(mPosition));
        findViewById(R.id.preview_take_photo).setOnClickListener(this);
        findViewById(R.id.preview_cancel_camera).setOnClickListener(this);
    }

    private void initEdit() {
        setContentView(R.layout.activity_edit_image);
        mEditImage = (ImageView) findViewById(R.id.id_edit_source_image);
        // Edit mode expects the cell's file to exist already, from an earlier capture.
        mEditBitmap = BitmapFactory.decodeFile(Utils.getPath(mPosition));
        mEditImage.setImageBitmap(mEditBitmap);

        mQuickActionRotate = new QuickAction(this, 1);
        mQuickActionRotate.addActionItem(new ActionItem(Constant.KEY_ROTATE_RIGHT,
                getString(R.string.txt_rotate_right), R.drawable.ic_rotate_right));
        mQuickActionRotate.addActionItem(new ActionItem(Constant.KEY_ROTATE_LEFT,
                getString(R.string.txt_rotate_left), R.drawable.ic_rotate_left));
        mQuickActionRotate.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                Matrix matrix = new Matrix();
                // Right turns +90 degrees (clockwise) and left turns -90; a 400x300 bitmap comes
                // out 300x400 either way.
                matrix.postRotate(actionId == Constant.KEY_ROTATE_RIGHT ? 90 : -90);
                // createBitmap with a matrix returns a new bitmap sized to the rotated bounds, and
                // filtering smooths the result.
                mEditBitmap = Bitmap.createBitmap(mEditBitmap, 0, 0, mEditBitmap.getWidth(),
                        mEditBitmap.getHeight(), matrix, true);
                mEditImage.setImageBitmap(mEditBitmap);
            }
        });
        findViewById(R.id.preview_rotate_camera).setOnClickListener(this);
        findViewById(R.id.id_edit_save).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts once its surface exists, in surfaceCreated.
        if (mIsCameraMode) {
            // Opened here and released in onPause, so the camera is held only while the screen is
            // in the foreground.
            mCamera = Camera.open();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling after release means surfaceCreated and a later onResume never touch a released
        // camera; in edit mode mCamera stays null and this block is skipped.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Nothing to attach while no camera is open.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                // A failed preview is only logged; the screen stays open without a live image.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_take_photo:
                // Only the JPEG callback is given, so the result arrives once, as compressed
                // bytes, in onPictureTaken.
                mCamera.takePicture(null, null, this);
                break;
            case R.id.preview_cancel_camera:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.preview_rotate_camera:
                mQuickActionRotate.show(v);
                break;
            case R.id.id_edit_save:
                savePhoto(mEditBitmap);
                break;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The captured bytes are decoded and written again as JPEG by savePhoto, with no rotation
        // applied.
        savePhoto(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    /**
     * Writes the photo to the cell's file and returns it to MainActivity.
     */
    private void savePhoto(Bitmap photo) {
        // getPath also creates the hidden folder, so opening the stream does not fail on a missing
        // directory.
        String path = Utils.getPath(mPosition);
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100 JPEG; any earlier photo of this cell is overwritten.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Finishing without setResult leaves the default RESULT_CANCELED, so the caller sees
            // no new photo.
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(Constant.POSITION_VIEW, mPosition);
        result.putExtra(Constant.PATH, path);
        setResult(RESULT_OK, result);
        finish();
    }
}
