/*
 * Runtime permission flow for API 23 and above. checkAndRequestPermissions either reports success
 * at once, asks the system for permissions or shows the settings dialog from PermissionSetting.
 * onRequestPermissionsResult takes the system's answer: for request codes 100 to 104 it calls
 * dispatchMultiPermissionResult, which re-checks the permissions, splits the denied ones by
 * whether a rationale should be shown and shows a PermissionRequestDialog for the first non-empty
 * group. Results go out through PermissionGrant.onPermissionResult, but a path that opens a
 * dialog, a system request or the settings page does not call it at that point. isCameraAvailable
 * is a separate probe.
 */
package com.brirovio.sina.dr.lib.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.brirovio.sina.libcommon.utils.UtilSharedP;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * Collects, in input order, each permission not yet granted; an empty array gives an empty
     * list. If checkSelfPermission throws a RuntimeException for any entry, the method returns
     * null instead of a partial list.
     */
    private static ArrayList<String> getDeniedPermissions(Activity activity, String[] permissions) {
        ArrayList<String> needPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result;
            try {
                result = ContextCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }

            if (result != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + permission);
                needPermissions.add(permission);
            }
        }
        return needPermissions;
    }

    /**
     * Uses the same not-granted check, then splits the results by
     * shouldShowRequestPermissionRationale. True means the user denied the permission before
     * without choosing never ask again; false covers first requests and permanently denied ones.
     * isNoRationale chooses which list is returned and the other is discarded, so a caller that
     * wants both groups calls this method twice.
     */
    private static ArrayList<String> filterPermissions(Activity activity, String[] permissions, boolean isNoRationale) {
        ArrayList<String> rationalePerms = new ArrayList<>();
        ArrayList<String> noRationalePerms = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result;
            try {
                result = ContextCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }

            if (result != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    Log.d(TAG, "shouldShowRequestPermissionRationale true");
                    rationalePerms.add(permission);
                } else {
                    Log.d(TAG, "shouldShowRequestPermissionRationale false  ");
                    noRationalePerms.add(permission);
                }
            }

        }
        return isNoRationale ? noRationalePerms : rationalePerms;
    }

    public static void checkAndRequestPermissions(Activity activity,
                                        int permissionRequestCode ,
                                        UtilSharedP utilShared,
                                        String[] permissions,
                                        PermissionGrant permissionGrant,
                                        boolean isMissingPermissionDialog ,
                                        PermissionSetting fromSetting) {

        // Below API 23 permissions are granted at install time, so success is reported without any
        // check.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            permissionGrant.onPermissionResult(permissionRequestCode, true);
        }
        else {
            // All three lists come from the same input, and the last two split the first. Example:
            // CAMERA was denied once and RECORD_AUDIO was never asked; this gives LPermission
            // [CAMERA, RECORD_AUDIO], rationalePerms [CAMERA] and noRationalePerms [RECORD_AUDIO].
            List<String> LPermission = getDeniedPermissions(activity,permissions);
            List<String> rationalePerms = filterPermissions(activity,permissions,false);
            List<String> noRationalePerms = filterPermissions(activity,permissions,true);

            boolean isMissingPermissionChecked = false;
            // Codes 100 to 104 each read their own flag from utilShared. Any other code leaves the
            // flag false, so those requests always take the system-request branches.
            switch (permissionRequestCode){
                case 100:
                    isMissingPermissionChecked = utilShared.isCameraPermissionChecked();
                    break;
                case 101:
                    isMissingPermissionChecked = utilShared.isLocationPermissionChecked();
                    break;
                case 102:
                    isMissingPermissionChecked = utilShared.isMicrophonePermissionChecked();
                    break;
                case 103:
                    isMissingPermissionChecked = utilShared.isPhotoPermissionChecked();
                    break;
                case 104:
                    isMissingPermissionChecked = utilShared.isStoragePermissionChecked();
                    break;
            }

            // While the flag is true, the else-if branches are skipped. If nothing is denied,
            // control falls through to the success callback at the end.
            if(isMissingPermissionChecked){
                if(LPermission.size()>0) {
                    // When the flag is set, only the settings dialog is shown. No runtime
                    // permission request is made here.
                    fromSetting.requestPermissions(activity,LPermission.toArray(new String[LPermission.size()]));
                    return;
                }
            }
            else if (rationalePerms.size() > 0) {
                // Rationale permissions are requested first, and the no-rationale ones wait for a
                // later call. In the example above, only CAMERA is requested now.
                ActivityCompat.requestPermissions(activity, rationalePerms.toArray(new String[rationalePerms.size()]), permissionRequestCode);
                return;
            }
            else if (noRationalePerms.size() > 0) {
                // requestPermissions is asynchronous: the answer arrives later in the activity's
                // onRequestPermissionsResult callback with the same code, which is the input
                // onRequestPermissionsResult below takes.
                ActivityCompat.requestPermissions(activity, noRationalePerms.toArray(new String[noRationalePerms.size()]), permissionRequestCode);
                return;
            }
            // Reached when no permission is denied, including the case where the flag is set and
            // the denied list is empty.
            permissionGrant.onPermissionResult(permissionRequestCode, true);
        }
    }

    /**
     * On confirm with isRationale true, the system is asked again with the same request code, so
     * the answer re-enters onRequestPermissionsResult. With isRationale false, this app's settings
     * page opens. Only cancel reports a result, and it reports denial for requestCode.
     */
    private static void showPermissionDialog(final Activity activity, final int requestCode, String[] permissions, boolean rationale, boolean isMissingPermissionDialog, final PermissionUtils.PermissionGrant permissionGrant) {
        final PermissionRequestDialog permissionRequestDialog = PermissionRequestDialog.newInstance(permissions, rationale, isMissingPermissionDialog);
        permissionRequestDialog.setOnDismissListener(new PermissionRequestDialog.OnDismissListener() {
            @Override
            public void onConfirm(String[] deniedPermissions, boolean isRationale) {
                if (isRationale) {
                    // An empty denied array sends no request and makes no callback.
                    if (deniedPermissions.length > 0) {
                        ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
                    }

                } else {
                    //open setting
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Log.d(TAG, "getPackageName(): " + activity.getPackageName());
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    // Request code 105 marks the return from the settings page in the activity's
                    // onActivityResult; no permission result is reported from here.
                    activity.startActivityForResult(intent, 105);
                }
            }

            @Override
            public void onCancel(String[] deniedPermissions) {
                permissionGrant.onPermissionResult(requestCode, false);
            }
        });
        permissionRequestDialog.show(activity.getFragmentManager(), "PERMISSION.DIALOG");
    }

    /**
     * Handles the result of a permission request.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionGrant permissionGrant, boolean isMissingPermissionDialog) {
        // With no listener there is no one to report to, so the result is dropped.
        if (permissionGrant == null) {
            return;
        }
        Log.d(TAG, "requestPermissionsResult requestCode:" + requestCode);

        switch (requestCode) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
                dispatchMultiPermissionResult(activity, requestCode, permissions, grantResults, permissionGrant, isMissingPermissionDialog);
                break;
            default:
                // Success requires exactly one result and that it be granted. An empty
                // grantResults array, which the platform delivers when a request is interrupted,
                // counts as denied.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    permissionGrant.onPermissionResult(requestCode, true);
                } else {
                    Log.i(TAG, "onRequestPermissionsResult PERMISSION_DENIED");
                    permissionGrant.onPermissionResult(requestCode, false);
                }
                break;
        }
    }

    /**
     * grantResults is used only in the log. Each permission's current state is checked again, and
     * the denied ones are split by rationale the same way filterPermissions does.
     */
    private static void dispatchMultiPermissionResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionGrant permissionGrant, boolean isMissingPermissionDialog) {
        Log.d(TAG, "requestMultiResult:" + permissions + grantResults);
        ArrayList<String> permissionList = new ArrayList<>();
        ArrayList<String> dontTipsPermissionList = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permissionList.add(permissions[i]);
                } else {
                    dontTipsPermissionList.add(permissions[i]);
                }
            }
        }
        //show rational permission Dialog
        if (permissionList.size() > 0) {
            // Rationale permissions take priority. With CAMERA needing a rationale and
            // RECORD_AUDIO permanently denied, only the CAMERA dialog shows now.
            showPermissionDialog(activity, requestCode, permissionList.toArray(new String[permissionList.size()]), true, isMissingPermissionDialog, permissionGrant);
        }
        //open setting
        else if (dontTipsPermissionList.size() > 0) {
            showPermissionDialog(activity, requestCode, dontTipsPermissionList.toArray(new String[dontTipsPermissionList.size()]), false, isMissingPermissionDialog, permissionGrant);
        }
        //permit all permissions
        else {
            permissionGrant.onPermissionResult(requestCode, true);
        }
    }

    /**
     * Opens the default camera and writes its own parameters back. Any exception, including the
     * camera being busy or open returning null on a device without a back camera, counts as
     * unavailable.
     */
    public static boolean isCameraAvailable() {
        Camera mCamera = null;
        boolean isCameraAvailable = true;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCameraAvailable = false;
        }
        // The release runs whether or not the probe failed, so the camera is not held after this
        // method returns.
        if (mCamera != null) {
            mCamera.release();
        }
        return isCameraAvailable;
    }

    public interface PermissionGrant {
        void onPermissionResult(int requestCode, boolean isPermitted);
    }
}
