/*
 * Decides when SocialFragment may show the camera preview. verifyPermissions checks camera and
 * external-storage access and starts the preview at once if both are granted. Otherwise it asks
 * the fragment to request them under its own request code. The fragment must pass its permission
 * results to onRequestPermissionsResult, which rechecks both permissions and starts the preview
 * when they are now granted.
 */
package garbedor.golfapp.social;

import garbedor.golfapp.R;
import garbedor.golfapp.social.campreview.CamFragmentPreview;
import garbedor.golfapp.social.campreview.PermissionUtils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class SocialPresenter {

    private static final String TAG = "SocialPresenter";
    /**
     * Tags this presenter's permission request so onRequestPermissionsResult ignores results for
     * other requests.
     */
    private static final int REQUEST_CODE = 1234;
    private SocialFragment mView;
    private SocialModel mModel;
    /**
     * Set once both permissions have been seen as granted; later results with this code then start
     * the camera without rechecking.
     */
    private boolean mPermissionsGranted;


    public SocialPresenter(SocialFragment socialFragment) {
        mView = socialFragment;
        mModel = new SocialModel(this);
    }

    void verifyPermissions() {
        Log.d(TAG, "verifyPermissions: asking user for permissions.");
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Both permissions must be granted; if either one is missing, both are requested together.
        if (ContextCompat.checkSelfPermission(mView.getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mView.getActivity(), permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            mPermissionsGranted = true;
            startCamera2();
        } else {
            mView.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    private void startCamera2() {
        FragmentTransaction transaction = mView.getChildFragmentManager().beginTransaction();
        // Replace, rather than add, swaps out any preview already in the container, so calling
        // this again leaves a single camera fragment.
        transaction.replace(R.id.camera_container, CamFragmentPreview.newInstance(),  mView.getString(R.string.fragment_camera2));
        transaction.commit();
    }

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
            if(requestCode == REQUEST_CODE){
                // grantResults is not read. When the flag is still false, the camera starts if
                // both permissions are now granted; a denial is not asked again.
                if(mPermissionsGranted){
                    startCamera2();
                }else if(PermissionUtils.isCameraGranted(mView.getActivity()) && PermissionUtils.isStorageGranted(mView.getActivity())){
                    mPermissionsGranted = true;
                    startCamera2();
                }
            }
    }
}
