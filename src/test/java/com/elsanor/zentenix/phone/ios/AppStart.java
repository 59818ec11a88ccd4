package com.elsanor.zentenix.phone.ios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part of a start, as Android does it: the README's start command runs this class.
 * Robolectric creates the manifest's Application; this launches the manifest's launcher activity,
 * runs the main looper, and starts each activity that the app asks for, printing each screen's
 * class and saving a PNG of it under target/screens/. Not one of the tests (its name has no Test).
 */
public class AppStart {
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
        List<String> missing = new ArrayList<>();
        for (String name : new String[] {applicationName(manifest), launcherName(manifest)}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            System.out.println("Cannot start: still left out of the build: " + missing);
            return;
        }
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
    }

    /** Runs under Robolectric: the Application is the manifest's. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void run() throws Exception {
            if (System.getProperty("start.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                Activity activity = controller.get();
                intent = null;
                // Let the screen's timers and posted work run, 100 ms at a time (and let its background
                // threads run too, in real time), until it asks for another or 30 s have passed.
                for (int s = 0; s < 300 && intent == null; s++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    if (intent == null) intent = shadowOf(activity).getNextStartedActivity();
                }
                File png = new File(dir, String.format("%02d-%s.png", n, type.getSimpleName()));
                save(activity.getWindow().getDecorView(), png);
                System.out.println("Screen " + n + ": " + type.getName() + " -> " + png);
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("Asked for an activity outside the app: " + intent);
                    intent = null;
                }
            }
        }

        private static void save(View view, File png) throws Exception {
            int width = 1080, height = 2340;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static String applicationName(String manifest) {
        return qualify(find(manifest, "<application[^>]*android:name=\"([^\"]+)\""));
    }

    private static String launcherName(String manifest) {
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>((?:(?!</activity>).)*)</activity>",
                Pattern.DOTALL).matcher(manifest);
        while (m.find()) {
            if (m.group(2).contains("android.intent.category.LAUNCHER")) return qualify(m.group(1));
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        if (!m.find()) throw new IllegalStateException("not in the manifest: " + regex);
        return m.group(1);
    }

    private static String qualify(String name) {
        return name.startsWith(".") ? "com.elsanor.zentenix.phone.ios" + name : name;
    }
}
