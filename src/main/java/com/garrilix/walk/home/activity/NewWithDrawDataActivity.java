/*
 * Shows the user's withdrawal records as pages in a ScollListView. onCreate reads the uid, wires
 * the back button and a load-more listener, then loads the first page. loadData asks
 * WithdrawListModel for page "1" on a head load, or for the current pageIndex on load-more. A full
 * page advances pageIndex and keeps load-more on; a shorter page turns it off. A head load
 * replaces withdrawList and sets a new adapter, while load-more appends and notifies. Both
 * callbacks return at once if the activity is finishing or destroyed.
 */
package com.garrilix.walk.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.base.BaseActivity;
import com.garrilix.common.bean.walk.WithdrawBeanList;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.common.widget.CustomProgressdialog;
import com.garrilix.walk.R;
import com.garrilix.walk.home.adapter.WithdrawRecordAdapter;
import com.garrilix.walk.home.model.WithdrawListModel;
import com.garrilix.walk.widget.ScollListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestCallback;
import unnamed.UserManager;

@Route(path = "/b_walk_feed/NewWithDrawDataActivity")
public class NewWithDrawDataActivity extends BaseActivity {
	private ScollListView listView;
	private String userId;
	private WithdrawRecordAdapter adapter;
	private List<WithdrawBeanList.WithdrawInfo> withdrawList = new ArrayList<>();
	private CustomProgressdialog progressDialog;
	/**
	 * A reply of exactly this many rows is taken to mean that more pages may follow.
	 */
	private int pageSize = 20;
	/**
	 * Next page that load-more requests. It starts at 1 and only grows after a full page.
	 */
	private int pageIndex = 1;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_withdrawjl_layout);
		initStatusBar();
		context = this;
		userId = UserManager.getInstance().getUid();
		initView();
		loadData(userId, true);
	}

	// 状态栏与导航栏样式设置
	private void initStatusBar() {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.barColor("#FFFFFF");
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarDarkFont(true);
		immersionBar.statusBarColor("#ffffff");
		immersionBar.navigationBarColor("#ffffff");
		immersionBar.statusBarDarkFont(true, 0.2F);
		immersionBar.init();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		ImageView back = findViewById(R.id.telephone_back);
		back.setOnClickListener(new BackClickListener(this));

		listView = (ScollListView) findViewById(R.id.tx_result_lv);
		listView.setOnLoadMoreListener(new ScollListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData(userId, false);
			}
		});
	}

	public void loadData(final String userId, final boolean isHead) {

		// A new dialog is made on each load; the callback dismisses the latest one.
		progressDialog = new CustomProgressdialog(context, "正在获取记录...", true, true);
		WithdrawListModel requestModel = new WithdrawListModel(new RequestCallback<List<WithdrawBeanList.WithdrawInfo>>() {
			@Override
			public void onFailed(String msg, int code) {
				if (NewWithDrawDataActivity.this.isFinishing() || NewWithDrawDataActivity.this.isDestroyed()) {
					return;
				}
				if (progressDialog == null) {
					return;
				}
				progressDialog.dismiss();
				ToastUtils.show("数据加载失败，请重试...");
			}

			@Override
			public void onSuccess(List<WithdrawBeanList.WithdrawInfo> data, int code) {
				if (NewWithDrawDataActivity.this.isFinishing() || NewWithDrawDataActivity.this.isDestroyed()) {
					return;
				}
				if (withdrawList == null) {
					return;
				}
				progressDialog.dismiss();
				// Nothing shown yet and nothing received: the list gets an adapter over the empty
				// reply and a toast.
				if (withdrawList.isEmpty() && (data == null || data.isEmpty())) {
					ToastUtils.show("没有提现记录");
					adapter = new WithdrawRecordAdapter(context, data);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					// For example, a first load of 20 rows sets pageIndex to 2, so load-more asks
					// for "2"; a later reply of 7 rows turns load-more off.
					if (data.size() == pageSize) {
						pageIndex++;
						listView.setLoadState(true, "");
					} else {
						listView.setLoadState(false, "");
					}
					Log.d("TAG", "---------- responseStr isHead =" + isHead);
					// A head load rebuilds the adapter over withdrawList; load-more keeps the
					// existing adapter and notifies it.
					if (isHead) {
						withdrawList.clear();
						withdrawList.addAll(data);
						adapter = new WithdrawRecordAdapter(context, withdrawList);
						listView.setAdapter(adapter);
					} else {
						withdrawList.addAll(data);
						adapter.notifyDataSetChanged();
					}
				}
			}

		});
		// The page goes as text: always "1" for a head load, otherwise pageIndex.
		requestModel.loadList(userId, isHead ? "1" : pageIndex + "");
	}

}
