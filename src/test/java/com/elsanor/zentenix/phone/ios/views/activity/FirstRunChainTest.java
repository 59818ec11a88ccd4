package com.elsanor.zentenix.phone.ios.views.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstRunChainTest {
    static Intent next(Activity a, int seconds) throws InterruptedException {
        for (int s = 0; s < seconds * 10; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent x = shadowOf(a).getNextStartedActivity();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (x != null) i = x;
            if (i != null) return i;
            Thread.sleep(5);
        }
        return null;
    }

    static void layout(Activity a) {
        android.view.View v = a.getWindow().getDecorView();
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2340, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2340);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent i = next(a, 40);
        System.out.println("PROBE next: " + i);
        a = Robolectric.buildActivity(LanguageStartActivity.class, i).setup().get();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(com.elsanor.zentenix.phone.ios.R.id.list);
        layout(a);
        System.out.println("PROBE list children " + list.getChildCount() + " done vis " + a.findViewById(com.elsanor.zentenix.phone.ios.R.id.description).getVisibility() + " top " + a.findViewById(com.elsanor.zentenix.phone.ios.R.id.price).getVisibility());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(com.elsanor.zentenix.phone.ios.R.id.description).performClick();
        a.findViewById(com.elsanor.zentenix.phone.ios.R.id.price).performClick();
        i = next(a, 20);
        System.out.println("PROBE lang next: " + i + " saved " + ads.extensions.AppInitializer.getLanguage(a));
        a = Robolectric.buildActivity(StartPageActivity.class, i).setup().get();
        layout(a);
        androidx.viewpager2.widget.ViewPager2 pager = a.findViewById(com.elsanor.zentenix.phone.ios.R.id.pager);
        for (int k = 0; k < 4; k++) {
            System.out.println("PROBE page " + pager.getCurrentItem() + " of " + pager.getAdapter().getItemCount());
            a.findViewById(com.elsanor.zentenix.phone.ios.R.id.nextBtn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            layout(a);
        }
        i = next(a, 20);
        System.out.println("PROBE start next: " + i);
        a = Robolectric.buildActivity(ActionPageActivity.class, i).setup().get();
        layout(a);
        androidx.recyclerview.widget.RecyclerView anims = a.findViewById(com.elsanor.zentenix.phone.ios.R.id.recyclerList);
        System.out.println("PROBE anims " + anims.getChildCount());
        anims.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("PROBE anim now " + com.elsanor.zentenix.phone.ios.utils.AppsUtils.getAnimationRes(a));
        a.findViewById(com.elsanor.zentenix.phone.ios.R.id.caption).performClick();
        i = next(a, 20);
        System.out.println("PROBE action next: " + i + " anim " + com.elsanor.zentenix.phone.ios.utils.AppsUtils.getAnimationRes(a) + " rainbow " + com.elsanor.zentenix.phone.ios.R.raw.rainbow + " count " + ads.extensions.AppInitializer.getCount(a));
        for (int n = 0; n < 6 && i != null && i.getComponent() != null; n++) {
            a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
            i = next(a, 40);
            System.out.println("PROBE " + a.getClass().getSimpleName() + " next: " + i);
        }
    }
}
