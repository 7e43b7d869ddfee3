/*
 * Applies the result of the app-detail request to AppIntroFragment. On success it stores the
 * AppBean and fills the header and intro views. It also sets up the subscribe switch and the
 * collect and open buttons, loads notices to decide on the recent-message panel, saves the app,
 * and shows the unavailable dialog if the app can't be used. On failure the status decides between
 * toasting the server message and the base LoadingResponseCallback handling.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.Constants;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * 加载详情返回回调方法
 */
final class DetailCallback extends LoadingResponseCallback {
	final AppIntroFragment fragment;

	DetailCallback(AppIntroFragment fragment, WhistleLoadingView view, boolean loadingOnly) {
		super(view, loadingOnly);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(HttpTask task) {
		super.onSuccess(task);
		DataObject dataObject = (DataObject) task.data;
		fragment.appBean = (AppBean) dataObject.getData();
		// Keeps the activity's appId in step with the server's id, which DetailDisableReceiver and
		// the comment flow use.
		fragment.activity.appId = fragment.appBean.getApp_id();
		fragment.nameView.setText(fragment.appBean.getApp_name());
		// Rounds the average up to the nearest half star. An average of 3.2 gives 6.4, ceil 7.0
		// and a rating of 3.5, while 4.0 stays 4.0.
		double ceil = Math.ceil(fragment.appBean.getScore().getAverage() * 2.0F);
		fragment.ratingBar.setRating((float)(ceil / 2.0));
		fragment.introView.setText(fragment.appBean.getDescribe().trim());
		ImageLoaderUtils.displayImage(fragment.iconView, fragment.appBean.getIcon());
		// An issubscription value of 2 forces the switch on and disables it. Any other value
		// mirrors isSubscribe and leaves the switch editable.
		if (fragment.appBean.getIssubscription() == 2) {
			fragment.subscribeSwitch.setChecked(true);
			fragment.subscribeSwitch.setEnabled(false);
		} else {
			fragment.subscribeSwitch.setChecked(fragment.appBean.isSubscribe());
			fragment.subscribeSwitch.setEnabled(true);
			// A new SubscribeCheckListener is attached on each successful load, after setChecked
			// has shown the loaded state.
			fragment.subscribeSwitch.checkedChangeListener = new SubscribeCheckListener(fragment);
		}
		fragment.collectButton.setVisibility(View.VISIBLE);
		boolean collection = fragment.appBean.isCollection();
		fragment.collectButton.setSelected(collection);
		// Rebuilt on every load so the collect handler holds the latest AppBean.
		fragment.collectButton.setOnClickListener(fragment.new CollectClickListener(fragment.appBean, fragment.activity, fragment.appManager));
		// Only the first load creates the open listener, so it keeps the bean from that load.
		if(fragment.openListener == null) {
			fragment.openListener =  new OpenAppListener(fragment, (IphoneTitleBarActivity) fragment.activity, fragment.appBean);
		}
		fragment.openButton.setOnClickListener(fragment.openListener);
		fragment.popularityView.setText(fragment.appBean.getAppPopularity());
		fragment.developerView.setText(fragment.appBean.getDeveloper().getName());
		fragment.categoryView.setText(Constants.APP_CATEGORY_NAMES.get(fragment.appBean.getCategory()));
		// Queries with the fragment's appId, the intent's value, not the server's id.
		// UnreadCountListener then shows or hides the recent-message panel from the unread count.
		fragment.application.userDataManager.loadNotices(fragment.appId, 0, 10, new UnreadCountListener(fragment));
		fragment.recentMsgButton.setOnClickListener(new OpenMessageListener(fragment, fragment.appBean));
		fragment.application.userDataManager.saveApp(fragment.appId, fragment.appBean);
		// The views are filled first. If the app can't be used, the dialog's DetailFinishListener
		// closes the activity.
		if (fragment.appBean.notCanUse()) {
			DensityUtils2.showAppUnavailableDialog(fragment.activity, true, fragment.appBean.getApp_id(),
					new DetailFinishListener(this));
		}
	}

	@Override
	public final void onFailure(HttpTask task) {
		DataObject dataObject = (DataObject) task.data;
		// Any status other than 408 and 404 puts the activity's loading view in state 2 and toasts
		// the server message. Those two statuses go to the base handling.
		if (dataObject.getStatus() != 408 && dataObject.getStatus() != 404) {
			fragment.activity.setLoadingViewState(2);
			Activity activity = fragment.activity;
			ToastUtils2.makeText(dataObject.getMsg(), Toast.LENGTH_SHORT).show();
		} else {
			super.onFailure(task);
		}
	}
}
