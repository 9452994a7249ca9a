package ui;

import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Focuses the dialog's input field and shows the soft keyboard for it.
 */
public final class FocusInputRunnable implements Runnable {
    public final MaterialDialog.Builder hostRef;

    public final MaterialDialog host;

    public FocusInputRunnable(MaterialDialog alertdialog, MaterialDialog.Builder alertdialogbuilder)
    {
        host = alertdialog;
        hostRef = alertdialogbuilder;
    }

    @Override
    public void run()
    {
        host.getInputEditText().requestFocus();
        InputMethodManager inputmethodmanager = (InputMethodManager)hostRef.getContext().getSystemService("input_method");
        if (inputmethodmanager != null)
        {
            inputmethodmanager.showSoftInput(host.getInputEditText(), 1);
        }
    }
}
