/*
 * Base for this package's dialog fragments: builds the platform dialog without a title bar and not
 * cancelable. It routes dismiss, cancel and back-key events to one optional dismissListener.
 * Subclasses call super.onCreateDialog and then adjust the returned dialog.
 */
package com.evsanor.iframework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.evsanor.iframework.events.Listener;

public abstract class BaseDialog extends DialogFragment {
    private Dialog dialog = null;
    /**
     * Set by the owner before the dialog is shown; while it is null, dismiss, cancel and back
     * events notify no one.
     */
    public Listener dismissListener = null;
    /**
     * Both flags are private, start false and are not changed here, so every subclass starts from
     * a dialog that back and outside touches cannot cancel.
     */
    private boolean cancelable = false;
    private boolean canceledOnTouchOutside = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onEvent();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onEvent();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is passed on only when a listener was notified; every other key event is consumed
                if (keyCode == KeyEvent.KEYCODE_BACK && dismissListener != null) {
                    dismissListener.onEvent();
                    return false;
                }
                return true;
            }
        });

        return dialog;
    }
}
