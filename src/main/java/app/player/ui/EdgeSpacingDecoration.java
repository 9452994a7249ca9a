/*
 * Item decoration giving horizontal items half the spacing on each inner side and none at the
 * outer edges of the list.
 */
package app.player.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Last adapter index; with a single item the first branch wins. Example: spacing 20 leaves
        // a 10 + 10 gap between neighbours.
        int itemCount = recyclerView.getAdapter().getItemCount() - 1;
        if (childAdapterPosition == 0) {
            rect.left = 0;
            rect.right = this.spacing / 2;
        } else if (childAdapterPosition == itemCount) {
            rect.left = this.spacing / 2;
            rect.right = 0;
        } else {
            rect.left = this.spacing / 2;
            rect.right = this.spacing / 2;
        }
    }
}
