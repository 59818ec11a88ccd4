/*
 * Shows a short guide image over a transparent window for the permission step named by the
 * "init_param" extra. The screen closes when the close view is tapped or after four seconds,
 * whichever comes first.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import ads.extensions.AppInitializer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elsanor.zentenix.phone.ios.R;

public class DynamicGuildPermissionActivity extends AppCompatActivity {

    int initParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra yields 0, which matches no case below and leaves the layout's own
            // image.
            this.initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception ignore) {
        }

        AppInitializer.initialize(this);
        setContentView(R.layout.guild_permission);
        // Codes 1 and 2 share the access guide image, and 3 shows the battery guide image.
        switch (initParam) {
            case 1:
            case 2:
                ((ImageView) findViewById(R.id.guild_image)).setImageResource(R.drawable.guide_permission_access);
                break;
            case 3:
                ((ImageView) findViewById(R.id.guild_image)).setImageResource(R.drawable.guide_battery_optimization);
                break;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.guild_close).setOnClickListener(this::closeOnClick);

        // Posted with 4000 ms delay on the main looper; it is scheduled even if the user taps
        // close first.
        new Handler().postDelayed(this::closeAfterDelay, 4000L);
    }

    private void closeOnClick(View view) {
        finish();
    }

    private void closeAfterDelay() {
        finish();
    }
}
