/*
 * Shows and hides a non-cancelable dialog holding only a ProgressBar, found in the fragment
 * manager by a fixed tag. show adds a loader only when none with that tag is present, so repeated
 * calls do not stack loaders, and dismiss removes it when one is found.
 */
package garbedor.golfapp.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ProgressBar;

/**
 * A modal progress spinner shown over a fragment or an activity while work is in progress.
 */
public class LoaderFragment extends DialogFragment {

    private static final String TAG = "LoaderFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        // Back presses and outside touches cannot close it; only dismiss removes it.
        setCancelable(false);
        return dialog;
    }

    public static void show(Fragment fragment) {
        show(fragment.getFragmentManager());
    }

    public static void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
    }

    public static void dismiss(Fragment fragment) {
        dismiss(fragment.getFragmentManager());
    }

    public static void dismiss(FragmentActivity activity) {
        dismiss(activity.getSupportFragmentManager());
    }

    private static void show(FragmentManager manager) {
        if (manager != null && manager.findFragmentByTag(TAG) == null)
            manager.beginTransaction().add(new LoaderFragment(), TAG).commitAllowingStateLoss();
    }

    private static void dismiss(FragmentManager manager) {
        Fragment loader = manager == null ? null : manager.findFragmentByTag(TAG);
        if (loader != null)
            manager.beginTransaction().remove(loader).commitAllowingStateLoss();
    }
}
