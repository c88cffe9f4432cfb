package com.drarorex.bodyphotos.symbols.camera.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarorex.bodyphotos.symbols.camera.R;
import com.drarorex.bodyphotos.symbols.camera.utils.Constant;
import com.drarorex.bodyphotos.symbols.camera.utils.SharePref;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;

/**
 * One cell per path, each a num-th of the screen each way: the photo when the path is set, else
 * the cover's piece from Utils.splitImage.
 */
public class GridViewImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mLayout;
    private final int mCellWidth, mCellHeight;
    private String[] mArrayPath;

    public GridViewImageAdapter(Context context, int layout, String[] arrayPath, int height, int width, int num) {
        mContext = context;
        mLayout = layout;
        mArrayPath = arrayPath;
        mCellWidth = width / num;
        mCellHeight = height / num;
    }

    /**
     * Takes the new paths, stores them for the next start and redraws every cell; position names
     * the cell that changed, -1 for all.
     */
    public void setChangeData(String[] arrayPath, int position) {
        mArrayPath = arrayPath;
        SharePref.savePathList(mContext, Constant.KEY_PATH_LIST, arrayPath);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArrayPath.length;
    }

    @Override
    public Object getItem(int position) {
        return mArrayPath[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(mCellWidth, mCellHeight));
        }
        ImageView image = (ImageView) view.findViewById(R.id.item_gridview_img);
        if (mArrayPath[position] != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(mArrayPath[position]));
        } else {
            image.setImageBitmap(Utils.mListSplitBitmap.get(position));
        }
        return view;
    }
}
