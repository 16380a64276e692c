/*
 * Filters the requested permissions down to those not yet granted. It calls onGranted at once when
 * none are missing; otherwise it adds a PermissionFragment with no view that carries the missing
 * permissions and the listener. The fragment launches the AndroidX multiple-permissions request in
 * onCreate. Its result callback builds the denied list from the fragment's own array, calls the
 * listener and removes the fragment. permissions and listener are set directly on the fragment
 * instance rather than passed as arguments, so they live only in that instance.
 */
package com.quavitro.speedfuture.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. Permissions already granted are not asked for again; the missing ones are
 * requested through a fragment without a view, which receives the user's answer, reports it and
 * removes itself. activity must be a FragmentActivity.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";

    public void requestRuntimePermission(Activity activity, String[] permissions, PermissionListener listener) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // With CAMERA already granted and a location permission not, only the location
            // permission is requested, and only it can appear in the denied list.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (missingPermissions.isEmpty()) {
            listener.onGranted();
            return;
        }

        PermissionFragment fragment = new PermissionFragment();
        // The fields are assigned before the transaction is committed, so they are already in
        // place when onCreate runs.
        fragment.permissions = missingPermissions.toArray(new String[0]);
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Asks for permissions when created and reports every one not granted as denied.
     */
    public static class PermissionFragment extends Fragment {
        private String[] permissions;
        private PermissionListener listener;

        /**
         * The launcher is registered in a field initializer because AndroidX requires
         * registerForActivityResult to be called before the fragment is created.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (String permission : permissions) {
                        // A permission missing from the result map gives null, which counts as
                        // denied, the same as FALSE.
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            deniedPermissions.add(permission);
                        }
                    }
                    if (deniedPermissions.isEmpty()) {
                        listener.onGranted();
                    } else {
                        listener.onDenied(deniedPermissions);
                    }
                    // The fragment removes itself once it has reported, so each request leaves no
                    // fragment behind.
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                });

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 重建后已没有请求者，直接移除
            if (listener == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }
    }
}
