/*
 * Checks Android runtime permissions and asks for them. checkPermission asks for one permission,
 * and only when it is not already granted. isStorageGranted and isCameraGranted only report the
 * current status for external-storage writes and the camera, and never prompt the user.
 */
package garbedor.golfapp.social.campreview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

	/*
     * Check if version is marshmallow and above.
	 * Used in deciding to ask runtime permission
	 */

    public static void checkPermission(final Activity activity, final String permissionString, final int permissionCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int existingPermissionStatus = ContextCompat.checkSelfPermission(activity, permissionString);

            // The request is asynchronous: the answer comes back through the activity's
            // onRequestPermissionsResult with permissionCode, so callers can't assume the
            // permission is granted when this returns.
            if (existingPermissionStatus != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permissionString}, permissionCode);
            }
        }
    }

    public static boolean isStorageGranted(Context activity) {
        int storagePermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return storagePermissionGranted == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraGranted(Context activity) {
        int cameraPermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        return cameraPermissionGranted == PackageManager.PERMISSION_GRANTED;
    }

}
