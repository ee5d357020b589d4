/*
 * Runtime permission flow for an Activity or a support Fragment passed as a plain Object.
 * requestPermissions may show a rationale dialog and then asks the system, and the receiver
 * forwards the system result to onRequestPermissionsResult. That method sorts the permissions into
 * granted and denied lists and calls PermissionCallbacks. For permissions refused for good,
 * checkDeniedPermissionsNeverAskAgain can send the user to the app's settings page. Every public
 * entry checks the receiver type first, so the private helpers cast to Activity or Fragment
 * without further checks.
 */
package com.zenralix.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper. The receiver object (an Activity or a support Fragment) asks for
 * permissions, forwards onRequestPermissionsResult here and gets the PermissionCallbacks.
 */
public class EasyPermissions {

    /**
     * Implemented by the receiver; when the receiver does not implement it, results are still
     * sorted but no callback is made.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

        // Called after onPermissionsGranted when every requested permission was granted.
        void onPermissionsAllGranted();
    }

    /**
     * Whether every permission is granted (always true before Android 6).
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6 permissions are granted at install time, so no check is made.
            return true;
        }
        // Stops at the first permission that is not granted; an empty perms list returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions. When the system says a rationale should be shown, the rationale is
     * shown first: OK asks, cancel reports the permissions as denied.
     */
    public static void requestPermissions(final Object object, String rationale,
                                          final int requestCode, final String... perms) {
        checkCallingObject(object);
        boolean showRationale = false;
        for (String perm : perms) {
            // showRationale turns true if the system wants a rationale for any of the permissions;
            // once it is true, the || short-circuits and later permissions are not queried.
            showRationale = showRationale || shouldShowRequestPermissionRationale(object, perm);
        }
        if (!showRationale) {
            executePermissionsRequest(object, perms, requestCode);
            return;
        }
        Activity activity = getActivity(object);
        // A fragment without an activity has nowhere to show the dialog, so the request is dropped
        // with no callback.
        if (activity == null) {
            return;
        }
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick OK or
        // cancel.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executePermissionsRequest(object, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports every requested permission as denied under the same
                        // requestCode, as if the system had refused them all.
                        if (object instanceof PermissionCallbacks) {
                            List<String> denied = new ArrayList<>();
                            for (String perm : perms) {
                                denied.add(perm);
                            }
                            ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                        }
                    }
                })
                .show();
    }

    /**
     * Splits the result into granted and denied permissions and calls the receiver's callbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object object) {
        checkCallingObject(object);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Stops at the shorter of the two arrays, so mismatched lengths never index past either
        // one; empty arrays lead to no callback at all.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!(object instanceof PermissionCallbacks)) {
            return;
        }
        PermissionCallbacks callbacks = (PermissionCallbacks) object;
        // Callbacks run in a fixed order: granted first, then denied, then onPermissionsAllGranted
        // only when nothing was denied. For example, results GRANTED, DENIED give
        // onPermissionsGranted and onPermissionsDenied with one entry each, and no
        // onPermissionsAllGranted.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
        if (!granted.isEmpty() && denied.isEmpty()) {
            callbacks.onPermissionsAllGranted();
        }
    }

    /**
     * If a denied permission was denied for good ("don't ask again"), shows the rationale with a
     * button to the app's system settings page. Returns whether the dialog was shown.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String rationale,
                                                              int positiveButton, int negativeButton,
                                                              DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        checkCallingObject(object);
        for (String perm : deniedPerms) {
            // For a denied permission, a false rationale flag marks it as refused for good, so the
            // first such permission shows the dialog and returns; an empty deniedPerms list
            // returns false.
            if (!shouldShowRequestPermissionRationale(object, perm)) {
                final Activity activity = getActivity(object);
                if (activity == null) {
                    return false;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system details page for this app's own package, where
                                // the user can grant the permission by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                        .show();
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        }
        // Anything that is not an Activity is taken to be a support Fragment, which
        // checkCallingObject has already ensured.
        return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
    }

    private static void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else {
            ((Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        }
        return ((Fragment) object).getActivity();
    }

    private static void checkCallingObject(Object object) {
        if (!(object instanceof Activity) && !(object instanceof Fragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a support Fragment");
        }
    }
}
