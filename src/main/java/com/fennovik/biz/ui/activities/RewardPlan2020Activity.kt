/*
 * Shows reward plans with a horizontal selector of reward types above a vertical list of plans.
 * requestData fetches the reward items, and the item callback passes them to setGoodsList. That
 * method selects the first item and calls searchPlans, which trims the search text and requests
 * plans for the selected code and keyword. The plan callback then fills the list or switches to
 * the empty or error layout. The fields selectedCode, searchKeyword, flagMonth and quarter carry
 * state between these callbacks, the quarter picker, pull-to-refresh and the search box.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.home.RewardItemResponse
import com.fennovik.biz.entity.home.RewardManagerResponse
import com.fennovik.biz.entity.home.RewardPlan2020Response
import com.fennovik.biz.entity.inventory.PreferProductResponse
import com.fennovik.biz.model.RewardPlan2020Model
import app.adapter.PreferProductAdapter
import app.adapter.RewardPlanBinder
import refresh.RefreshBeginListener
import app.util.StringUtils
import app.util.ToastUtils
import kotlinx.android.synthetic.main.layout_content.*

class RewardPlan2020Activity : BaseActivity(), RewardPlan2020Model.RewardItemListener,
    RewardPlan2020Model.RewardPlanListener, RewardPlan2020Model.RewardDetailListener, RefreshBeginListener,
    com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    // Created in initLayout only when recyclerview exists, but the callbacks below dereference it
    // with !!, so they assume that view was present.
    private var adapter: RewardPlanBinder? = null
    private var goodsAdapter: PreferProductAdapter? = null
    // Trimmed text of the last search, sent as the keyword filter; it becomes null when the search
    // field is cleared.
    private var searchKeyword: String? = null
    // pCode of the selected selector item, sent with every plan request; setGoodsList resets it to
    // the first item and a tap replaces it.
    private var selectedCode: String? = null
    private var emptyView: View? = null
    private var emptyText: TextView? = null
    // Picker rows, where index i becomes quarter i + 1 and picks the month range in the picker
    // callback.
    private val quarterNames = arrayOf(
        "2020年第一季度",
        "2020年第二季度",
        "2020年第三季度",
        "2020年第四季度"
    )

    // flagMonth is copied from the first plan of the first non-empty result and kept after that,
    // while quarter is overwritten by every non-empty result and by each picker choice.
    private var flagMonth = -1
    private var quarter = -1

    fun showEmptyList() {
        find_pull_refresh_header?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
        // The empty view is inflated without a parent, so it is given match-parent params here
        // before the adapter shows it in place of the cleared data.
        emptyView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        adapter!!.setEmptyView(emptyView)
        adapter!!.setNewData(ArrayList<RewardPlan2020Response.ModelsBean>())
        adapter!!.notifyDataSetChanged()
    }

    fun showErrorLayout() {
        find_pull_refresh_header?.visibility = View.GONE
        error_layout?.visibility = View.VISIBLE
    }

    fun showContentLayout() {
        find_pull_refresh_header?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        // Inflated once and reused for every empty state; its text can later be replaced by a
        // server error message.
        emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        emptyText = if (emptyView != null) emptyView!!.findViewById(R.id.tv_empty) else null
        if (emptyText != null) emptyText!!.text = resource.ResourceUtils.getString(R.string.empty_list_content)

        toolbar_title?.text = "奖励计划"
        toolbar_next?.visibility = View.GONE

        if (find_pull_refresh_header != null) {
            find_pull_refresh_header!!.setPtrHandler(this)
        }

        if (recyclerview != null) {
            recyclerview!!.layoutManager = LinearLayoutManager(mActivity)
            adapter = RewardPlanBinder(mActivity)
            adapter!!.setOnLoadMoreListener(this)
            adapter!!.isFirstOnly(false)
            adapter!!.openLoadAnimation(1)
            // Child clicks are routed by view id, and a position with no item is ignored.
            adapter!!.setOnItemChildClickListener { adapter, view, position ->
                val model = adapter.getItem(position) as RewardPlan2020Response.ModelsBean?
                if (model == null) {
                    return@setOnItemChildClickListener
                }

                if (view.id == R.id.startButton) {   //查奖行规
                    // Requests the rule page for this kpiName; the answer arrives in
                    // onRewardDetailUrlResult.
                    RewardPlan2020Model.doGetRewardDetail(this@RewardPlan2020Activity, model.kpiName)

                } else if (view.id == R.id.defaultButton) {  //买卖计划
                    if ("11" == model.kpiName) {

                    } else if ("13" == model.kpiName || "14" == model.kpiName) {
                        // kpiName "13" passes the current quarter to the package screen, while
                        // "14" always passes 0.
                        val intent = Intent(mActivity, BuySalePackageActivity::class.java)
                        if ("13" == model.kpiName) {
                            intent.putExtra("quarter", quarter)
                        } else {
                            intent.putExtra("quarter", 0)
                        }
                        startActivity(intent)
                    }
                } else if (view.id == R.id.rewardProjectName) {  //选择季度
                    OptionsPickerBuilder(
                        mActivity
                    ) { optionsIndex1, options1, options2, v -> //返回的分别是三个级别的选中位置
                        var month: String? = null
                        // The month sent is flagMonth when it lies inside the chosen quarter, else
                        // that quarter's last month; e.g. with flagMonth 5, row 1 sends "5" and
                        // row 0 sends "3".
                        when (optionsIndex1) {
                            0 -> month = if (flagMonth < 3) flagMonth.toString() else "3"
                            1 -> month = if (flagMonth in 4..5) flagMonth.toString() else "6"
                            2 -> month = if (flagMonth in 7..8) flagMonth.toString() else "9"
                            3 -> month = if (flagMonth in 10..11) flagMonth.toString() else "12"
                        }

                        // Saved so a later "13" click passes it on, but the next non-empty plan
                        // result replaces it with the server's quarter.
                        quarter = optionsIndex1 + 1

                        // Unlike searchPlans, this request fixes the year to "2020" and sends the
                        // derived month.
                        RewardPlan2020Model.doGetRewardPlanList(
                            this@RewardPlan2020Activity,
                            searchKeyword,
                            selectedCode,
                            "2020",
                            month
                        )

                    }
                        .setCancelColor(-13355980)   //设置取消按钮颜色
                        .setSubmitColor(-13355980)  //设置确定按钮颜色
                        .build<String>().apply {
                            setPicker(quarterNames.toList())
                            show()
                        }
                }
            }
            recyclerview!!.adapter = adapter
        }

        if (search_et != null) {
            // Only the search action is consumed: it hides the keyboard and searches, and other
            // actions return false so default handling continues.
            search_et!!.setOnEditorActionListener { view, actionId, event ->

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    utils.KeyboardUtils.hideSoftInput(search_et)
                    searchPlans()
                    return@setOnEditorActionListener true
                }
                false
            }

            search_et!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Typing does not search by itself. Clearing the field drops the keyword and
                // reloads the item list, which also reselects the first item through setGoodsList.
                override fun afterTextChanged(s: Editable) {
                    if (StringUtils.isBlank(s.toString())) {
                        searchKeyword = null
                        requestData()
                    }
                }
            })
        }

        if (goods_recyclerview != null) {
            goods_recyclerview!!.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            goodsAdapter = PreferProductAdapter()
            goodsAdapter!!.isFirstOnly(false)
            goodsAdapter!!.openLoadAnimation(1)
            // Keeps a single selection: every flag is cleared, the tapped item is marked, its
            // pCode becomes the filter and the plans are searched again.
            goodsAdapter!!.setOnItemClickListener { adapter, view, position ->
                val model = adapter.getData()[position] as PreferProductResponse.ModelsBean
                for (bean in adapter.getData()) {
                    (bean as PreferProductResponse.ModelsBean).isSelected = false
                }
                model.isSelected = true
                goodsAdapter!!.notifyDataSetChanged()
                selectedCode = model.pCode
                searchPlans()
            }
            goods_recyclerview!!.adapter = goodsAdapter
        }
    }

    @OnClick
    fun onClick(v: View) {
        when (v.id) {
            // Back hides the keyboard before closing, and the right icon reloads from the item
            // list.
            R.id.icon_back_layout -> {
                utils.KeyboardUtils.hideSoftInput(search_et)
                finish()
            }
            R.id.icon_right_layout -> requestData()
        }
    }

    override fun requestData() {
        // The dialog shown here is hidden when the plan list answers, after setGoodsList triggers
        // the search, or when the item list brings no reward list.
        showDialog()
        RewardPlan2020Model.doGetRewardItemList(this)
    }

   override fun onListResult(result: RewardItemResponse?, errorMsg: String?) {
        runOnUiThread {
            // The callback is posted to the UI thread, and it does nothing when the search layout
            // is not in the current view tree.
            if (findViewById<View>(R.id.search_layout) == null) {
                return@runOnUiThread
            }

            if (result == null) {
                hideDialog()
                ToastUtils.showShortToast(errorMsg)
                return@runOnUiThread
            }

            if (result.model == null || result.model.rewardList == null) {
                hideDialog()
                return@runOnUiThread
            }

            setGoodsList(result.model.rewardList!!)

            if (findViewById<View>(R.id.search_layout) != null) {
                // The server decides through canSearch whether the search bar is visible.
                findViewById<View>(R.id.search_layout).visibility = if (result.model.canSearch) View.VISIBLE else View.GONE
            }
        }

    }

   override fun onListResult(result: RewardPlan2020Response?, errorMsg: String?) {
        runOnUiThread {
            // The dialog is hidden first on every path, so all outcomes below leave it closed.
            hideDialog()
            if (result == null) {
                ToastUtils.showShortToast(errorMsg)
                showErrorLayout()
                return@runOnUiThread
            }

            if (!result.success) {
                // A non-blank error message replaces the empty text, and that text is kept for
                // later empty lists because nothing resets it.
                if (!StringUtils.isBlank(errorMsg) && emptyText != null) {
                    emptyText!!.text = errorMsg
                }
                showEmptyList()
                return@runOnUiThread
            }

            if (result.models == null || result.models.size == 0) {
                showEmptyList()
                return@runOnUiThread
            } else {
                showContentLayout()
            }

            adapter!!.setNewData(result.models)

            if (result.models != null && result.models.size > 0) {
                // The -1 check limits this to the first non-empty result, so flagMonth keeps that
                // first month for the picker.
                if (flagMonth == -1) {
                    flagMonth = result.models[0].flagMonth
                    quarter = result.models[0].quarter
                }
            }

            if (result.models != null && result.models.size > 0) {
                quarter = result.models[0].quarter
            }

            // All plans arrive in one page, so load-more is ended at once and onLoadMoreRequested
            // has nothing to do.
            adapter!!.loadMoreEnd(false)
            adapter!!.disableLoadMoreIfNotFullPage()
        }

    }

   override fun onRewardDetailUrlResult(result: RewardManagerResponse?, errorMsg: String?) {
        // Only the first model's URL is used; a null or empty result opens nothing and shows no
        // message.
        if (result != null && result.models != null && result.models.size > 0) {
            val intent = Intent(mActivity, RewardBrowserActivity::class.java)
            intent.putExtra("url", result.models[0].url)
            intent.putExtra("title_name", "奖励说明")
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_content
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload starts 2000 ms after the pull.
        frame.postDelayed({ refreshAfterDelay(this@RewardPlan2020Activity, frame) }, 2000)
    }

    private fun searchPlans() {
        // The dialog is shown before the null check, so it stays open if search_et is missing.
        showDialog()

        if (search_et == null) {
            return
        }
        val text = search_et!!.text.toString()
        // Trims characters up to and including a space from both ends, like String.trim; e.g. "
        // ab " moves st to 2 and len from 4 to 3, giving "ab".
        var len = text.length - 1

        var st = 0

        var start = false
        // 去掉首尾空白字符
        while (st <= len) {

            val end = if (!start) st else len

            val space: Boolean = text[end] <= ' '
            if (!start) {
                if (!space) {
                    start = true
                    continue
                } else {
                    st++
                }
            } else {
                if (!space) break
                len--
            }
        }

        // An empty or all-blank field ends with st equal to len + 1, so the keyword becomes ""
        // rather than null.
        searchKeyword = text.subSequence(st, len + 1).toString()

        // Year and month are null here, so a search drops the period chosen in the picker.
        RewardPlan2020Model.doGetRewardPlanList(this, searchKeyword, selectedCode, null, null)
    }

    // Maps rewardType to pCode and kpiName to pName. An empty list leaves selectedCode unchanged
    // but still triggers a search.
    private fun setGoodsList(rewardList: List<RewardItemResponse.ModelBean.RewardListBean>) {
        val list = ArrayList<PreferProductResponse.ModelsBean>()
        var model : PreferProductResponse.ModelsBean
        for (i in rewardList.indices) {
            model = PreferProductResponse.ModelsBean()
            model.pCode = rewardList[i].rewardType
            model.pName = rewardList[i].kpiName
            if ( i == 0 ) {
                model.isSelected = true
                selectedCode = model.pCode
            }

            list.add(model)
        }

        goodsAdapter!!.setNewData(list)

        searchPlans()
    }

    override fun onLoadMoreRequested() {
    }

    private fun refreshAfterDelay(activity: RewardPlan2020Activity, frame: PtrFrameLayout) {
        activity.searchPlans()
        // The refresh indicator closes as soon as the request is sent, not when its result
        // arrives.
        frame.refreshComplete()
    }
}
