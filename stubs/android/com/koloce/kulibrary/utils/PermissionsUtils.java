// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check: passes at once when everything is granted, otherwise asks the user
 * and reports the answer once the activity forwards onRequestPermissionsResult.
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 0x4B50;
    private static final PermissionsUtils INSTANCE = new PermissionsUtils();

    private IPermissionsResult pending;

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermissions();
    }

    public static PermissionsUtils getInstance() {
        return INSTANCE;
    }

    public void checkPermissions(Activity activity, String[] permissions, IPermissionsResult result) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (result != null) {
                result.passPermissions();
            }
            return;
        }
        pending = result;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        IPermissionsResult result = pending;
        pending = null;
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            result.passPermissions();
        } else {
            result.forbidPermissions();
        }
    }
}
