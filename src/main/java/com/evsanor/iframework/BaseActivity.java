/*
 * Base screen class whose helpers show this package's dialogs through the support fragment manager
 * under fixed tags. Each helper builds a new dialog, puts the caller's callbacks into its public
 * fields before show() and keeps it in a field. Of those fields, only the progress dialog is read
 * back, by hideProgress. It also starts activities by class and returns the application cast to
 * IApplication.
 */
package com.evsanor.iframework;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evsanor.iframework.common.dialog.ConfirmationDialog;
import com.evsanor.iframework.common.dialog.InformationDialog;
import com.evsanor.iframework.common.callback.Callback;
import com.evsanor.iframework.common.callback.Notifier;
import com.valderix.aksaray.R;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Holds only the latest progress dialog; a second showProgress before hideProgress overwrites
     * it, so hideProgress then reaches only the newer one.
     */
    private ProgressDialog progressDialog = null;
    private InformationDialog informationDialog = null;
    private InformationDialog budgetWarningDialog = null;
    private ConfirmationDialog confirmationDialog = null;

    /**
     * Builds an explicit intent for the given class from the application context and starts it
     * from this activity, with no extras or flags.
     */
    public void openActivity(Class<?> activity) {
        Intent intent = new Intent(getApplicationContext(), activity);
        startActivity(intent);
    }

    public void showWarning(String message) {
        showWarning(message, null, null);
    }

    /**
     * Uses a fixed title and the layout's own button labels, since confirmText and cancelText stay
     * null here.
     */
    public void showConfirmation(String message, Notifier onConfirm, Callback onCancel) {
        String title = "Uyarı";
        confirmationDialog = new ConfirmationDialog(title, message);
        confirmationDialog.confirmCallback = onConfirm;
        confirmationDialog.cancelCallback = onCancel;
        confirmationDialog.show(getSupportFragmentManager(), "confirmationDialog");
    }

    public void showConfirmation(String title, String message, String confirmText, String cancelText, Notifier onConfirm, Callback onCancel) {
        confirmationDialog = new ConfirmationDialog(title, message);
        confirmationDialog.confirmCallback = onConfirm;
        confirmationDialog.cancelCallback = onCancel;
        confirmationDialog.cancelText = cancelText;
        confirmationDialog.confirmText = confirmText;
        confirmationDialog.show(getSupportFragmentManager(), "confirmationDialog");
    }

    public void showInformation(String message, Notifier onClose, Callback onCancel) {
        String title = "Bilgilendirme";
        informationDialog = new InformationDialog(title, message);
        informationDialog.doneCallback = onClose;
        informationDialog.cancelCallback = onCancel;
        informationDialog.show(getSupportFragmentManager(), "informationDialog");
    }

    public void showWarning(String warn, Notifier callback, Callback cancelCallback) {
        // Unlike showInformation, the title comes from a string resource, and the dialog goes
        // under its own tag.
        String title = getString(R.string.warning);
        budgetWarningDialog = new InformationDialog(title, warn);
        budgetWarningDialog.cancelCallback = cancelCallback;
        budgetWarningDialog.doneCallback = callback;
        budgetWarningDialog.show(getSupportFragmentManager(), "budgetInformationDialog");
    }

    public void showProgress() {
        FragmentManager fm = getSupportFragmentManager();
        progressDialog = new ProgressDialog();
        progressDialog.show(fm, "IProgressDialog");
    }

    public void hideProgress() {
        // Exceptions from dismiss(), such as the one thrown once the activity has saved its state,
        // are printed and kept from reaching the caller.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only when the manifest names IApplication or a subclass as the application class;
     * otherwise the cast throws ClassCastException.
     */
    public IApplication getAppInstance() {
        return (IApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
