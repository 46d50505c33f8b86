// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its row holder under the name
// "w4.BaseViewHolder" that some callers use; here R returns a plain View.
package w4;

import android.view.View;

public class BaseViewHolder extends c_2 {
    public BaseViewHolder(View view) {
        super(view);
    }

    @Override
    public View R(int viewId) {
        return getView(viewId);
    }
}
