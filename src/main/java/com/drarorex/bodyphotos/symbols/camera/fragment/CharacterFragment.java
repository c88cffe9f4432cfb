package com.drarorex.bodyphotos.symbols.camera.fragment;

import com.drarorex.bodyphotos.symbols.camera.R;

/**
 * Tab page with the letters of item_character, reported as tab 1; its item 0 stands for a typed
 * text, for which MainActivity opens CharacterSymbolDialog.
 */
public class CharacterFragment extends SymbolFragment {

    public static CharacterFragment getInstance(SymbolFragmentTabhost.OnSelectSymbols onSelectSymbols) {
        CharacterFragment mCharacterFragment = new CharacterFragment();
        mOnSelectSymbols = onSelectSymbols;
        return mCharacterFragment;
    }

    @Override
    int getSymbolArray() {
        return R.array.item_character;
    }

    @Override
    int getTabIndex() {
        return 1;
    }
}
