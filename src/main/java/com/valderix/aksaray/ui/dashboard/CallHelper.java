/*
 * Wires the call icon in a BaseActivity's navigation bar to a confirmation dialog. Accepting the
 * dialog starts a phone call to a fixed number. Callers must invoke setupCallButton after
 * setContentView, since the icon is looked up in the inflated layout.
 */
package com.valderix.aksaray.ui.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.common.callback.Callback;
import com.evsanor.iframework.common.callback.Notifier;
import com.valderix.aksaray.R;

public class CallHelper {

    public static void setupCallButton(final BaseActivity activity) {
        ImageView callButton = (ImageView) activity.findViewById(R.id.navigation_bar_img_call);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // The Notifier places the call when the user confirms. The Callback's
                    // onComplete is empty, so nothing else happens after the dialog.
                    activity.showConfirmation("Arama", "5550100 Aranacak", "Ara", "Vazgeç", new Notifier() {
                        @Override
                        public void onNotify() {
                            Uri callUri = Uri.parse("tel:5550100");
                            // ACTION_CALL dials directly, without showing the dialer, and requires
                            // the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, callUri);
                            activity.startActivity(intent);
                        }
                    }, new Callback() {
                        @Override
                        public void onComplete() {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
