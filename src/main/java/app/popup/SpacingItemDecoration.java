/*
 * Supplies RecyclerView item offsets from a single spacing value, arranged by mode. Modes 2 and 3
 * give vertical-only gaps with extra top space on the first item, and mode 4 gives bottom gaps
 * only. Any other mode, including the -1 set by the one-argument constructor, pads all four sides.
 */
package app.popup;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mode;
    private int spacing;
    private int lastPosition;

    public SpacingItemDecoration(int spacing, int mode) {
        this.spacing = spacing;
        this.mode = mode;
    }

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.mode = -1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Recomputed for each item that is measured. A view that is no longer in the adapter
        // yields -1, which never matches the first-item checks.
        lastPosition = parent.getChildAdapterPosition(view);
        if (mode == 2) {
            // 上下模式：2
            // 第一个的top=spacing，其余的top=0
            if (lastPosition == 0) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = spacing;
        } else if (mode == 3) {
            // 上下模式：3
            // 第一个的top=spacing * 4,其余的top=0
            if (lastPosition == 0) {
                // Example: spacing 10 gives the first item a top of 40 and a bottom of 10, and
                // every later item a top of 0 and a bottom of 10.
                outRect.top = spacing * 4;
            } else {
                outRect.top = 0;
            }
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = spacing;

        } else if (mode == 4) {
            // 上下模式：4
            // top=0
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = spacing;

        } else {
            // 四边模式（默认，mode=0/1/其他）：0/1/others
            // top=spacing,left=spacing,right=spacing,最后一个的bottom=spacing,其余的bottom=0.
            outRect.top = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
            // Only the last adapter item gets a bottom gap, so neighbouring rows are separated by
            // the top gap alone. Example: spacing 8 leaves 8 between rows and 8 below the final
            // row.
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = spacing;
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
