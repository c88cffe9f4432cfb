/*
 * Hosts a drawing surface in the symbol tab dialog, with clear, OK and cancel buttons, and reports
 * results through a listener held in a static field. getInstance stores the listener statically,
 * so an instance created without it, as when only the class is handed to a tab host, still reaches
 * the same callback; the last getInstance call wins. OK snapshots the drawing view as a bitmap and
 * passes it on. Neither OK nor cancel dismisses anything here, which leaves that to the listener.
 */
package com.drarorex.bodyphotos.symbols.camera.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarorex.bodyphotos.symbols.camera.R;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;
import com.drarorex.bodyphotos.symbols.camera.view.DrawingView;

public class CustomDrawFragment extends Fragment implements View.OnClickListener {
    private static SymbolFragmentTabhost.OnSelectSymbols mOnSelectSymbols;

    private DrawingView mDrawingView;

    public static CustomDrawFragment getInstance(SymbolFragmentTabhost.OnSelectSymbols onSelectSymbols) {
        CustomDrawFragment mCustomDrawFragment = new CustomDrawFragment();
        mOnSelectSymbols = onSelectSymbols;
        return mCustomDrawFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_draw_fragment, container, false);
        mDrawingView = (DrawingView) rootView.findViewById(R.id.id_draw_drawingview);
        rootView.findViewById(R.id.id_draw_clear).setOnClickListener(this);
        rootView.findViewById(R.id.id_draw_ok).setOnClickListener(this);
        rootView.findViewById(R.id.id_draw_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_draw_clear:
                // Only clears the strokes; no listener callback fires.
                mDrawingView.clearAll();
                break;
            case R.id.id_draw_ok:
                Bitmap mBitmap = Utils.getBitmapFromView(mDrawingView);
                // Sends no id (-1) and no uri, only the snapshot, with type 2.
                mOnSelectSymbols.onSelectedSymbol(-1, null, mBitmap, 2);
                break;
            case R.id.id_draw_cancel:
                mOnSelectSymbols.onDismissSymbolDialog();
                break;
        }
    }
}
