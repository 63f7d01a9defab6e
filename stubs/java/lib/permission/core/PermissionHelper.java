// Stand-in for the runtime-permission helper `lib.permission.core` (no library has this shape): only the members this app calls.
package lib.permission.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks the platform for runtime permissions on behalf of an activity. The answer comes back
 * through a small headless fragment, so the activity forwards nothing.
 */
public class PermissionHelper {
    private static final String TAG = "lib.permission.core.PermissionFragment";
    private static final String KEY_PERMISSIONS = "permissions";

    private final FragmentActivity activity;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * Calls back onGranted at once when everything is granted already. Otherwise shows the
     * rationale first if the platform says to, then asks for the missing permissions.
     */
    public void request(PermissionRequest request, final PermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        for (String permission : request.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        boolean explain = false;
        for (String permission : missing) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (!explain || TextUtils.isEmpty(request.getRationale())) {
            ask(missing, callback);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(request.getRationale())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask(missing, callback);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDenied(missing);
                    }
                })
                .show();
    }

    private void ask(List<String> permissions, PermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, permissions.toArray(new String[0]));
        fragment.setArguments(args);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Launches the platform's request when added and hands the answer to the callback. */
    public static class PermissionFragment extends Fragment {
        PermissionCallback callback;

        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        onResult(result);
                    }
                });

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                launcher.launch(requireArguments().getStringArray(KEY_PERMISSIONS));
            }
        }

        private void onResult(Map<String, Boolean> result) {
            List<String> denied = new ArrayList<>();
            for (String permission : requireArguments().getStringArray(KEY_PERMISSIONS)) {
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    denied.add(permission);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A fragment the platform made again after a restart has lost its callback.
            if (callback == null) {
                return;
            }
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
        }
    }
}
