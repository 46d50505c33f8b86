// Stand-in for RecyclerView-FlexibleDivider (list divider library): its horizontal divider decoration under the
// obfuscated name the callers use, built by the nested builder a_2. It draws a line of the given colour and
// thickness under every row but the last of a vertical list.
package y4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private b_2(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    /** Builder: j = colour, l = colour resource, o = size resource, q = build. */
    public static class a_2 {
        private final Context context;
        private int color = Color.LTGRAY;
        private int size = 2;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 j(int color) {
            this.color = color;
            return this;
        }

        public a_2 l(int colorResId) {
            return j(ContextCompat.getColor(context, colorResId));
        }

        public a_2 o(int sizeResId) {
            size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public b_2 q() {
            return new b_2(color, size);
        }
    }

    private boolean isLast(View child, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
