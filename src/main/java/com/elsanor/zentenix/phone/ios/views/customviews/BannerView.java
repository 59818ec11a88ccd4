package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsanor.zentenix.phone.ios.R;

/**
 * The "go premium" banner at the top of the settings: an icon, a title and a subtitle; a tap
 * opens the paywall (PaymentMainActivity).
 */
public class BannerView extends LinearLayout {

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int unit = getResources().getDisplayMetrics().widthPixels / 40;
        setPadding(unit * 2, unit * 2, unit * 2, unit * 2);
        setBackgroundColor(context.getColor(R.color.banner_background));

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_premium_banner);
        LayoutParams iconParams = new LayoutParams(unit * 5, unit * 5);
        iconParams.setMarginEnd(unit * 2);
        addView(icon, iconParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextSFPro title = new TextSFPro(context);
        title.setScaledTextStyle(600, 4.5f);
        title.setTextColor(Color.WHITE);
        title.setText(R.string.banner_premium_title);
        texts.addView(title);
        TextSFPro subtitle = new TextSFPro(context);
        subtitle.setScaledTextStyle(400, 3.5f);
        subtitle.setTextColor(Color.WHITE);
        subtitle.setText(R.string.banner_premium_subtitle);
        texts.addView(subtitle);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(context, "com.elsanor.zentenix.phone.ios.views.activity.PaymentMainActivity");
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        });
    }
}
