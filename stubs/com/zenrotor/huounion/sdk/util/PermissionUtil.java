// Stand-in for the union SDK host: checks and requests runtime permissions, and sorts the
// player's answer into granted, denied or permanently denied.
package com.zenrotor.huounion.sdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

        void onPermissionPermanentlyDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(String... perms) {
        for (String perm : perms) {
            if (HuoUnionSDK.getInstance().getContext().checkSelfPermission(perm)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The rationale is not shown: the request goes to the system at once. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode,
                                          PermissionCallbacks callbacks, String... perms) {
        activity.requestPermissions(perms, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean permanently = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                permanently |= !activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        } else if (permanently) {
            callbacks.onPermissionPermanentlyDenied(requestCode, denied);
        } else {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
