/*
 * Shows a text-entry dialog and, on OK, renders the typed text as a centered blue bitmap and hands
 * both the bitmap and the raw text to the registered OnCharacterSymbol callback. The caller must
 * call setCharacterSymbol and setSize before the user presses OK, because the click handler reads
 * the callback and the stored width and height. getCharacterBitmap is static and depends only on
 * its arguments.
 */
package com.drarorex.bodyphotos.symbols.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drarorex.bodyphotos.symbols.camera.R;

public class CharacterSymbolDialog extends Dialog implements View.OnClickListener {

    private OnCharacterSymbol mOnCharacterSymbol;

    private EditText mSymbolEdt;
    /**
     * Static, so every dialog instance shares it, and setSize on any instance changes it for all
     * of them; height stays per instance.
     */
    private static int width;
    private int height ;

    public void setCharacterSymbol(OnCharacterSymbol onCharacterSymbol) {
        this.mOnCharacterSymbol = onCharacterSymbol;

    }

    public CharacterSymbolDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_symbol_character);
        mSymbolEdt = (EditText) findViewById(R.id.id_dialog_character_symbol);
        mSymbolEdt.requestFocus();
        findViewById(R.id.id_dialog_char_cancel).setOnClickListener(this);
        findViewById(R.id.id_dialog_char_ok).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_dialog_char_cancel:
                dismiss();
                break;
            case R.id.id_dialog_char_ok:

                // The text is read twice, once to draw and once to pass along. A zero width or
                // height, left by a missing setSize call, makes Bitmap.createBitmap throw.
                mOnCharacterSymbol.onCharacterSymbol(
                        getCharacterBitmap(width, height, mSymbolEdt.getText().toString()),
                        mSymbolEdt.getText().toString()
                        );
                dismiss();
                break;
            default:
                break;
        }
    }

    public static Bitmap getCharacterBitmap(int w, int h, String text) {

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint p = new Paint();
        p.setColor(Color.BLUE);

        // Sizes the text from w, so a saved text cover can be redrawn before any dialog is shown.
        p.setTextSize(setTextSizeForWidth(p, w, text));

        p.setTextAlign(Paint.Align.CENTER);
        Typeface myTypeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        p.setTypeface(myTypeface);

        int xPos = (canvas.getWidth() / 2);
        // Centers the glyph box vertically. Ascent is negative, so with a height of 100, an ascent
        // of -30 and a descent of 8, the baseline goes at 50 - (-22 / 2) = 61.
        int yPos = (int) ((canvas.getHeight() / 2) - ((p.descent() + p.ascent()) / 2));

        canvas.drawText(text, xPos, yPos, p);

        return bitmap;
    }

    public static float setTextSizeForWidth(Paint paint, float desiredWidth,
                                            String text) {

        // Measure the text at a fixed test size.
        final float testTextSize = 40f;
        // Leaves the paint at size 40; getCharacterBitmap then overwrites it with the returned
        // value.
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Scale the size in proportion to the desired width.
        float desiredTextSize = 30f * desiredWidth / bounds.width();
        return desiredTextSize;
    }

    public void setSize(int w, int h){
        width = w;
        height = h;
    }
    // Interface
    public interface OnCharacterSymbol {
        void onCharacterSymbol(Bitmap bitmap, String mCodeSymbol);
    }
}
