/*
 * One-button notice on BaseDialog that shares ConfirmationDialog's layout. Title and message
 * travel in the arguments, and callers set doneCallback and cancelCallback before show().
 * onCreateView wires the done button and back key. onCreateDialog runs before onCreateView, so the
 * informationDialog field is set when the key listener is attached. The dialog is cancelable but
 * not by outside touch.
 */
package com.evsanor.iframework.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evsanor.iframework.BaseDialog;
import com.evsanor.iframework.common.callback.Callback;
import com.evsanor.iframework.common.callback.Notifier;
import com.valderix.aksaray.R;

/**
 * Single-button notice: done runs doneCallback and back runs cancelCallback, each after dismiss().
 */
public class InformationDialog extends BaseDialog {
    private View view = null;
    /**
     * Set in onCreateDialog and read once in onCreateView for the key listener.
     */
    private Dialog informationDialog = null;
    /**
     * Plain public fields, not in the arguments, so a dialog the system recreates has neither
     * callback.
     */
    public Notifier doneCallback = null;
    public Callback cancelCallback = null;
    private TextView header = null;
    private TextView messages = null;
    private Button btn_Done = null;
    private String title;
    private String message;

    /** Made by the system when it recreates the dialog; title and message come from the arguments. */
    public InformationDialog() {
        super();
    }

    public InformationDialog(String title, String message) {
        super();

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.atech_inform_dialog, container, false);

        header = (TextView) view.findViewById(R.id.budget_inform_dialog_title);
        messages = (TextView) view.findViewById(R.id.budget_inform_dialog_messages);
        // Only the done button is looked up; the layout's cancel button keeps whatever visibility
        // the layout gives it.
        btn_Done = (Button) view.findViewById(R.id.budget_inform_dialog_btn_done);

        btn_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then calls doneCallback if one is set; with none, the button just
                // closes the dialog.
                dismiss();
                if (doneCallback != null) {
                    doneCallback.onNotify();
                }
            }
        });

        // Replaces BaseDialog's key listener. Back runs dismiss() and cancelCallback once, on its press,
        // and is consumed only when no callback is set; other key events are always consumed.
        informationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();

                    if (cancelCallback != null) {
                        cancelCallback.onComplete();
                        return false;
                    }
                }
                return true;
            }
        });

        title = getArguments().getString("title");
        message = getArguments().getString("message");
        // Concatenating turns a null title or message into the text null.
        header.setText("" + title);
        messages.setText("" + message);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        informationDialog = super.onCreateDialog(savedInstanceState);
        informationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Overrides BaseDialog's non-cancelable default, while outside touches stay disabled and
        // back still goes through the key listener.
        informationDialog.setCancelable(true);
        informationDialog.setCanceledOnTouchOutside(false);

        return informationDialog;
    }

}
