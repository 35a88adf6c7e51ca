/*
 * Shows two buttons: one opens PhotoActivity with a titleType extra of 1, and the other opens
 * SikayetTakipQueryActivity through the base class's openActivity helper.
 */
package com.valderix.aksaray.ui.ebelediye;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evsanor.iframework.BaseActivity;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.ebelediye.takip.SikayetTakipQueryActivity;
import com.valderix.aksaray.ui.takephoto.PhotoActivity;

public class OptionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        Button btnSikayet = (Button) findViewById(R.id.options_activity_sikayet_btn);
        btnSikayet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An explicit Intent is built here instead of using openActivity because the extra
                // has to be attached before the activity starts.
                Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
                intent.putExtra("titleType", 1);
                startActivity(intent);
            }
        });

        Button btnSikayetTakip = (Button) findViewById(R.id.options_activity_sikayet_takip_btn);
        btnSikayetTakip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openActivity(SikayetTakipQueryActivity.class);
            }
        });
    }
}
