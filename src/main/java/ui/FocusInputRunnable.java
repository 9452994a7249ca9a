package ui;

import android.view.inputmethod.InputMethodManager;

import d.a.a.g_2;

/**
 * Focuses the dialog's input field and shows the soft keyboard for it.
 */
public final class FocusInputRunnable implements Runnable {
    public final g_2.a_2 hostRef;

    public final g_2 host;

    public FocusInputRunnable(g_2 alertdialog, g_2.a_2 alertdialogbuilder)
    {
        host = alertdialog;
        hostRef = alertdialogbuilder;
    }

    @Override
    public void run()
    {
        host.g.requestFocus();
        InputMethodManager inputmethodmanager = (InputMethodManager)hostRef.a.getSystemService("input_method");
        if (inputmethodmanager != null)
        {
            inputmethodmanager.showSoftInput(host.g, 1);
        }
    }
}
