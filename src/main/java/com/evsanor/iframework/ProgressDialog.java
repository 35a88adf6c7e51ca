/*
 * Progress overlay shown by BaseActivity.showProgress: a non-cancelable dialog with a transparent
 * window that shows only the progress_dialog layout and dims the screen behind it.
 */
package com.evsanor.iframework;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valderix.aksaray.R;

public class ProgressDialog extends BaseDialog {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so no parent applies the layout root's layout parameters.
        return inflater.inflate(R.layout.progress_dialog, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog progressDialog = super.onCreateDialog(savedInstanceState);

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        // The transparent background lets only the inflated layout show, while FLAG_DIM_BEHIND
        // with dim amount 0.4 shades what lies behind.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.getWindow().getAttributes().dimAmount = 0.4f;
        return progressDialog;
    }

}
