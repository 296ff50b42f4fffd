/*
 * Checks the phone-state and external-storage permissions and asks only for the missing ones.
 * Before API 23, install-time grants apply, so every check passes. When a request is made, its
 * result arrives in the activity's onRequestPermissionsResult with the given request code.
 */
package com.nordetia.jubaosdk.shell.cashier.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the cashier needs: phone state and storage.
 */
public class PermissionUtil {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean hasPermission(Context context, String permission) {
        // Context.checkSelfPermission exists only from API 23, so the version test must come first
        // on older devices.
        return Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether all are granted; if not and request is set, asks for the missing ones.
     */
    public static boolean checkAndRequestPermissions(Activity activity, boolean request, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (request) {
            // Reached only on API 23 and later, where Activity.requestPermissions exists. The
            // request is asynchronous, so false is returned now even if the user grants next;
            // check again from the result callback.
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
        return false;
    }
}
