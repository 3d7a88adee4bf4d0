/*
 * Wraps an indeterminate ProgressDialog with a fixed message in a DialogFragment, so the fragment
 * manager recreates it across configuration changes.
 */
package v.streets.apps.b612;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/** Spinner that EditFragment shows while a crop or a load runs. */
public class ProgressDialogFragment extends DialogFragment {
    /**
     * Takes no arguments; each call returns a fresh instance.
     */
    public static ProgressDialogFragment getInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        return dialog;
    }
}
