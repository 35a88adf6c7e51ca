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
    private Dialog pickerDialog3 = null;
    public Notifier doneCallback = null;
    public Callback cancelCallback = null;
    private TextView header3 = null;
    private TextView messages3 = null;
    private Button btn_Done3 = null;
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

        header3 = (TextView) view.findViewById(R.id.budget_inform_dialog_title);
        messages3 = (TextView) view.findViewById(R.id.budget_inform_dialog_messages);
        btn_Done3 = (Button) view.findViewById(R.id.budget_inform_dialog_btn_done);

        btn_Done3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (doneCallback != null) {
                    doneCallback.onNotify();
                }
            }
        });

        // Replaces BaseDialog's key listener. Back runs dismiss() and cancelCallback once, on its press,
        // and is consumed only when no callback is set; other key events are always consumed.
        pickerDialog3.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
        // A null title or message is shown as the text "null".
        header3.setText("" + title);
        messages3.setText("" + message);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        pickerDialog3 = super.onCreateDialog(savedInstanceState);
        pickerDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, unlike ConfirmationDialog, but outside touches are ignored and back is
        // consumed when cancelCallback is null.
        pickerDialog3.setCancelable(true);
        pickerDialog3.setCanceledOnTouchOutside(false);

        return pickerDialog3;
    }

}
