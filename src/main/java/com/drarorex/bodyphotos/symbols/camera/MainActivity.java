/*
 * Runs the main screen: a square grid of photo cells over a split cover symbol, where each cell
 * takes its image from the camera, the gallery or the editor, and the filled grid can be saved or
 * shared as one picture. onCreate loads the ads, then builds the views and menus, and only then
 * restores the saved cell paths, cover and grid size, because the restore needs those views and
 * the screen size. mArrayPath holds one path per cell and is shared by the grid adapter, the
 * menus, the activity results and the background save and share tasks. The tapped cell's index is
 * kept in mPosition so that the menu, permission and gallery callbacks that follow can find it.
 * Changing the grid size or the cover rebuilds the grid with empty cells.
 */
package com.drarorex.bodyphotos.symbols.camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.drarorex.bodyphotos.symbols.camera.adapter.GridViewImageAdapter;
import com.drarorex.bodyphotos.symbols.camera.dialog.BackgroundDialog;
import com.drarorex.bodyphotos.symbols.camera.dialog.CharacterSymbolDialog;
import com.drarorex.bodyphotos.symbols.camera.dialog.ClearDataDialog;
import com.drarorex.bodyphotos.symbols.camera.dialog.LoadingDialog;
import com.drarorex.bodyphotos.symbols.camera.fragment.SymbolFragmentTabhost;
import com.drarorex.bodyphotos.symbols.camera.utils.Constant;
import com.drarorex.bodyphotos.symbols.camera.utils.SharePref;
import com.drarorex.bodyphotos.symbols.camera.utils.ShowToask;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;
import com.drarorex.bodyphotos.symbols.camera.view.quickaction.ActionItem;
import com.drarorex.bodyphotos.symbols.camera.view.quickaction.QuickAction;

import java.io.File;
import java.io.IOException;

/**
 * Main Activity Class
 */
@SuppressWarnings("deprecation") public class MainActivity extends FragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, SymbolFragmentTabhost.OnSelectSymbols,
        CharacterSymbolDialog.OnCharacterSymbol, BackgroundDialog.OnSelectBackground,
        ClearDataDialog.OnClearDataInterface {

    /**
     * One image path per grid cell, n times n entries for an n-by-n grid, where null marks an
     * empty cell. The same array is passed to the adapter and read by the save and share tasks, so
     * it is either changed in place or replaced along with a new adapter.
     */
    private String[] mArrayPath;
    private GridViewImageAdapter mImageAdapter;
    private GridView mGridViewPort;
    private ImageView mCoverSymbolsImg, mBgImg;
    private Button mNumberColBtn;
    /**
     * Four popup menus, built once in initUI: grid size, cover and background, per-cell photo
     * actions, and share.
     */
    private QuickAction mQuickActionRowCol, mQuickActionSymbol, mQuickActionItem,
            mQuickActionShare;
    /**
     * mPosition is the cell last tapped in onItemClick, and the later menu actions, permission
     * results and gallery results all work on it. mBgPosition is the chosen background's index,
     * where 0 means no background overlay.
     */
    private int mPosition, mBgPosition = 0;
    /**
     * Drawable id of the chosen background. It is set only when mBgPosition is not 0 and is read
     * by the save and share tasks.
     */
    private int mBgRes;
    /**
     * mRowColDefault is the grid size n, used for both rows and columns. mResDefault is the
     * drawable id of the cover when the cover comes from a resource.
     */
    private int mRowColDefault, mResDefault;
    /**
     * Kept so the symbol callbacks can dismiss the dialog they came from.
     */
    private SymbolFragmentTabhost dialog;
    /**
     * Screen size in pixels, measured in initUI. It is the full size of the split cover, of the
     * grid cells taken together and of the background in the saved picture.
     */
    private int height, width;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The interstitial is loaded up front so it may be ready when the save button calls
        // showInternal.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        loadBannerAdmob();
        // initUI must run before updateUI, because the restore uses the views found there and the
        // screen width and height it measures.
        initUI();
        updateUI();
    }


    public void loadBannerAdmob() {
        mAdView = (AdView) findViewById(R.id.adView);
        // Gửi yêu cầu một quảng cáo
        AdRequest adRequest = new AdRequest.Builder()
                .build();

// Nạp quảng cáo vào AdView
        mAdView.loadAd(adRequest);
        // The banner is shown only once an ad arrives. When loading fails it is removed from the
        // layout, so an empty ad slot takes no space.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

   private void showInternal(){
       // Shows the ad only if it has finished loading; otherwise the save goes ahead with no ad.
       if(mInterstitialAd.isLoaded()){
           mInterstitialAd.show();
       }
       // When the ad is closed a new request starts, so a later save can show a fresh ad. Each
       // call sets this listener again, replacing the previous one.
       mInterstitialAd.setAdListener(new AdListener(){
           @Override
           public void onAdClosed() {
               AdRequest adRequest = new AdRequest.Builder().build();
               mInterstitialAd.loadAd(adRequest);
           }
       });
   }


    /**
     * Init User interface
     */
    private void initUI() {
        mGridViewPort = (GridView) findViewById(R.id.id_grid_viewport);
        mCoverSymbolsImg = (ImageView) findViewById(R.id.id_symbol_cover);
        mBgImg = (ImageView) findViewById(R.id.id_bg_img);
        mNumberColBtn = (Button) findViewById(R.id.id_setting_col_num);

        // Cell taps go to onItemClick, and all five toolbar buttons go to onClick.
        mGridViewPort.setOnItemClickListener(this);

        findViewById(R.id.id_setting_save).setOnClickListener(this);
        mNumberColBtn.setOnClickListener(this);
        findViewById(R.id.id_setting_symbol).setOnClickListener(this);
        findViewById(R.id.id_setting_clear).setOnClickListener(this);
        findViewById(R.id.id_setting_share).setOnClickListener(this);

        // width and height are fixed here for the activity's life. The grid, the split cover and
        // the saved picture are all sized from them.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        // Builds the four popup menus that onClick and onItemClick rely on.
        initMenuPhoto();
        initMenuNumRowCol();
        initSymbolSetting();
        initSymbolShare();
    }

    /**
     * Update UI
     */
    private void updateUI() {
        // Restores the last session: the saved cell paths, the cover and the grid size. If the
        // saved path list is empty, updateGridInit later replaces it with n times n empty cells.
        mArrayPath = SharePref.getArrayData(this, Constant.KEY_PATH_LIST);
        String coverType = SharePref.getCoverPath(this, Constant.KEY_COVER_TYPE);
        String res = SharePref.getCoverPath(this, Constant.KEY_COVER);
        mRowColDefault = SharePref.getNumCol(this);

        // No saved cover type means nothing was chosen before, so the heart drawable becomes the
        // cover.
        if(coverType==null||coverType.equals("")){
            mResDefault = R.drawable.heart;
            mCoverSymbolsImg.setImageResource(mResDefault);
        }else{
            // A character cover is stored as its text, not as an image, so its bitmap is drawn
            // again at screen size. mResDefault is left unchanged in this case.
            if(coverType.equals(Constant.KEY_COVER_TYPE_CHAR)){
                Bitmap bmp = CharacterSymbolDialog.getCharacterBitmap(width,height,res);
                mCoverSymbolsImg.setImageBitmap(bmp);
            }else{
                // Any other type stores a drawable id as a decimal string, as written by
                // onSelectedSymbol.
                mResDefault = Integer.parseInt(res);
                mCoverSymbolsImg.setImageResource(mResDefault);
            }
        }

        // Splits the cover into n-by-n pieces and builds the grid, off the UI thread.
        updateGridInit(mRowColDefault);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.id_setting_col_num:
                mQuickActionRowCol.show(view);
                break;
            case R.id.id_setting_symbol:
                mQuickActionSymbol.show(view);
                break;
            case R.id.id_setting_clear:
                handleClearEvent();
                break;
            case R.id.id_setting_share:
                mQuickActionShare.show(view);
                break;
            case R.id.id_setting_save:
                // The interstitial is offered before the save starts, and the save does not wait
                // for it to close.
                showInternal();
                handleSaveEvent();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembered here because the popup's item listener receives no cell index.
        mPosition = position;
        // Tells the menu whether the tapped cell already holds a photo.
        boolean mIsHasData = mArrayPath[position] != null;
        mQuickActionItem.show(view, 2, mIsHasData);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.REQUEST_CODE) {
                // CameraActivity returns the cell index and the new image path. If the index is
                // missing, it falls back to cell 0.
                int position = data.getIntExtra(Constant.POSITION_VIEW, 0);
                String path = data.getStringExtra(Constant.PATH);

                mArrayPath[position] = path;
                mImageAdapter.setChangeData(mArrayPath, position);
            } else if (requestCode == Constant.REQUEST_GALERRY) {
                // Gallery results carry no cell index, so the cell comes from mPosition, which
                // onItemClick stored when the menu opened. The picked file is copied to that
                // cell's own path, and the copy's path, not the gallery path, is kept. A failed
                // copy leaves the cell as it was.
                String path = Utils.getFilePath(getBaseContext(), data);
                Utils.getOrientationImage(path);

                File source = new File(path);
                String desPath = Utils.getPath(mPosition);
                File destination = new File(desPath);
                try {
                    Utils.copyFile(source, destination);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                mArrayPath[mPosition] = desPath;
                mImageAdapter.setChangeData(mArrayPath, mPosition);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // storage permission for camera
            case Constant.REQUEST_STORAGE_PERMISSION_CAMERA:
                // Once storage access is granted, repeats the camera launch that openCamera could
                // not make, using the cell still held in mPosition. A denial or an empty result
                // does nothing.
                if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(this,  CameraActivity.class);
                    intent.putExtra(Constant.POSITION_VIEW, mPosition);
                    intent.putExtra(Constant.KEY_MODE, Constant.KEY_MODE_CAMERA);
                    startActivityForResult(intent, Constant.REQUEST_CODE);
                }
                break;
            // storage permission for gallery
            case Constant.REQUEST_STORAGE_PERMISSION_GALLERY:
                // Likewise for the gallery: the picker opens only after access is granted.
                if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Utils.openGalerry(this, Constant.REQUEST_GALERRY);
                }
                break;
        }
    }

    /**
     * Init quick action layout Photo.
     */
    public void initMenuPhoto() {
        ActionItem id_camera = new ActionItem(Constant.KEY_CAMERA, getBaseContext().getString(R.string.txt_take_photo), R.drawable.ic_menu_camera);
        ActionItem id_gallery = new ActionItem(Constant.KEY_GALLERY, getBaseContext().getString(R.string.txt_gallery), R.drawable.ic_frame);
        ActionItem id_edit = new ActionItem(Constant.KEY_EDIT, getBaseContext().getString(R.string.txt_edit), R.drawable.ic_edit);

        // Each of the three items acts on mPosition, so the menu works on the cell last tapped.
        mQuickActionItem = new QuickAction(this, 1);
        mQuickActionItem.addActionItem(id_camera);
        mQuickActionItem.addActionItem(id_gallery);
        mQuickActionItem.addActionItem(id_edit);

        mQuickActionItem.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                switch (actionId) {
                    //camera
                    case Constant.KEY_CAMERA:
                        openCamera(mPosition);
                        break;
                    //gallery
                    case Constant.KEY_GALLERY:
                       openGallery(mPosition);
                        break;
                    //edit
                    case Constant.KEY_EDIT:
                        editImage(mPosition);
                        break;
                }
            }
        });

    }

    private void openCamera(int position){
        // When the check returns false, nothing opens here. The launch then happens in
        // onRequestPermissionsResult, under the same request code, once permission is granted.
        if(Utils.checkStoragePermission(this, Constant.REQUEST_STORAGE_PERMISSION_CAMERA)){
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra(Constant.POSITION_VIEW, position);
            intent.putExtra(Constant.KEY_MODE, Constant.KEY_MODE_CAMERA);
            startActivityForResult(intent, Constant.REQUEST_CODE);
        }
    }
    /**
     * Opens the same CameraActivity in edit mode for the cell, with no storage check first. Its
     * result comes back under REQUEST_CODE, just like a camera shot.
     */
    private void editImage(int position){
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra(Constant.POSITION_VIEW,position);
        intent.putExtra(Constant.KEY_MODE, Constant.KEY_MODE_EDIT);
        startActivityForResult(intent, Constant.REQUEST_CODE);
    }
    /**
     * The picker is not told which cell it is for; onActivityResult takes the cell from mPosition.
     */
    private void openGallery(int position){
        if(Utils.checkStoragePermission(this, Constant.REQUEST_STORAGE_PERMISSION_GALLERY)){
            Utils.openGalerry(this, Constant.REQUEST_GALERRY);
        }
    }

        /**
         * Init quick action layout number row - col.
         */
    public void initMenuNumRowCol() {
        // Each item's action id is also the grid size. The listener passes it straight to
        // updateGridNumber, which uses it as the column count and allocates n times n cells, so
        // KEY_GRID_4 gives a 4-by-4 grid of 16 cells.
        ActionItem id_3 = new ActionItem(Constant.KEY_GRID_3, getString(R.string.txt_3x3), R.drawable.ic_grid_33);
        ActionItem id_4 = new ActionItem(Constant.KEY_GRID_4, getString(R.string.txt_4x4), R.drawable.ic_grid_44);
        ActionItem id_5 = new ActionItem(Constant.KEY_GRID_5, getString(R.string.txt_5x5), R.drawable.ic_grid_55);
        ActionItem id_6 = new ActionItem(Constant.KEY_GRID_6, getString(R.string.txt_6x6), R.drawable.ic_grid_66);


        mQuickActionRowCol = new QuickAction(this, 1);
        mQuickActionRowCol.addActionItem(id_3);
        mQuickActionRowCol.addActionItem(id_4);
        mQuickActionRowCol.addActionItem(id_5);
        mQuickActionRowCol.addActionItem(id_6);

        mQuickActionRowCol
                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos,
                                            int actionId) {
                        // Picking any size, even the current one, empties every cell and rebuilds
                        // the grid.
                        switch (actionId) {
                            case Constant.KEY_GRID_3:
                                updateGridNumber(Constant.KEY_GRID_3);
                                break;
                            case Constant.KEY_GRID_4:
                                updateGridNumber(Constant.KEY_GRID_4);
                                break;
                            case Constant.KEY_GRID_5:
                                updateGridNumber(Constant.KEY_GRID_5);
                                break;
                            case Constant.KEY_GRID_6:
                                updateGridNumber(Constant.KEY_GRID_6);
                                break;
                        }
                    }
                });
    }

    /**
     * Init quick action Symbol setting.
     */
    public void initSymbolSetting() {
        ActionItem id_symbol = new ActionItem(Constant.KEY_SYMBOL, getBaseContext().getString(R.string.txt_symbol), R.drawable.ic_heart);
        ActionItem id_background = new ActionItem(Constant.KEY_BACKGROUND, getBaseContext().getString(R.string.txt_background), R.drawable.ic_frame);

        // Two items: choosing a symbol replaces the split cover and empties the cells, while
        // choosing a background changes only the overlay.
        mQuickActionSymbol = new QuickAction(this, 1);
        mQuickActionSymbol.addActionItem(id_symbol);
        mQuickActionSymbol.addActionItem(id_background);
        mQuickActionSymbol
                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos,
                                            int actionId) {
                        switch (actionId) {
                            //symbol
                            case Constant.KEY_SYMBOL:
                                handleShowPopupSymbol();
                                break;
                            //background
                            case Constant.KEY_BACKGROUND:
                                handleSetBackgroundEvent();
                                break;
                        }
                    }
                });
    }

    /**
     * Init quick action Symbol share.
     */

    public void initSymbolShare() {
        ActionItem id_share = new ActionItem(Constant.KEY_SHARE, getBaseContext().getString(R.string.txt_share), R.drawable.ic_share_menu);
        // Reuses the KEY_GALLERY id, but this menu has its own listener, so here it opens the
        // app's album rather than the photo picker.
        ActionItem id_gallery = new ActionItem(Constant.KEY_GALLERY, getBaseContext().getString(R.string.txt_gallery), R.drawable.ic_frame);

        mQuickActionShare = new QuickAction(this, 1);
        mQuickActionShare.addActionItem(id_share);
        mQuickActionShare.addActionItem(id_gallery);

        mQuickActionShare
                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos,
                                            int actionId) {
                        switch (actionId) {
                            //share
                            case Constant.KEY_SHARE:
                                handleShareEvent();
                                break;
                            //gallery
                            case Constant.KEY_GALLERY:
                                Utils.openMyAlbum(MainActivity.this);
                                break;
                        }
                    }
                });
    }

    /**
     * Handle event Share
     */

    private void handleShareEvent() {
        // Nothing is shared unless at least one cell holds a photo.
        if (!isPhotoEmpty()) {
            // Builds and saves the combined picture on a background thread behind a dialog that
            // cannot be cancelled, then shares the saved file on the UI thread.
            new AsyncTask<Void, Void, Void>() {
                LoadingDialog mProgressDialog;
                // Written in doInBackground and read in onPostExecute.
                String path;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mProgressDialog = new LoadingDialog(MainActivity.this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // Each cell is drawn at width / n by height / n pixels, and integer division
                    // drops the remainder. For example, on a 720 by 1280 screen with a 6-by-6
                    // grid, each cell is 120 by 213.
                    if (mBgPosition == 0) {
                        path = Utils.saveImagesPath(Utils.getCombinedBitmap(mArrayPath, width / mRowColDefault,
                                height / mRowColDefault, mRowColDefault, mRowColDefault));
                    } else {
                        // When a background is chosen, its drawable is stretched to the full
                        // screen size and joined with the combined grid by combineOverlay.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), mBgRes);
                        bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
                        path = Utils.saveImagesPath(Utils.combineOverlay(Utils.getCombinedBitmap(mArrayPath, width / mRowColDefault,
                                height / mRowColDefault, mRowColDefault, mRowColDefault), bmp));
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    mProgressDialog.dismiss();
                    Utils.shareImage(MainActivity.this, path);
                }
            }.execute();
        } else {
            ShowToask.show(this, R.string.txt_please_take_photo);
        }
    }


    /**
     * update Grid view port init
     */
    private void updateGridInit(final int num) {
        // The size button's text is updated at once, before the grid itself is rebuilt.
        updateColText(num);
        new AsyncTask<Void, Integer, Integer>() {
            LoadingDialog mProgressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new LoadingDialog(MainActivity.this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                // Cuts the current cover into num by num pieces sized from the screen, before the
                // new adapter is created.
                Utils.splitImage(mCoverSymbolsImg, num, height, width);
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);

                // Saved paths are kept and used as they stand. Only an empty saved list is
                // replaced with num times num empty cells.
                if (mArrayPath.length == 0) {
                    mArrayPath = new String[num * num];
                }

                // Every rebuild makes a new adapter, and setNumColumns makes the grid num cells
                // wide.
                mImageAdapter = new GridViewImageAdapter(MainActivity.this,
                        R.layout.item_gridview, mArrayPath, height, width, num);

                mGridViewPort.setNumColumns(num);
                mGridViewPort.setAdapter(mImageAdapter);
                mGridViewPort.invalidate();
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * update Grid view port when change number.
     */
    private void updateGridNumber(final int num) {
        updateColText(num);
        // Unlike updateGridInit, this drops the saved cell paths and stores the new size, so a
        // restart restores the new size with empty cells.
        SharePref.clearArrayData(MainActivity.this);
        SharePref.saveNumCol(MainActivity.this, num);
        // Set at once, so later saves, shares and cover changes use the new size.
        mRowColDefault = num;
        new AsyncTask<Void, Integer, Integer>() {
            LoadingDialog mProgressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new LoadingDialog(MainActivity.this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                Utils.splitImage(mCoverSymbolsImg, num, height, width);
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Always starts from empty cells, whatever the old grid held.
                mArrayPath = new String[num * num];
                mImageAdapter = new GridViewImageAdapter(MainActivity.this,
                        R.layout.item_gridview, mArrayPath, height, width, num);

                mGridViewPort.setNumColumns(num);
                mGridViewPort.setAdapter(mImageAdapter);
                mGridViewPort.invalidate();
                mProgressDialog.dismiss();
            }
        }.execute();
    }


    //UpdateCol Text

    private void updateColText(int num) {
        // Any size other than the four grid keys leaves the button text unchanged.
        switch (num) {
            case Constant.KEY_GRID_3:
                mNumberColBtn.setText(getString(R.string.txt_3x3));
                break;
            case Constant.KEY_GRID_4:
                mNumberColBtn.setText(getString(R.string.txt_4x4));
                break;
            case Constant.KEY_GRID_5:
                mNumberColBtn.setText(getString(R.string.txt_5x5));
                break;
            case Constant.KEY_GRID_6:
                mNumberColBtn.setText(getString(R.string.txt_6x6));
                break;
        }
    }

    /**
     * Handle event Save
     */

    public void handleSaveEvent() {
        // Builds the same composite as handleShareEvent, in the same way. Only the last step
        // differs: the saved file goes to scanImageOnDish instead of being shared.
        if (!isPhotoEmpty()) {
            new AsyncTask<Void, Void, Void>() {
                LoadingDialog mProgressDialog;
                String path;


                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mProgressDialog = new LoadingDialog(MainActivity.this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // mBgPosition 0 means no background, so the grid alone is saved.
                    if (mBgPosition == 0) {
                        path = Utils.saveImagesPath(Utils.getCombinedBitmap(mArrayPath, width / mRowColDefault,
                                height / mRowColDefault, mRowColDefault, mRowColDefault));
                    } else {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), mBgRes);
                        bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
                        path = Utils.saveImagesPath(Utils.combineOverlay(Utils.getCombinedBitmap(mArrayPath, width / mRowColDefault,
                                height / mRowColDefault, mRowColDefault, mRowColDefault), bmp));
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    mProgressDialog.dismiss();
                    Utils.scanImageOnDish(MainActivity.this, path);
                }
            }.execute();
        } else {
            ShowToask.show(this, R.string.txt_please_take_photo);
        }
    }

    /**
     * is photo empty
     */

    private boolean isPhotoEmpty() {
        // True only when every cell is null. An array of length 0 also counts as empty.
        boolean isEmpty = true;
        for (String aMArrayPath : mArrayPath) {
            if (aMArrayPath != null) isEmpty = false;
        }
        return isEmpty;
    }


    /**
     * handle show popup symbol and set cover
     */
    private void handleShowPopupSymbol() {
        // The listener is attached after show, and picks come back through onSelectedSymbol.
        dialog = new SymbolFragmentTabhost();
        dialog.show(getSupportFragmentManager(), "SymbolFragmentTabhost");
        dialog.setOnClickItemClipart(this);
    }


    /**
     * A pick comes back through onSelectedbackground.
     */
    private void handleSetBackgroundEvent() {
        BackgroundDialog mBackgroundDialog = new BackgroundDialog(this);
        mBackgroundDialog.show();
        mBackgroundDialog.setOnSelectBackgroundListener(this);
    }

    /**
     * handle event clear
     */
    private void handleClearEvent() {
        // The dialog calls onClear to empty the cells.
        ClearDataDialog mClearDataDialog = new ClearDataDialog(this);
        mClearDataDialog.show();
        mClearDataDialog.setOnClearDataListener(this);
    }


    @Override
    public void onSelectedSymbol(int position, String res, Bitmap bmp, int tabIndex) {
        dialog.dismiss();
        // Tab 0, and tab 1 from position 1 on, pass a drawable id as a decimal string in res. Tab
        // 2 passes a ready-made bitmap.
        if (tabIndex == 0) {
            mResDefault = Integer.parseInt(res);
            mCoverSymbolsImg.setImageResource(mResDefault);
            // The cover image is set first, so the rebuild splits the new symbol rather than the
            // old one.
            updateGridNumber(mRowColDefault);
            // Saved as a resource cover so that updateUI can restore it by its id.
            SharePref.saveCoverPath(this, Constant.KEY_COVER_TYPE, Constant.KEY_COVER_TYPE_RES);
            SharePref.saveCoverPath(this, Constant.KEY_COVER, res);
        } else if (tabIndex == 1) {
            // Position 0 of tab 1 opens the character dialog instead. The cover is set and saved,
            // and the cells emptied, later in onCharacterSymbol, so a cancel keeps them.
            if (position == 0) {
                CharacterSymbolDialog mDialog = new CharacterSymbolDialog(this);
                mDialog.show();
                mDialog.setSize(width, height);
                mDialog.setCharacterSymbol(this);
                return;
            } else {
                mResDefault = Integer.parseInt(res);
                mCoverSymbolsImg.setImageResource(mResDefault);
                updateGridNumber(mRowColDefault);
                SharePref.saveCoverPath(this, Constant.KEY_COVER_TYPE, Constant.KEY_COVER_TYPE_RES);
                SharePref.saveCoverPath(this, Constant.KEY_COVER, res);
            }
        } else if (tabIndex == 2) {
            // A bitmap cover is not written to preferences, so after a restart updateUI shows the
            // last saved cover instead.
            mCoverSymbolsImg.setImageBitmap(bmp);
            updateGridNumber(mRowColDefault);
        }

        // Runs after every cover change on any tab, so it empties the current cells.
        clearData();
    }

    @Override
    public void onDismissSymbolDialog() {
        dialog.dismiss();
    }

    @Override
    public void onCharacterSymbol(Bitmap bitmap, String s) {
        // The text s is saved, not the bitmap, and updateUI redraws it at screen size on the next
        // start.
        mCoverSymbolsImg.setImageBitmap(bitmap);
        updateGridNumber(mRowColDefault);
        SharePref.saveCoverPath(this, Constant.KEY_COVER_TYPE, Constant.KEY_COVER_TYPE_CHAR);
        SharePref.saveCoverPath(this, Constant.KEY_COVER, s);
        clearData();
    }


    /**
     * on Select background
     */
    @Override
    public void onSelectedbackground(int position, String res) {
        // Index 0 is the no-background choice: the preview is hidden, and save and share skip the
        // overlay. The choice lives only in fields, so a restart begins with no background.
        mBgPosition = position;
        if (position != 0) {
            // res carries the drawable id as a decimal string.
            mBgRes = Integer.parseInt(res);
            mBgImg.setVisibility(View.VISIBLE);
            mBgImg.setBackgroundResource(Integer.parseInt(res));
            mBgImg.setAlpha(0.5f);
        } else {
            mBgImg.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClear() {
        clearData();
    }


    private void clearData() {
        // Empties the cells inside the existing array rather than replacing it. Saved preferences
        // are not touched here.
        for (int i = 0; i < mArrayPath.length; i++) {
            mArrayPath[i] = null;
        }
        // Passes -1 rather than a cell index, since no single cell changed.
        mImageAdapter.setChangeData(mArrayPath, -1);
    }
}
