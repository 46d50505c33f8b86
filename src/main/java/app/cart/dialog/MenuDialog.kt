/*
 * Shows a full-screen dialog fragment holding a four-column grid of menu entries and a close
 * control. Factory.create stores the entries and an item-click listener in fields. onCreateView
 * inflates the layout, and setupViews binds the grid, the close button and key handling. onStart
 * stretches the window to fill its parent over a transparent background. Tapping an entry either
 * clears the activity stack and routes to a fixed path, for one specific code, or forwards the tap
 * to the caller's listener; either way the dialog then dismisses itself.
 */
package app.cart.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import base.BaseDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.manager.bean.MenuBean
import router.RouterNavigator

class MenuDialog : BaseDialogFragment(), View.OnClickListener {
    private var rootView: View? = null
    private var adapter: MultiTypeAdapter<MenuBean>? = null
    /**
     * Handed to the adapter by setNewData without copying in this class.
     */
    private var menuItems: ArrayList<MenuBean>? = null
    private var listener: BaseQuickAdapter.OnItemClickListener? = null

    companion object Factory {
        /**
         * Items and listener are kept only in fields; the arguments Bundle stays empty, so a copy
         * the system rebuilds closes itself.
         */
        fun create(items: ArrayList<MenuBean>?, listener: BaseQuickAdapter.OnItemClickListener?): MenuDialog {
            val fragment = MenuDialog().apply {
                storeArgs(items, listener)
                arguments = Bundle()
            }
            return fragment
        }
    }

    private fun storeArgs(items: ArrayList<MenuBean>?, listener: BaseQuickAdapter.OnItemClickListener?) {
        menuItems = items
        this.listener = listener
    }

    private fun setupViews() {
        // Returns early when there is no dialog, leaving the close control, key handling and grid
        // all unbound.
        val dlg = dialog ?: return
        dlg.setCanceledOnTouchOutside(false)
        rootView?.findViewById<View>(R.id.menu_close)?.setOnClickListener(this)
        dlg.setOnKeyListener { dialogInterface, keyCode, keyEvent -> isBackKey(dialogInterface, keyCode, keyEvent) }
        rootView?.findViewById<RecyclerView>(R.id.menu_list)?.let { list ->
            list.isNestedScrollingEnabled = false
            // Four entries per row, so 10 entries give rows of 4, 4 and 2.
            list.layoutManager = GridLayoutManager(activity, 4)
            adapter = MultiTypeAdapter<MenuBean>(R.layout.activity_menu_item).apply {
                setNewData(menuItems)
                // Taps go through onItemClick so the special code is checked before the caller's
                // listener ever sees them.
                setOnItemClickListener { ba, v, position -> onItemClick(ba, v, position) }
            }
            list.adapter = adapter
        }
    }

    private fun onItemClick(ba: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // A null item fails the code check and falls to the else branch, so the caller's listener
        // still receives the position.
        val item = ba.getItem(position) as MenuBean?
        if (item?.code == "20000") {
            // Runs only while attached to an activity, which is also the navigation context. All
            // activities are finished first, then the fixed path opens with CLEAR_TOP and a true
            // boolean extra.
            activity?.let {
                AppController.getInstance().finishAllActivities()
                RouterNavigator.getInstance().build("/app/WorkOrder").addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                ).withBoolean("intent_data", true).navigation(it)
            }
        } else {
            listener?.onItemClick(ba, v, position)
        }
        // Runs after either branch, so the menu closes even when no listener is set or no activity
        // is attached.
        dialog?.dismiss()
    }

    // 拦截返回键和菜单键
    private fun isBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the event, so these keys cannot close the dialog. Both the down
        // and the up event match, because the action is not checked.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the close control registers this listener, so other ids are ignored.
            R.id.menu_close -> dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title bar is dropped here, before DialogFragment sets the dialog's content, which is
        // when a window feature must be requested.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A copy the system rebuilds has neither items nor listener, so it is closed unshown.
        if (savedInstanceState != null) {
            showsDialog = false
            // dismissAllowingStateLoss avoids the exception a plain dismiss can throw after state
            // is saved. Inflation and setup below still run.
            dismissAllowingStateLoss()
        }
        rootView = inflater.inflate(R.layout.dialog_menu, container, false)
        setupViews()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            params = window.attributes
            // Together with the transparent background, MATCH_PARENT on both sides lets the layout
            // fill the whole screen without the default dialog frame.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            window.attributes = params
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
