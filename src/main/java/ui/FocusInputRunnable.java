/*
 * Runnable that gives focus to a MaterialDialog's input field and asks the input method service,
 * obtained from the builder's context, to show the soft keyboard for that field.
 */
package ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Focuses the dialog's input field and shows the soft keyboard for it.
 */
public final class FocusInputRunnable implements Runnable {
    /**
     * The builder only supplies the context used to look up the input method service.
     */
    public final MaterialDialog.Builder hostRef;

    /**
     * The dialog must have an input field, because run calls methods on its input EditText.
     */
    public final MaterialDialog host;

    public FocusInputRunnable(MaterialDialog alertdialog, MaterialDialog.Builder alertdialogbuilder)
    {
        host = alertdialog;
        hostRef = alertdialogbuilder;
    }

    @Override
    public void run()
    {
        // Focus comes first so the keyboard request targets a focused view.
        host.getInputEditText().requestFocus();
        InputMethodManager inputmethodmanager = (InputMethodManager)hostRef.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmethodmanager != null)
        {
            // SHOW_IMPLICIT marks the request as implicit, and the system may decline to show the
            // keyboard.
            inputmethodmanager.showSoftInput(host.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
