/*
 * Binds each AppBean in the service management list to a row with its name, icon and delete
 * button. Each DeleteClickListener reaches the app list and deleted ids through this adapter's
 * activity reference.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;
import com.prirarix.whistle.common.utils.adapter.base.CommonAdapter;

import java.util.List;

/** 我的服务管理适配器 */
final class ManageAdapter extends CommonAdapter {

	final AppManageActivity activity;
	ManageAdapter(AppManageActivity activity, Context context, int layoutId , List list) {
		super(context, layoutId, list);
		this.activity = activity;
	}

	@Override
	protected final void convert(RecyclerViewHolder holder, Object item, int position) {
		// Every item must be an AppBean, or the cast throws.
		AppBean bean = (AppBean) item;
		holder.setText(R.id.service_name, bean.getApp_name());
		holder.setImageUrl(R.id.service_head, bean.getIcon());
		// Each bind creates a new listener carrying this row's bean, which DeleteClickListener
		// finds again by id on click.
		holder.setOnClickListener(R.id.btn_service_delete, new DeleteClickListener(this, bean));
	}
}
