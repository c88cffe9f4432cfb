/*
 * Persists string arrays, cover paths and the grid column count in private SharedPreferences,
 * writing synchronously with commit. An array is stored as one entry per item, keyed by the given
 * name plus an underscore and the index, with its length under a single KEY_PATH_LIST_SIZE entry.
 * The column count lives in the same KEY_PATH file, while cover paths use a separate KEY_COVER
 * file.
 */
package com.drarorex.bodyphotos.symbols.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {
    public static final String KEY_PATH_LIST_SIZE = "KEY_PATH_LIST_SIZE";
    public static final String KEY_COVER = "KEY_COVER";
    public static final String KEY_PATH = "KEY_PATH";

    public static void savePathList(Context mContext, String KEY_NAME, String[] array) {
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The length key ignores KEY_NAME, so arrays saved under different names share one length.
        // A shorter save leaves the older higher-index entries behind, and they are never read.
        editor.putInt(KEY_PATH_LIST_SIZE, array.length);
        for (int i = 0; i < array.length; i++) {
            // For {"a", "b"} saved under "P": P_0 = a, P_1 = b, and the size is 2.
            editor.putString(KEY_NAME + "_" + i, array[i]);
        }
        editor.commit();
    }

    public static String[] getArrayData(Context mContext, String KEY_NAME) {
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_PATH, Context.MODE_PRIVATE);
        // With nothing saved, size is 0 and an empty array is returned; missing entries read as
        // null.
        int size = prefs.getInt(KEY_PATH_LIST_SIZE, 0);
        String[] array = new String[size];
        for(int i=0 ;i <size;i++){
            array[i] = prefs.getString(KEY_NAME + "_" + i, null);
        }
        return array;
    }

    public static void clearArrayData(Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Wipes the whole KEY_PATH file, including the saved column count.
        editor.clear();
        editor.commit();
    }

    public static void saveCoverPath(Context mContext,String KEY_NAME, String PATH){
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_COVER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_NAME, PATH);
        editor.commit();
    }

    public static String getCoverPath(Context mContext,String KEY_NAME){
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_COVER, Context.MODE_PRIVATE);
        String path =prefs.getString(KEY_NAME,"");
        return path;
    }

    public static void saveNumCol(Context mContext,int value){
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(Constant.COLUMN_NUM, value);
        editor.commit();
    }

    public static int getNumCol(Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_PATH, Context.MODE_PRIVATE);
        int numCol =prefs.getInt(Constant.COLUMN_NUM,Constant.NUM_COL_DEFAULT);
        return  numCol;
    }
}
