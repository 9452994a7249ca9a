package app.music.search.fragment;

public class DismissDialogListener implements d.a.a.g_2.g_3 {

    public DismissDialogListener(SearchHistoryFragment fragment) {}

    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 click) {
        dialog.dismiss();
    }
}
