/*
 * Shows a borderless, transparent dialog with three tabs (symbols, text symbols and custom
 * drawing) through a CustomFragmentTabhost backed by the child fragment manager.
 * setOnClickItemClipart must be called before the view is created, because onCreateView passes the
 * stored listener to each tab's getInstance factory. Those factory calls matter only for that side
 * effect and for getClass: the instances they create are discarded, and the tab host receives just
 * the class. onResume reapplies the window size and centers the window.
 */
package com.drarorex.bodyphotos.symbols.camera.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.drarorex.bodyphotos.symbols.camera.R;
import com.drarorex.bodyphotos.symbols.camera.view.CustomFragmentTabhost;

public class SymbolFragmentTabhost extends DialogFragment {

    public interface OnSelectSymbols {
        void onSelectedSymbol(int id, String mUri, Bitmap mSymbolBitmap, int type);

        void onDismissSymbolDialog();
    }

    private OnSelectSymbols mOnSelectSymbols;
    private CustomFragmentTabhost mTabHost;

    public void setOnClickItemClipart(OnSelectSymbols onClickItemClipart) {
        this.mOnSelectSymbols = onClickItemClipart;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window mWindow = getDialog().getWindow();
        // requestFeature has to come before the dialog's content is set, and onCreateView runs
        // before that happens.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width wraps the content; the height is the fixed layout_height_tabhost dimension,
        // read in pixels and truncated to an int.
        mWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.layout_height_tabhost));

        View v = inflater.inflate(R.layout.dialog_symbol_tab, container, false);

        mTabHost = (CustomFragmentTabhost) v.findViewById(R.id.tabHost);
        // setup binds the host to the child fragment manager and the android.R.id.tabcontent
        // container before the tabs below are added.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        mTabHost.setNewTab("tab1", getString(R.string.txt_symbol), R.drawable.ic_heart_tab_normal, R.drawable.ic_heart_tab_press,
                SymbolFragment.getInstance(mOnSelectSymbols).getClass(), null);

        mTabHost.setNewTab("tab2", getString(R.string.txt_text_symbol), R.drawable.ic_character_normal, R.drawable.ic_character_press,
                CharacterFragment.getInstance(mOnSelectSymbols).getClass(), null);

        mTabHost.setNewTab("tab3", getString(R.string.txt_custom_symbol), R.drawable.ic_draw_normal, R.drawable.ic_draw_selected,
                CustomDrawFragment.getInstance(mOnSelectSymbols).getClass(), null);
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.layout_height_tabhost));
        window.setGravity(Gravity.CENTER);
    }
}
