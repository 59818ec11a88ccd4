package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ShortcutDetailActivityTest {

    static void install(Application app, String pkg, String label) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        appInfo.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".MainActivity";
        activity.applicationInfo = appInfo;
        LauncherActivityInfo launcher = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                        activity, new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())));
        shadowOf((LauncherApps) app.getSystemService(Context.LAUNCHER_APPS_SERVICE))
                .addActivity(Process.myUserHandle(), launcher);
    }

    @Test
    public void appPickedForSlotOneIsStoredWhereTheQuickSettingsCardReadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.mail", "Mail");
        install(app, "com.example.maps", "Maps");
        AppsUtils.setViewEnabled(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_shortcuts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShortcutsActivity shortcuts = Robolectric.buildActivity(ShortcutsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shortcuts.findViewById(R.id.sample_layout_view_children_root_layout1).performClick();
        IntentForResult request = shadowOf(shortcuts).getNextStartedActivityForResult();
        ShortcutDetailActivity detail =
                Robolectric.buildActivity(ShortcutDetailActivity.class, request.intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.shortcut_detail_list);
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
        list.getChildAt(1).performClick();

        assertEquals("com.example.maps", AppsUtils.getShortcutApp1(app));
        shadowOf(shortcuts).receiveResult(request.intent, shadowOf(detail).getResultCode(), null);
        assertEquals("Maps", ((TextView) shortcuts.findViewById(R.id.txt_time_noti)).getText().toString());
    }
}
