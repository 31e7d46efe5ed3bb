/*
 * Shows a dialog with two spinners filled from the two string arrays given to getInstance.
 * Pressing OK sends the selected positions of both spinners to the listener, and Cancel closes it
 * without calling the listener. The title, arrays and listener are stored in fields rather than in
 * arguments, so the dialog must be created with getInstance before it is shown.
 */
package garbedor.golfapp.widget;

import garbedor.golfapp.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Two lists with one choice each; OK gives the listener both chosen positions.
 */
public class DoubleChoiceDialog extends DialogFragment {

    public interface OnChoicesSelectListener {
        void onChoicesSelected(int choice1Index, int choice2Index);
    }

    private String mTitle;
    private String[] mChoices1;
    private String[] mChoices2;
    private OnChoicesSelectListener mListener;

    public static DoubleChoiceDialog getInstance(String title, String[] choices1, String[] choices2, OnChoicesSelectListener listener) {
        DoubleChoiceDialog dialog = new DoubleChoiceDialog();
        // The fields are set directly on the new instance; nothing else fills them.
        dialog.mTitle = title;
        dialog.mChoices1 = choices1;
        dialog.mChoices2 = choices2;
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.double_choice_dialog, null, false);
        final Spinner spinner1 = initSpinner(view, R.id.choice_1, mChoices1);
        final Spinner spinner2 = initSpinner(view, R.id.choice_2, mChoices2);
        return new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialog))
                .setTitle(mTitle)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions are zero-based indexes into choices1 and choices2. Each
                        // spinner selects its first item by default, so pressing OK without a
                        // change reports 0.
                        mListener.onChoicesSelected(spinner1.getSelectedItemPosition(), spinner2.getSelectedItemPosition());
                    }
                }).create();
    }

    private Spinner initSpinner(View view, int spinnerId, String[] choices) {
        // Items use the app's spinner_item layout when the spinner is closed and the platform
        // dropdown layout when it is open.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, choices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = view.findViewById(spinnerId);
        spinner.setAdapter(adapter);
        return spinner;
    }
}
