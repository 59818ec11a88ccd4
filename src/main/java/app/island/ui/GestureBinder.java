/*
 * Attaches tap and long-press handling to a view and maps each gesture to an action id stored in
 * shared preferences. Touch events go to a GestureDetector whose VolumeGestureListener also
 * changes media volume on horizontal flings. Its tap callbacks pass through the static dispatch
 * methods to the perform methods. Each perform method reads the id stored under its gesture's key
 * and hands it to performAction, which either runs one of the three constructor callbacks or acts
 * on the service directly.
 */
package app.island.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.billing.GestureCallback;
import app.zentenix.bubble.QuickSettingsExpandView;

import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.views.activity.DynamicGestureActionActivity;

public final class GestureBinder {
    private final View view;
    private final DynamicServiceControlNew service;
    /**
     * The three callbacks are run only from performAction, for ids 1, 2 and 5 respectively.
     */
    private final Function0 onOpenAppCallback;
    private final Function0 onBigViewCallback;
    private final Function0 onRemoveMessageCallback;

    public GestureBinder(
            View view,
            DynamicServiceControlNew dynamicServiceControlNew,
            Function0 onCallBackOpenApp,
            Function0 onCallBackBigView,
            Function0 onCallBackRemoveMessage) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dynamicServiceControlNew, "dynamicServiceControlNew");
        Intrinsics.checkNotNullParameter(onCallBackOpenApp, "onCallBackOpenApp");
        Intrinsics.checkNotNullParameter(onCallBackBigView, "onCallBackBigView");
        Intrinsics.checkNotNullParameter(onCallBackRemoveMessage, "onCallBackRemoveMessage");
        this.view = view;
        this.service = dynamicServiceControlNew;
        this.onOpenAppCallback = onCallBackOpenApp;
        this.onBigViewCallback = onCallBackBigView;
        this.onRemoveMessageCallback = onCallBackRemoveMessage;

        // The detector and listener are reached only through the touch listener set below, and are
        // built from the view's context.
        GestureDetector detector = new GestureDetector(
                view.getContext(),
                new VolumeGestureListener(
                        view.getContext(),
                        new GestureCallback() {

                            @Override
                            public void onLongPress() {
                                dispatchLongPress(GestureBinder.this);
                            }

                            @Override
                            public void onDoubleTap() {
                                dispatchDoubleTap(GestureBinder.this);
                            }

                            @Override
                            public void onSingleTap() {
                                dispatchSingleTap(GestureBinder.this);
                            }
                        }));

        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((v, event) -> handleTouch(detector, v, event));
    }

    /**
     * performClick runs whenever the detector reports an event handled, and because the listener's
     * onDown returns true, that includes each initial down. Returning false leaves events the
     * detector did not handle to the view.
     */
    private static final boolean handleTouch(GestureDetector detector, View view, MotionEvent event) {
        Intrinsics.checkNotNull(event);
        if (detector.onTouchEvent(event)) {
            view.performClick();
            return true;
        }
        return false;
    }

    public static final void dispatchDoubleTap(GestureBinder binder) {
        binder.performDoubleTap();
    }

    public static final void dispatchLongPress(GestureBinder binder) {
        binder.performLongPress();
    }

    public static final void dispatchSingleTap(GestureBinder binder) {
        binder.performSingleTap();
    }

    private final void performDoubleTap() {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // A missing setting falls back to 3, which binds a QuickSettingsExpandView.
        performAction(SystemSettingsUtils.getSharedPrefs(context).getInt(DynamicGestureActionActivity.GestureAction.DOUBLETAP.toString(), 3));
    }

    // Action ids stored in the gesture settings
    private final void performAction(int action) {
        // 1 runs onOpenAppCallback, 2 runs onBigViewCallback, 3 binds a new
        // QuickSettingsExpandView to the service, 4 calls clearNotifications and 5 runs
        // onRemoveMessageCallback. Any other id does nothing.
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    if (action != 4) {
                        if (action == 5) {
                            onRemoveMessageCallback.invoke();
                            return;
                        }
                        return;
                    }
                    this.service.clearNotifications();
                    return;
                }
                DynamicServiceControlNew service;
                (service = this.service).bindDynamicView(new QuickSettingsExpandView(service));
                return;
            }
            onBigViewCallback.invoke();
            return;
        }
        onOpenAppCallback.invoke();
    }

    private final void performLongPress() {
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Defaults to 2, which runs onBigViewCallback.
        performAction(SystemSettingsUtils.getSharedPrefs(context).getInt(DynamicGestureActionActivity.GestureAction.LONGPRESS.toString(), 2));
    }

    private final void performSingleTap() {
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Defaults to 1, which runs onOpenAppCallback.
        performAction(SystemSettingsUtils.getSharedPrefs(context).getInt(DynamicGestureActionActivity.GestureAction.SINGLETAP.toString(), 1));
    }
}
