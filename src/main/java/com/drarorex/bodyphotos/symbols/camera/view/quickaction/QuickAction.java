package com.drarorex.bodyphotos.symbols.camera.view.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorex.bodyphotos.symbols.camera.R;

/**
 * A popup menu anchored to a view, listing its action items one under another; a click reports
 * the item to the OnActionItemClickListener and closes the popup.
 */
public class QuickAction extends PopupWindow {
    private final LayoutInflater mInflater;
    private final ViewGroup mTrack;
    private OnActionItemClickListener mListener;

    /**
     * Items are always listed vertically, the only orientation (1) the app asks for.
     */
    public QuickAction(Context context, int orientation) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mTrack = (ViewGroup) mInflater.inflate(R.layout.popup_vertical, null);
        setContentView(mTrack);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addActionItem(final ActionItem action) {
        final int pos = mTrack.getChildCount();
        View item = mInflater.inflate(R.layout.action_item_vertical, mTrack, false);
        ((ImageView) item.findViewById(R.id.iv_icon)).setImageResource(action.mIcon);
        ((TextView) item.findViewById(R.id.tv_title)).setText(action.mTitle);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(QuickAction.this, pos, action.mActionId);
                }
                dismiss();
            }
        });
        mTrack.addView(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        for (int i = 0; i < mTrack.getChildCount(); i++) {
            mTrack.getChildAt(i).setVisibility(View.VISIBLE);
        }
        showAsDropDown(anchor);
    }

    /**
     * Shows the popup with the item at index offered only when enabled.
     */
    public void show(View anchor, int index, boolean enabled) {
        show(anchor);
        mTrack.getChildAt(index).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }
}
