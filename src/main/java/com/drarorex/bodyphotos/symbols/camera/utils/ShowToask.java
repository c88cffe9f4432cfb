/*
 * Shows a custom toast: a white, 20sp TextView with 10-pixel padding on the toast_bg background,
 * centered vertically. show takes a string resource id and uses the short duration; showString
 * takes literal text and uses the long duration.
 */
package com.drarorex.bodyphotos.symbols.camera.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorex.bodyphotos.symbols.camera.R;

public class ShowToask {
    public static void show(Context mContext, int msg) {
        TextView mView = new TextView(mContext);
        mView.setBackgroundResource(R.drawable.toast_bg);
        // The int overload of setText resolves a string resource, so msg must be a valid resource
        // id.
        mView.setText(msg);
        mView.setTextSize(20f);
        mView.setPadding(10, 10, 10, 10);
        mView.setTextColor(Color.WHITE);

        // A toast built with the constructor has no view until setView supplies one.
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER_VERTICAL , 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mView);
        toast.show();
    }

    public static void showString(Context mContext, String msg) {
        TextView mView = new TextView(mContext);
        mView.setBackgroundResource(R.drawable.toast_bg);
        mView.setText(msg);
        mView.setTextSize(20f);
        mView.setPadding(10, 10, 10, 10);
        mView.setTextColor(Color.WHITE);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(mView);
        toast.show();
    }
}
