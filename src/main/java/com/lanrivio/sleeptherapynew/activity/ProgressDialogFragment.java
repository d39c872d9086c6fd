/*
 * Shows a spinner dialog that the user cannot dismiss. newInstance stores the message in the
 * fragment arguments, and onCreateDialog reads it back from there, so the text is kept when the
 * fragment is recreated.
 */
package com.lanrivio.sleeptherapynew.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
    private static final String KEY_TITLE = "title";

    public static ProgressDialogFragment newInstance(String title) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        // Being non-cancelable at the fragment level stops the back key from dismissing it; the
        // dialog's own flags below also block taps outside it.
        f.setCancelable(false);
        Bundle b = new Bundle();
        b.putString(KEY_TITLE, title);
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setMessage(getArguments().getString(KEY_TITLE));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
