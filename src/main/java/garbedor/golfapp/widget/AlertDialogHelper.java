/*
 * Shows an alert whose title and message are string resource ids that getInstance stores in the
 * arguments. It has one OK button, wired to the listener given through setListener.
 */
package garbedor.golfapp.widget;

import garbedor.golfapp.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

/**
 * A title, a message and an OK button that calls the listener.
 */
public class AlertDialogHelper extends DialogFragment {

    private static final String TITLE = "TITLE";
    private static final String MESSAGE = "MESSAGE";
    /**
     * Held only in memory, so setListener must be called before the dialog is created for OK to
     * reach it.
     */
    private DialogInterface.OnClickListener mListener;

    public static AlertDialogHelper getInstance(int titleId, int messageId) {
        Bundle arguments = new Bundle();
        arguments.putInt(TITLE, titleId);
        arguments.putInt(MESSAGE, messageId);
        AlertDialogHelper dialog = new AlertDialogHelper();
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener gives an OK button that only dismisses the dialog.
        return new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialog))
                .setTitle(getArguments().getInt(TITLE))
                .setMessage(getArguments().getInt(MESSAGE))
                .setPositiveButton(android.R.string.ok, mListener)
                .create();
    }
}
