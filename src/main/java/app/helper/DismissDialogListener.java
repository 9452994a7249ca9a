package app.helper;

public final class DismissDialogListener implements d.a.a.g_2.g_3 {
    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 action) {
        dialog.dismiss();
    }
}
