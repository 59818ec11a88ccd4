package app.permission.fragment;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.NotificationServiceDynamic;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.FeatureFlags;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.views.activity.DynamicGuildPermissionActivity;

import app.billing.SettingsObserver;

/**
 * One permission page. permissionType chooses the texts, icon and button action: 1 is notification
 * access, 2 is accessibility and 3 is battery. Any other value leaves the layout's default content
 * and sets no click action.
 */
public class PermissionFragment extends Fragment {
    private static final int PERMISSION_NOTIFICATION = 1;
    private static final int PERMISSION_ACCESSIBILITY = 2;
    private static final int PERMISSION_BATTERY = 3;

    private final String TAG = PermissionFragment.class.getSimpleName();
    private int permissionType;
    private Context context;

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public PermissionFragment() {
        super();
    }

    private PermissionFragment(int permissionType) {
        this.permissionType = permissionType;
    }

    /**
     * This factory is the only way to set permissionType.
     */
    public static PermissionFragment newInstance(int permissionType) {
        PermissionFragment fragment = new PermissionFragment(permissionType);
        // Kept in the arguments too, so a fragment the framework recreates shows the same page.
        Bundle arguments = new Bundle();
        arguments.putInt("permission_type", permissionType);
        fragment.setArguments(arguments);
        return fragment;
    }


    private SettingsObserver notificationObserver;

    /**
     * The View parameter lets this method serve as a click-listener method reference, and it is
     * never read. The system dialog opens only when both battery checks pass. A missing settings
     * handler throws, and that exception is ignored.
     */
    private void requestIgnoreBatteryOptimization(View view) {
        if (AppsUtils.isBatteryOptimizationActive(requireContext())) {
            try {
                Intent intent = new Intent();
                String packageName = requireActivity().getPackageName();
                PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + packageName));
                        startActivity(intent);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Settings opens first and the guide activity second, so the guide sits on top of the settings
     * screen. FeatureFlags.enabled is cleared only when both launches succeed.
     */
    private void openNotificationListenerSettings(View view) {
        try {
            ComponentName componentName = new ComponentName(context, NotificationServiceDynamic.class);
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).putExtra(":settings:fragment_args_key", componentName.flattenToString());
            startActivity(intent);
            Intent startForceClose = new Intent(context, DynamicGuildPermissionActivity.class);
            startForceClose.putExtra("init_param", PERMISSION_NOTIFICATION);
            startActivity(startForceClose);
            FeatureFlags.enabled = false;
        } catch (Exception ignored) {
        }
    }

    private SettingsObserver accessibilityObserver;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept for observers and listeners that run after later lifecycle
        // callbacks.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) permissionType = getArguments().getInt("permission_type", permissionType);
        if (permissionType == PERMISSION_NOTIFICATION && context != null && isAdded() && !isDetached() && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            (notificationObserver = new SettingsObserver.SettingsObserverAdapter(context.getContentResolver()) {
                @Override
                public void onSettingChanged(boolean selfChange) {
                    Log.i(TAG, "mNotificationBadgingObserver " + selfChange);
                    // Once access is granted, this relaunches the host activity's own intent and
                    // then unregisters, so it acts once. The isAdded check skips callbacks that
                    // arrive after detach.
                    if (SystemSettingsUtils.isNotificationListenerEnabled(context) && isAdded() && getActivity() != null) {
                        Intent intent = getActivity().getIntent();
                        startActivity(intent);
                        notificationObserver.unregister();
                    }
                }
            }).observe("enabled_notification_listeners");
        }
        // Same pattern as above, watching the accessibility services setting instead.
        if (permissionType == PERMISSION_ACCESSIBILITY && context != null && isAdded() && !isDetached() && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            (accessibilityObserver = new SettingsObserver.SettingsObserverAdapter(context.getContentResolver()) {
                @Override
                public void onSettingChanged(boolean selfChange) {
                    Log.i(TAG, "mAccessibilityObserver " + selfChange);
                    if (AppsUtils.isAccessibilityServiceEnabled(context) && isAdded() && getActivity() != null) {
                        Intent intent = getActivity().getIntent();
                        startActivity(intent);
                        accessibilityObserver.unregister();
                    }
                }
            }).observe("enabled_accessibility_services");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_permission_item, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An observer is still registered if access was never granted. Unregistering here ties its
        // lifetime to the fragment.
        if (accessibilityObserver != null) {
            accessibilityObserver.unregister();
        }
        if (notificationObserver != null) {
            notificationObserver.unregister();
        }
    }

    void setupViews(View view) {

        TextView allowLabel = view.findViewById(R.id.tv_button);
        TextView headLabel = view.findViewById(R.id.tv_title);
        ImageView logo = view.findViewById(R.id.iv_logo);
        TextView descriptionLabel = view.findViewById(R.id.tv_des);
        OsSwitchView toggleBattery = view.findViewById(R.id.toggle_permission);
        // The switch is display-only: it always starts off and cannot be changed by the user.
        toggleBattery.setChecked(false, false);
        toggleBattery.setEnabled(false);
        switch (permissionType) {
            case PERMISSION_NOTIFICATION:
                SystemSettingsUtils.logScreenEvent("notification_scr", context);
                headLabel.setText(R.string.dynamic_permission_notification_title);
                logo.setImageResource(R.drawable.ic_permission_noti);
                allowLabel.setText(R.string.native_allow);
                descriptionLabel.setText(R.string.dynamic_permission_notification_des);
                allowLabel.setOnClickListener(this::openNotificationListenerSettings);
                break;
            case PERMISSION_ACCESSIBILITY:
                SystemSettingsUtils.logScreenEvent("accessibility_scr", context);
                headLabel.setText(R.string.dynamic_permission_accessibility_title);
                logo.setImageResource(R.drawable.ic_permission_acc);
                allowLabel.setText(R.string.native_allow);
                descriptionLabel.setText(R.string.dynamic_permission_accessibility_des);
                allowLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppOpsManager opsManager = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
                        // The watch is registered before settings opens, so a change made there is
                        // not missed. The listener removes itself on its first callback.
                        opsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, "com.elsanor.zentenix.phone.ios", new AppOpsManager.OnOpChangedListener() {
                            @Override
                            public void onOpChanged(@NonNull String op, @Nullable String packageName) {
                                opsManager.stopWatchingMode(this);
                                Activity activity = (Activity) context;
                                Intent intent = activity.getIntent();
                                // The flags are added to the host's stored intent object, so later
                                // getIntent calls see them too. The host restarts in a fresh task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                FeatureFlags.enabled = false;
                            }
                        });
                        try {
                            // Exceptions from a missing settings screen are ignored, and then the
                            // flag is not cleared.
                            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            FeatureFlags.enabled = false;
                        } catch (Exception ignored) {
                        }
                    }
                });
                break;
            case PERMISSION_BATTERY:
                SystemSettingsUtils.logScreenEvent("battery_scr", context);
                headLabel.setText(R.string.dynamic_battery_unrestricted_title);
                logo.setImageResource(R.drawable.ic_battery_optimization);
                allowLabel.setText(R.string.native_allow);
                descriptionLabel.setText(R.string.dynamic_battery_unrestricted_des);
                allowLabel.setOnClickListener(this::requestIgnoreBatteryOptimization);
                break;
        }
    }

}
