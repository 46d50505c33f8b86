/*
 * Base class for support-library fragments that inflates getLayoutId(), binds ButterKnife views
 * and a ViewHolder, and forwards lifecycle and visible-hint changes to a UserVisibleController.
 * Loading uses two flags: onCreate sets isCreated and onViewCreated sets isInit. The first of
 * onResume or setUserVisibleHint to see the fragment visible with both flags set calls requestData
 * and clears isInit, and every visible pass then calls refreshDataFragmentVisible. It also shows a
 * LoadingDialog, reports button clicks, and, while it is MainActivity's current fragment, reports
 * how long it stayed between resume and pause.
 */
package com.fennovik.biz.base

import holder.ViewHolder
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.fennovik.biz.R
import com.fennovik.biz.ui.activities.MainActivity
import dialog.LoadingDialog
import app.util.AnalyticsHelper
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent

abstract class BaseFragment : com.trello.rxlifecycle2.components.support.RxFragment(), BaseView, UserVisibleController.VisibleListener {

    /**
     * Set in onAttach; reading it earlier throws.
     */
    protected lateinit var mActivity: Activity
    /**
     * mHolder and rootView are set in onCreateView.
     */
    protected lateinit var mHolder: ViewHolder
    protected lateinit var rootView: View
    protected var unbinder: Unbinder? = null
    private var userVisibleController: UserVisibleController? = null
    /**
     * True from onViewCreated until the next requestData, so a recreated view loads its data
     * again.
     */
    private var isInit = false
    /**
     * Set once in onCreate and never cleared.
     */
    private var isCreated = false
    private var loadingDialog: LoadingDialog? = null
    /**
     * Filled on first use of transformer and reused after that.
     */
    private var transformerCache: LifecycleTransformer<*>? = null

    /**
     * Millisecond timestamp of the last show, or 0 when no duration is pending.
     */
    private var openTime: Long = 0

    val transformer: LifecycleTransformer<*>
        /**
         * The JvmName keeps this getter from clashing with the getTransformer() function below,
         * since both would compile to the same JVM method. bindUntilEvent(STOP) ends subscriptions
         * when the fragment stops.
         */
        @JvmName("transformerOnce") get() {
            if (transformerCache == null) {
                transformerCache = this.bindUntilEvent<Any>(FragmentEvent.STOP)
            }
            return transformerCache!!
        }

    fun getTransformer(): LifecycleTransformer<*> = transformer

    companion object {
        /** The same transformer, typed for the caller's reply (getTransformer<T>()). */
        @Suppress("UNCHECKED_CAST")
        fun <T> BaseFragment.getTransformer(): LifecycleTransformer<T> = getTransformer() as LifecycleTransformer<T>
    }

    /**
     * Null area or name values go into the map as they are.
     */
    fun eventButtonClick(buttonArea: String?, buttonName: String?) {
        val context = getActivity()
        val eventMap = AnalyticsHelper.getInstance().createEventMap()
        eventMap["button_area"] = buttonArea
        eventMap["button_name"] = buttonName
        AnalyticsHelper.onEvent(context, "APP_Button_Click", eventMap)
    }

    abstract fun getLayoutId(): Int

    abstract fun initLayout()

    /**
     * Errors from dismiss are swallowed, and the reference is dropped either way so the next
     * showDialog starts fresh.
     */
    fun hideDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog!!.dismiss()
            } catch (e: Exception) {
            }

            loadingDialog = null
        }
    }

    /**
     * False until onAttach has created the controller.
     */
    open val isVisibleToUser: Boolean get() {
        return if (this.userVisibleController == null) {
            false
        } else this.userVisibleController!!.isVisibleToUser()
    }

    override fun isWaitingShowToUser(): Boolean {
        return if (this.userVisibleController == null) {
            false
        } else this.userVisibleController!!.isWaitingShowToUser()
    }

    fun onBackKeyClick(): Boolean {
        return false
    }

    /**
     * Uses the Activity overload of onAttach. A new visibility controller is created on each
     * attach, and a BaseActivity host also gets a back listener that calls onBackKeyClick.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.mActivity = activity
        this.userVisibleController = UserVisibleController(this, this)
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).addOnBackPressedListener { onBackKeyClick() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreated = true
    }

    /**
     * The layout is inflated without attaching it to container, which supplies only layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        unbinder = ButterKnife.bind(this, rootView)
        mHolder = ViewHolder(rootView)
        return rootView
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFailureState(msg: String, isToastMsg: Boolean) {

    }

    override fun onHideLoading() {

    }

    override fun onShowLoading() {

    }

    /**
     * 设置当前Fragment是否可对用户可见
     * @param isVisibleToUser 是否可见的状态
     */
    override fun callSuperSetUserVisibleHint(isVisibleToUser: Boolean) {
        // Lets the controller reach the base implementation without re-entering this class's
        // setUserVisibleHint override.
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        super.onPause()
        if (this.userVisibleController != null) {
            this.userVisibleController!!.onPause()
        }
        // Called after the controller on every pause, so any pending duration is reported.
        setFragmentShow(false)
    }

    override fun onResume() {
        super.onResume()
        if (this.userVisibleController != null) {
            this.userVisibleController!!.onResume()
        }
        // Example: on the first resume, isCreated and isInit are both true, so requestData runs,
        // then refreshDataFragmentVisible. On later resumes isInit is false, so only the refresh
        // runs.
        if (userVisibleHint) {
            if (isInit && isCreated) {
                isInit = false
                requestData()
            }
            if (isCreated) {
                refreshDataFragmentVisible()
            }
        }
        setFragmentShow(true)
    }

    open fun onSuccessState() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the fresh view as needing data before initLayout runs against the bound views.
        isInit = true
        if (this.userVisibleController != null) {
            this.userVisibleController!!.onViewCreated()
        }
        initLayout()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
    }

    /**
     * 刷新UI相关的数据
     */
    open fun refreshDataFragmentVisible() {

    }

    /**
     * token失效
     */
    open fun tokenOutDate() {

    }

    /**
     * Timing applies only while this fragment is the host MainActivity's current fragment.
     * Example: shown at 10,000 ms and paused at 73,500 ms gives 63,500 / 1000 = 63 by integer
     * division, sent as "63". Resetting openTime means a second pause without a show reports
     * nothing.
     */
    open fun setFragmentShow(isShow: Boolean) {
        val ac = getActivity()
        if (ac is MainActivity && this == ac.getCurrentFragment()) {
            if (isShow) {
                openTime = System.currentTimeMillis()
            } else {
                if (openTime > 0) {
                    val duration = (System.currentTimeMillis() - openTime) / 1000
                    openTime = 0
                    val eventMap = AnalyticsHelper.getInstance().createEventMap()
                    eventMap["event_duration"] = duration.toString()
                    AnalyticsHelper.onEvent(mActivity, "APP_PageView", eventMap)
                }
            }
        }
    }

    abstract fun requestData()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (this.userVisibleController != null) {
            this.userVisibleController!!.setUserVisibleHint(isVisibleToUser)
        }
        // Applies the same load rule as onResume, so data loads on whichever call comes first once
        // the view exists.
        if (isVisibleToUser) {
            if (isInit && isCreated) {
                isInit = false
                requestData()
            }
            if (isCreated) {
                refreshDataFragmentVisible()
            }
        }
    }

    override fun setWaitingShowToUser(isWaitingShowToUser: Boolean) {
        if (this.userVisibleController != null) {
            this.userVisibleController!!.setWaitingShowToUser(isWaitingShowToUser)
        }
    }

    /**
     * Any open dialog is closed first, so at most one is tracked. If building or showing fails,
     * for example because activity!! or fragmentManager!! throws, loadingDialog is left null.
     */
    fun showDialog() {
        hideDialog()
        try {
            loadingDialog = LoadingDialog.newInstance(activity!!.resources.getString(R.string.loading))
            if (loadingDialog != null) {
                loadingDialog!!.show(fragmentManager!!, null)
            }
        } catch (e: Exception) {
            loadingDialog = null
        }

    }

    fun showLoading() = showDialog()

    fun hideLoading() = hideDialog()

    /**
     * Does nothing unless the host is a BaseActivity.
     */
    fun showPopWindow(popWindow: PopupWindow, anchor: TextView) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showPopWindow(popWindow, anchor)
        }
    }
}
