/*
 * Lists reward plan items fetched through RewardPlanModel, with an optional search keyword, year
 * and quarter filter. Fetches come from startup, pull-to-refresh, load-more, search, clearing the
 * search box and picking a quarter. Each reports back through onRewardListResult, which moves to
 * the UI thread and then fills the adapter, shows the no-data header or shows the error panel. The
 * keyword, year, quarter and month fields are the filter state that every fetch reads. Tapping an
 * item's detail button fetches a detail URL and opens it in RewardBrowserActivity.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;
import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;
import com.fennovik.biz.entity.home.RewardManagerResponse;
import com.fennovik.biz.entity.home.RewardRes;
import com.fennovik.biz.model.RewardPlanModel;

import app.adapter.RewardAdapter;
import resource.ResourceUtils;
import app.config.BaseInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import refresh.RefreshBeginListener;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardPlanActivity extends BaseActivity
		implements RewardPlanModel.RewardPlanListListener, RefreshBeginListener,
		BaseQuickAdapter.RequestLoadMoreListener {
	
	@BindView(R.id.tool_title) TextView mTitle;
	@BindView(R.id.search_et) EditText mSearchEt;
	@BindView(R.id.right_next) LinearLayout next;
	@BindView(R.id.swipe_target) RecyclerView mRecyclerView;
	@BindView(R.id.refresh_header) PullHeaderView mRefreshHeader;
	@BindView(R.id.error_layout) RelativeLayout mErrorLayout;
	@BindView(R.id.family_reward_plan_search) LinearLayout searchLayout;
	
	/**
	 * No-data header used as the adapter's empty view; headerText inside it shows the default
	 * no-data text or a server failure message.
	 */
	private View headerView;
	
	private TextView headerText;
	
	private String searchKeyword;
	
	private RewardAdapter adapter;
	
	/**
	 * Labels for the four quarters of 2019; the picker index 0 to 3 selects the matching branch in
	 * onOptionSelected.
	 */
	private List<String> quarterOptions = new ArrayList<>();
	/**
	 * Month from the first result that carries extra data; -1 means not yet known, and only that
	 * first value is kept.
	 */
	private int month = -1;
	/**
	 * Year and quarter filters; both stay null until a quarter is picked, after which quarter
	 * holds a month number as text.
	 */
	private String year;
	private String quarter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_reward_plan;
	}
	
	@Override
	protected void requestData() {
		// The loading dialog shown here is hidden again in handleRewardList.
		showDialog();
		RewardPlanModel.doGetRewardList(this, searchKeyword, year, quarter);
	}
	
	private void initHeaderView() {
		headerView = getLayoutInflater().inflate(R.layout.no_data_header, null);
		headerText = headerView.findViewById(R.id.header_only_text);
		headerText.setText(ResourceUtils.getString(R.string.family_no_data));
	}
	
	private void initTitle() {
		mTitle.setText("奖励计划");
		next.setVisibility(View.GONE);
	}
	
	@Override
	protected void initLayout() {
		initHeaderView();
		
		initTitle();
		
		mRefreshHeader.setPtrHandler(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		adapter = new RewardAdapter(this);
		adapter.setOnLoadMoreListener(this);
		adapter.isFirstOnly(true);
		adapter.openLoadAnimation(1);
		
		mRecyclerView.setAdapter(adapter);
		
		mSearchEt.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
		
		mSearchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box drops the keyword and reloads the unfiltered list.
				if (StringUtils.isBlank(s.toString())) {
					searchKeyword = null;
					requestData();
				}
			}
		});
		
		setItemChildClickListener();
		
		// The keyword search box is shown only for test accounts.
		if (BaseInfo.requireInstance().isTestAccount()) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
		}
		
		quarterOptions.add("2019年第一季度");
		quarterOptions.add("2019年第二季度");
		quarterOptions.add("2019年第三季度");
		quarterOptions.add("2019年第四季度");
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Waits 2 seconds, starts a fetch and closes the header at once, without waiting for the
		// result.
		frame.postDelayed(() -> refreshDataDelayed(frame), 2000);
	}
	
	@Override
	public void onLoadMoreRequested() {
		// After 1 second, an empty list ends load-more. Otherwise the same request is repeated; it
		// has no page argument, so its result replaces the list.
		mRecyclerView.postDelayed(this::refreshList, 1000);
	}
	
	@OnClick({R.id.error_layout, R.id.back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.error_layout:
				requestData();
				break;
			case R.id.back:
				if (mSearchEt != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
				}
				
				finish();
				break;
		}
	}
	
	/**
	 * Handles only the keyboard's search action, hiding the keyboard before searching; returning
	 * false leaves other actions to default handling.
	 */
	private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			searchReward();
			return true;
		}
		return false;
	}
	
	private void refreshList() {
		if (adapter.getData().size() == 0) {
			adapter.loadMoreEnd(false);
		} else {
			RewardPlanModel.doGetRewardList(this, searchKeyword, year, quarter);
		}
	}
	
	private void refreshDataDelayed(PtrFrameLayout frame) {
		if (mSearchEt != null) {
			RewardPlanModel.doGetRewardList(this, searchKeyword, year, quarter);
		}
		
		frame.refreshComplete();
	}
	
	@Override
	public void onRewardListResult(final RewardRes response, final String msg) {
		// The result may arrive off the UI thread, so handling is posted to it.
		runOnUiThread(() -> handleRewardList(response, msg));
	}
	
	/**
	 * Opens the first returned URL with no title extra, so the browser shows its default title; a
	 * null or empty result does nothing.
	 */
	@Override
	public void onRewardDetailUrlResult(RewardManagerResponse response, String msg) {
		if (response != null && response.models != null && response.models.size() > 0) {
			Intent intentReport = new Intent(RewardPlanActivity.this, RewardBrowserActivity.class);
			intentReport.putExtra("url", response.models.get(0).url);
			startActivity(intentReport);
		}
	}
	
	/**
	 * A null response means the request failed, giving a toast and the error panel. A response
	 * with success false shows the empty header, with the message if there is one. Otherwise the
	 * five known reward keys are taken in a fixed order, skipping missing ones, and
	 * loadMoreEnd(false) marks that no further page follows.
	 */
	private void handleRewardList(RewardRes response, String msg) {
		hideDialog();
		if (response == null) {
			ToastUtils.show(msg);
			showErrorState();
		} else {
			if (!response.success) {
				if (!StringUtils.isBlank(msg)) {
					headerText.setText(msg);
				}
				
				showEmptyState();
			} else {
				if (response.model != null && response.model.reward != null && response.model.reward.size() != 0) {
					hideErrorState();
					
					List<RewardRes.ModelBean.RewardItem> data = new ArrayList<>();
					if (response.model.reward.get("新店成长之星") != null)
						data.add(response.model.reward.get("新店成长之星"));
					if (response.model.reward.get("季度星级奖") != null)
						data.add(response.model.reward.get("季度星级奖"));
					if (response.model.reward.get("升星奖") != null)
						data.add(response.model.reward.get("升星奖"));
					if (response.model.reward.get("新星奖") != null)
						data.add(response.model.reward.get("新星奖"));
					if (response.model.reward.get("样板店增长奖") != null)
						data.add(response.model.reward.get("样板店增长奖"));
					
					if (response.extra != null && month==-1)
						month = response.extra.month;
					
					adapter.setNewData(data);
					adapter.loadMoreEnd(false);
					
				} else {
					showEmptyState();
				}
			}
		}
	}
	
	/**
	 * Fixes the year to 2019 and maps the picked quarter to a month: a remembered month lying
	 * inside that quarter before its last month is used, otherwise the quarter's last month is
	 * used. Example: month 2 with the first quarter gives "2"; month 5 with the first quarter
	 * gives "3"; month 5 with the second quarter gives "5". It then fetches with the new filter.
	 */
	private void onOptionSelected(int options1, int option2, int options3, View v) {
		year = "2019";
		if (options1 == 0) {
			if (month > 0 && month < 3) {
				quarter = "" + month;
			} else {
				quarter = "3";
			}
		} else if (options1 == 1) {
			if (month > 3 && month < 6) {
				quarter = "" + month;
			} else {
				quarter = "6";
			}
		} else if (options1 == 2) {
			quarter = "9";
			if (month > 6 && month < 9) {
				quarter = "" + month;
			} else {
				quarter = "9";
			}
		} else if (options1 == 3) {
			if (month > 9 && month < 12) {
				quarter = "" + month;
			} else {
				quarter = "12";
			}
			
		}
		
		RewardPlanModel.doGetRewardList(this, searchKeyword, year, quarter);
	}
	
	/**
	 * The detail button requests the item's detail URL by its kpiName, and the answer arrives in
	 * onRewardDetailUrlResult. The quarter button opens a picker over quarterOptions, and the
	 * choice goes to onOptionSelected.
	 */
	private void onItemChildClick(BaseQuickAdapter<?, ?> baseListAdapter, View view, int position) {
		switch (view.getId()) {
			case R.id.tv_reward_detail:
				RewardPlanModel.doGetRewardDetail(this, ((RewardRes.ModelBean.RewardItem) adapter.getItem(position)).kpiName);
				break;
			case R.id.tv_quart_month:
				OptionsPickerView pvOptions = new OptionsPickerBuilder(RewardPlanActivity.this.mActivity, (options1, option2, options3, v) -> onOptionSelected(options1, option2, options3, v))
						.setSubmitColor(0xFF343434)
						.setCancelColor(0xFF343434)
						.build();
				
				pvOptions.setPicker(quarterOptions);
				pvOptions.show();
				break;
		}
	}
	
	private void setItemChildClickListener() {
		adapter.setOnItemChildClickListener((baseListAdapter, view, position) -> onItemChildClick(baseListAdapter, view, position));
	}
	
	private void searchReward() {
		showDialog();
		// The trimmed text becomes the keyword that later refreshes and quarter picks reuse.
		searchKeyword = mSearchEt.getText().toString().trim();
		RewardPlanModel.doGetRewardList(this, searchKeyword, year, quarter);
	}
	
	/**
	 * The no-data header fills the list as the adapter's empty view, and the data is cleared so
	 * that header shows.
	 */
	public void showEmptyState() {
		if (mRefreshHeader != null) {
			mRefreshHeader.setVisibility(View.VISIBLE);
		}
		
		if (mErrorLayout != null) {
			mErrorLayout.setVisibility(View.GONE);
		}
		
		headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		adapter.setEmptyView(headerView);
		
		adapter.setNewData(new ArrayList<>());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Swaps the list area for the error panel; tapping that panel calls requestData again.
	 */
	public void showErrorState() {
		if (mRefreshHeader != null) {
			mRefreshHeader.setVisibility(View.GONE);
		}
		
		if (mErrorLayout != null) {
			mErrorLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reverses showErrorState once a non-empty result arrives.
	 */
	public void hideErrorState() {
		if (mRefreshHeader != null) {
			mRefreshHeader.setVisibility(View.VISIBLE);
		}
		
		if (mErrorLayout != null) {
			mErrorLayout.setVisibility(View.GONE);
		}
	}
}
