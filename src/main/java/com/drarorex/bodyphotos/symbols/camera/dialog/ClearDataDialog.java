/*
 * Confirmation dialog for clearing all cells. It reuses the dialog_exit_app layout, and both
 * buttons share one onClick, which calls the listener only for OK and dismisses in either case.
 * The listener must be set before OK is pressed.
 */
package com.drarorex.bodyphotos.symbols.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.drarorex.bodyphotos.symbols.camera.R;

/**
 * Asks before every photo is removed from the grid; OK reports to the OnClearDataInterface
 * listener, Cancel only closes.
 */
public class ClearDataDialog extends Dialog implements View.OnClickListener {

    private OnClearDataInterface mOnClearDataInterface;

    public ClearDataDialog(Context context) {
        super(context);
    }

    public void setOnClearDataListener(OnClearDataInterface onClearDataInterface) {
        this.mOnClearDataInterface = onClearDataInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        findViewById(R.id.id_dialog_ok).setOnClickListener(this);
        findViewById(R.id.id_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_dialog_ok) {
            // Called before dismiss, so the data is cleared while the dialog is still on screen.
            mOnClearDataInterface.onClear();
        }
        dismiss();
    }

    public interface OnClearDataInterface {
        void onClear();
    }
}
