package com.drarorex.bodyphotos.symbols.camera.view.quickaction;

/**
 * One entry of a QuickAction: the id its listener receives, a title and an icon.
 */
public class ActionItem {
    final int mActionId;
    final String mTitle;
    final int mIcon;

    public ActionItem(int actionId, String title, int icon) {
        mActionId = actionId;
        mTitle = title;
        mIcon = icon;
    }
}
