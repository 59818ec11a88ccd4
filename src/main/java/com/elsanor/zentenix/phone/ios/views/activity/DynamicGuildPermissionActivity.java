package com.elsanor.zentenix.phone.ios.views.activity;

import ads.extensions.AppInitializer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class DynamicGuildPermissionActivity extends AppCompatActivity {

    int initParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception ignore) {
        }

        AppInitializer.initialize(this);
        setContentView(2131558440);
        // Codes 1 and 2 share one image and 3 has another. Any other value, including 0 when the
        // extra is absent, keeps the layout's image.
        switch (initParam) {
            case 1:
            case 2:
                ((ImageView) findViewById(2131362102)).setImageResource(2131231515);
                break;
            case 3:
                ((ImageView) findViewById(2131362102)).setImageResource(2131231517);
                break;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(2131362916).setOnClickListener(this::closeOnClick);

        // The screen closes on a tap or after four seconds, whichever comes first.
        new Handler().postDelayed(this::closeAfterDelay, 4000L);
    }

    private void closeOnClick(View view) {
        finish();
    }

    private void closeAfterDelay() {
        finish();
    }
}
