/*
 * Holds the app's shared constants: activity request codes, intent and preference keys, storage
 * folder names, and the integer codes for actions, modes, timers, grid sizes and rotations.
 */
package com.drarorex.bodyphotos.symbols.camera.utils;

public class Constant {
    public final static String saveDir = "/BodySymbolCamera/";
    /**
     * REQUEST_EXTERNAL_STORAGE has the same value, 100, so a handler that switches on 100 receives
     * both.
     */
    public final static int REQUEST_CODE = 100;
    public final static int REQUEST_GALERRY = 200;
    public final static int REQUEST_EXTERNAL_STORAGE = 100;
    public static final int REQUEST_STORAGE_PERMISSION_CAMERA = 310;
    public static final int REQUEST_STORAGE_PERMISSION_GALLERY = 320;

    public static final String PATH = "PATH";
    public static final String BITMAP = "BITMAP";
    public final static String FILE_TYPE = "image/png";
    public final static String FOLDER_NAME = "BodySymbolCamera";
    public final static String FOLDER_HIDE_NAME = ".bodydata";
    /**
     * The same string as SharePref.KEY_COVER.
     */
    public final static String KEY_COVER = "KEY_COVER";
    public static final String KEY_COVER_TYPE = "KEY_COVER_TYPE";
    public static final String POSITION_VIEW = "POSITION_VIEW";

    public static final int KEY_SHARE = 1;
    public static final int KEY_BACKGROUND = 2;
    /**
     * Shares the value 1 with KEY_SHARE.
     */
    public static final int KEY_SYMBOL = 1;
    public static final int KEY_CAMERA = 4;
    public static final int KEY_GALLERY = 5;
    public static final int KEY_EDIT = 6;

    public static final String KEY_MODE = "KEY_MODE";
    public static final int KEY_MODE_CAMERA = 1;
    public static final int KEY_MODE_EDIT = 2;

    public static final String KEY_PATH_LIST = "KEY_PATH_LIST";
    public static final String COLUMN_NUM = "COLUMN_NUM";

    //TIMER_VALUE
    public static final int KEY_TIMER_5 = 0;
    public static final int KEY_TIMER_10 = 1;
    public static final int KEY_TIMER_15 = 2;
    public static final int KEY_TIMER_20 = 3;
    public static final int KEY_TIMER_25 = 4;

    // NUM_COLUMN Key
    public static final int KEY_GRID_3 = 3;
    public static final int KEY_GRID_4 = 4;
    public static final int KEY_GRID_5 = 5;
    public static final int KEY_GRID_6 = 6;

    //ROTATE ----> 0,1,2,3
    public static final int ROTATE_0 = 0;
    /**
     * Each value times 90 gives the degrees in its name.
     */
    public static final int ROTATE_90 = 1;
    public static final int ROTATE_180 = 2;
    public static final int ROTATE_270 = 3;

    public final static String KEY_COVER_TYPE_CHAR = "KEY_COVER_TYPE_CHAR";
    public final static String KEY_COVER_TYPE_RES = "KEY_COVER_TYPE_RES";

    // Rotate image
    public final static int KEY_ROTATE_RIGHT = 7;
    public final static int KEY_ROTATE_LEFT = 8;

    /**
     * Matches KEY_GRID_4; SharePref.getNumCol returns it when no column count is saved.
     */
    public final static int NUM_COL_DEFAULT = 4;
}
