package app.adapter

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Holds one inflated row (a work-order progress step) and finds its child views by id, once each. */
class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    /** The child view of that id, or null (T may be a nullable type). */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> getView(viewId: Int): T {
        var view = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence?): CommonViewHolder {
        getView<TextView>(viewId)?.text = text
        return this
    }

    /** visibility is View.VISIBLE, View.INVISIBLE or View.GONE. */
    fun setVisible(viewId: Int, visibility: Int): CommonViewHolder {
        getView<View>(viewId)?.visibility = visibility
        return this
    }
}
