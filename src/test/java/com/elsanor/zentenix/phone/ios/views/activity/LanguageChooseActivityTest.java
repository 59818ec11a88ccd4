package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ads.extensions.AppInitializer;
import com.elsanor.zentenix.phone.ios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageChooseActivityTest {

    @Test
    public void pickedLanguageIsSavedAndTheHomeScreenComesBackInIt() {
        Intent intent = MainActivityTest.click(MainActivityTest.openMain(), R.id.btn_language);
        LanguageChooseActivity chooser = Robolectric.buildActivity(LanguageChooseActivity.class, intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.language_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2340);
        list.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ja", AppInitializer.getLanguage(chooser).getCode());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("ja", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
