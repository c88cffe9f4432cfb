package com.drarorex.bodyphotos.symbols.camera.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drarorex.bodyphotos.symbols.camera.R;
import com.drarorex.bodyphotos.symbols.camera.utils.Utils;

/**
 * Tab page with a grid of symbols (item_symbol); a tap reports the symbol's drawable id through
 * the shared OnSelectSymbols listener.
 */
public class SymbolFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Static, like CustomDrawFragment's: the tab host creates the fragment from its class alone.
     */
    static SymbolFragmentTabhost.OnSelectSymbols mOnSelectSymbols;

    private int[] mSymbols;

    public static SymbolFragment getInstance(SymbolFragmentTabhost.OnSelectSymbols onSelectSymbols) {
        SymbolFragment mSymbolFragment = new SymbolFragment();
        mOnSelectSymbols = onSelectSymbols;
        return mSymbolFragment;
    }

    /**
     * The array of drawables this tab offers.
     */
    int getSymbolArray() {
        return R.array.item_symbol;
    }

    /**
     * The tab index reported with each choice.
     */
    int getTabIndex() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_symbol, container, false);
        GridView grid = (GridView) rootView.findViewById(R.id.id_dialog_symbol_gridview);
        mSymbols = Utils.setDrawableGrid(grid, getSymbolArray(), R.layout.item_grid_symbol, R.id.id_item_grid_symbol);
        grid.setOnItemClickListener(this);
        rootView.findViewById(R.id.id_dialog_symbol_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mOnSelectSymbols.onSelectedSymbol(position, String.valueOf(mSymbols[position]), null, getTabIndex());
    }

    @Override
    public void onClick(View v) {
        mOnSelectSymbols.onDismissSymbolDialog();
    }
}
