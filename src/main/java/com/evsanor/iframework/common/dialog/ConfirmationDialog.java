/*
 * Yes/no dialog on BaseDialog: the constructor stores title and message in the arguments, and
 * callers set callbacks and optional labels in public fields before show(). onCreateView fills the
 * shared inform layout and wires both buttons and the back key. In the DialogFragment lifecycle
 * onCreateDialog runs before onCreateView, which is what makes the confirmationDialog field usable
 * there. The dialog is non-cancelable, so back acts only through its own key listener.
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
 * Two-button dialog: confirm runs confirmCallback, and cancel or back runs cancelCallback, each
 * after dismiss().
 */
public class ConfirmationDialog extends BaseDialog {
    private View view = null;
    /**
     * Set in onCreateDialog and read in onCreateView to attach the key listener.
     */
    private Dialog confirmationDialog = null;
    /**
     * Public and not saved in the arguments, so after the system recreates the dialog both
     * callbacks are null.
     */
    public Notifier confirmCallback = null;
    public Callback cancelCallback = null;
    private TextView header = null;
    private TextView messages = null;
    private Button btn_Done = null;
    private Button btn_cancel = null;
    private String title;
    private String message;
    /**
     * Read only when onCreateView() builds the view, so set them before that; null or empty keeps the
     * layout's labels.
     */
    public String confirmText;
    public String cancelText;

    /** Made by the system when it recreates the dialog; title and message come from the arguments. */
    public ConfirmationDialog() {
        super();
    }

    public ConfirmationDialog(String title, String message) {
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
        btn_Done = (Button) view.findViewById(R.id.budget_inform_dialog_btn_done);
        btn_cancel = (Button) view.findViewById(R.id.budget_inform_dialog_btn_cancel);
        // The layout is shared with InformationDialog, which never touches this button; here it is
        // always made visible.
        btn_cancel.setVisibility(View.VISIBLE);
        if (cancelText != null && !cancelText.equalsIgnoreCase("")) {
            btn_cancel.setText(cancelText);
        }
        if (confirmText != null && !confirmText.equalsIgnoreCase("")) {
            btn_Done.setText(confirmText);
        }

        btn_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before confirmCallback runs; with no callback, confirm
                // only closes it.
                dismiss();

                if (confirmCallback != null) {
                    confirmCallback.onNotify();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order for cancel: close first, then cancelCallback if one is set.
                dismiss();

                if (cancelCallback != null) {
                    cancelCallback.onComplete();
                }
            }
        });

        // Replaces BaseDialog's key listener. Back runs dismiss() and cancelCallback once, on its press,
        // and is consumed only when no callback is set; all other key events are consumed.
        confirmationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
        confirmationDialog = super.onCreateDialog(savedInstanceState);
        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Repeats BaseDialog's non-cancelable settings, so only the two buttons and the key
        // listener above close the dialog.
        confirmationDialog.setCancelable(false);
        confirmationDialog.setCanceledOnTouchOutside(false);

        return confirmationDialog;
    }

}
