/*
 * Dialog that lists the backgrounds as a grid and reports the one the user taps. onCreate fills
 * the grid through Utils.setDrawableGrid and keeps the returned drawable ids, so a tapped position
 * maps straight to its id. The listener must be set before the user can tap, because onItemClick
 * calls it without a check.
 */
package com.drarorex.bodyphotos.symbols.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drarorex.bodyphotos.symbols.camera.R;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;

/**
 * A grid of the backgrounds in item_bg; item 0 is "no background". A tap reports the position
 * and the drawable id to the OnSelectBackground listener and closes the dialog.
 */
public class BackgroundDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private OnSelectBackground mOnSelectBackground;
    /**
     * Drawable ids indexed by grid position; filled in onCreate.
     */
    private int[] mBackgrounds;

    public BackgroundDialog(Context context) {
        super(context);
    }

    public void setOnSelectBackgroundListener(OnSelectBackground onSelectBackground) {
        this.mOnSelectBackground = onSelectBackground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this line
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_background);
        GridView grid = (GridView) findViewById(R.id.id_dialog_bg_symbol_gridview);
        mBackgrounds = Utils.setDrawableGrid(grid, R.array.item_bg, R.layout.item_grid_bg, R.id.id_item_grid_bg);
        grid.setOnItemClickListener(this);
        findViewById(R.id.id_dialog_bg_symbol_cancel).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawable id is sent as a decimal string alongside its position.
        mOnSelectBackground.onSelectedbackground(position, String.valueOf(mBackgrounds[position]));
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes; the listener is not told.
        dismiss();
    }

    public interface OnSelectBackground {
        void onSelectedbackground(int position, String res);
    }
}
