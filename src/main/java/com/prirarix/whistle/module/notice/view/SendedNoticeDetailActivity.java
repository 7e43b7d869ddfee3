/*
 * Shows how receivers handled a notice the user sent. The notice arrives as JSON in the "message"
 * extra, and two pages in a non-swipeable pager, switched by a tab bar, list the two sides
 * (marked/unmarked, receipted/not, or read/unread) depending on the notice type. onRefreshFinished
 * counts refresh reports and dismisses the loading view after the second one. The title bar holds
 * a refresh button and an export button that opens an email dialog and is visible only for receipt
 * notices. A receiver for notice cancellation is registered in onCreate and released in onDestroy.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.ScrollableViewPager;
import com.prirarix.whistle.common.widget.SingleSelectLayout;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistleui.WhistleIconFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SendedNoticeDetailActivity extends SwipeBackActivity {
    private TextView titleView;
    private TextView timeView;
    private TextView lastUpdateView;
    
    private TextView readButton;
    private TextView   unreadButton;
    
    private View exportButton;
    private View refreshButton;
    
    ScrollableViewPager viewPager;
    private SingleSelectLayout tabContainer;
    /**
     * Exactly two pages, in order: index 0 is readFragment and index 1 is unreadFragment.
     */
    private ArrayList<Fragment> fragments;
    NoticeBean notice;

    ReceiptListBaseFragment  readFragment;
    ReceiptListBaseFragment  unreadFragment;
    
    MsgReadState readState;
    
    /**
     * Millis of the last successful refresh, first taken from the stored read state; it drives the
     * "updated ... ago" label.
     */
    private long lastUpdateTime;
    
    private View summaryPanel;

    private BroadcastReceiver receiver = new NoticeCanceledReceiver2(this);

    /**
     * Builds a new dialog on each call. The email box is filled with the signed-in user's address
     * when there is one, with the cursor at its end. Both button listeners receive the dialog, and
     * the export listener also gets the input.
     */
    static void showExportDialog(SendedNoticeDetailActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.input_dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_export_receipt_history, null, false);
        View cancelButton = contentView.findViewById(R.id.btn_cancel);
        View confirmButton = contentView.findViewById(R.id.btn_export);
        EditText emailInput = (EditText) contentView.findViewById(R.id.edit_text);
        // 默认填入当前用户的邮箱
        String email = activity.application.getCurrentUser().getEmail();
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            emailInput.setSelection(email.length());
        }
        cancelButton.setOnClickListener(new DialogDismissClickListener(activity, dialog));
        confirmButton.setOnClickListener(new ExportEmailClickListener(activity, emailInput, dialog));
        dialog.setCancelable(true);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Zeroes refreshCount so the next refresh again waits for two reports before the loading view
     * is dismissed; always returns 0.
     */
    static int resetRefreshCount(SendedNoticeDetailActivity activity) {
        activity.refreshCount = 0;
        return 0;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle(R.string.notice_read_detail);
        setContentView(R.layout.activity_sended_notice_detail);
        setLoadingViewState(1);
        
        // The notice's msg_id keys the stored read state used for the initial update time.
        notice = WhistleUtils.gson.fromJson(getIntent().getStringExtra("message"), NoticeBean.class);
        readState = application.userDataManager.getReadState(notice.getMsg_id());
        lastUpdateTime = readState.getUpdate_time();
        
        // Mark is tested before receipt, as in bindNotice, so a notice flagged as both is treated
        // as marked. exportButton is assigned in createRightView, so the title bar must already be
        // built at this point.
        if (notice.isMark()) {
            readFragment = new ReceiptCountLoader(false);
            unreadFragment = new ReceiptCountLoader(true);
            exportButton.setVisibility(View.GONE);
        }else if (notice.isReceipt()) {
            readFragment = new UnreceiptListFragment();
            unreadFragment = new ReceiptOptFragment();
            exportButton.setVisibility(View.VISIBLE);
        } else {
            // 其中boolean代表是查看已读或者没读
            readFragment = new ReadPeopleListFragment(false);
            unreadFragment = new ReadPeopleListFragment(true);
            exportButton.setVisibility(View.GONE);
        }
        
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        lastUpdateView = (TextView) findViewById(R.id.last_update);
        readButton = (TextView) findViewById(R.id.read_btn);
        unreadButton = (TextView) findViewById(R.id.unread_btn);
        summaryPanel = findViewById(R.id.sumary_panel);
        viewPager = (ScrollableViewPager) findViewById(R.id.vp);
        tabContainer = (SingleSelectLayout) findViewById(R.id.ssl_tab_container);

        bindNotice();
        
        // Fetches full notice info only when the content is missing and the network is up.
        if (TextUtils.isEmpty(notice.getMsg_content()) && WhistleUtils.isNetworkAvailable(this)) {
            WhistleApi.getDefaultInstance().getMsgInfo(application.getSignedInUserId(), notice.getMsg_id(), new SendedNoticeDetailCallback(this));
        }
        
        fragments = new ArrayList<Fragment>();
        fragments.add(readFragment);
        fragments.add(unreadFragment);

        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        // Swiping is off; pages change only through the tab bar bound below.
        viewPager.scrollable = false;
        viewPager.setCurrentItem(0);
        
        tabContainer.bindViewPager(viewPager);
        tabContainer.onSelectListener = new SendedNoticePageSelectListener(this);
        actLoadingView.loadingListener = new SendedNoticeLoadingListener(this);
        
        BroadcastUtils.registerReceiver(receiver, "com.prirarix.whistle.action_notice_is_canceled");
    }

    /**
     * Refresh reports received since the last reset.
     */
    int refreshCount = 0;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(receiver);
    }
    
    /**
     * Each call updates the last-update label. From the second report on, the loading view is
     * dismissed, and if loadingViewVisible is set a toast reports either no network or, with
     * network, a failed refresh. A success with network shows no toast.
     */
    public final void onRefreshFinished(boolean success, boolean loadingViewVisible) {
        updateLastUpdateText(success);
        refreshCount++;
        if (refreshCount >= 2) {
            dismissLoadingView();
            if (loadingViewVisible) {
                if (!WhistleUtils.isNetworkAvailable(this)) {
                    ToastUtils2.makeText(this, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
                } else {
                    if (!success) {
                        ToastUtils2.makeText(this, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }
    
    /**
     * Success hides the label and stamps the current time; failure shows how old the last good
     * data is.
     */
    private void updateLastUpdateText(boolean updateSuccess) {
        lastUpdateView.setVisibility(updateSuccess?View.INVISIBLE:View.VISIBLE);
        if (updateSuccess) {
            lastUpdateTime = System.currentTimeMillis();
        } else {
            lastUpdateView.setText(generateLastUpdateText(lastUpdateTime));
        }
    }
    
    /**
     * Buckets the elapsed time in whole units: 45,000 ms gives "45秒前更新", 90,000 ms gives "1分钟前更新",
     * 3 hours "3小时前更新", 2 days "2天前更新", and five days or more the long-ago text. A negative
     * lastUpdateTime means no data, and a time after now gives the future text.
     */
    private static String generateLastUpdateText(long lastUpdateTime) {
        final String WITHOUT_DATA = "暂无数据";
        final String IN_THE_FUTURE = "在未来刷新，您一定处于异次元空间!";
        String oneMinute = "秒前更新";
        String oneHour = "分钟前更新";
        String oneDay = "小时前更新";
        String fiveDays = "天前更新";
        String longTimeAgo = "很久很久以前更新";
        long elapsedMillis = System.currentTimeMillis() - lastUpdateTime;
        if (lastUpdateTime < 0) {
            return WITHOUT_DATA;
        } else if (elapsedMillis < 0) {
            return IN_THE_FUTURE;
        } else if (elapsedMillis < 60 * 1000) {
            return elapsedMillis / 1000 + oneMinute;
        } else if (elapsedMillis < 60 * 60 * 1000) {
            return elapsedMillis / 60000 + oneHour;
        } else if (elapsedMillis < 24 * 60 * 60 * 1000) {
            return elapsedMillis / 3600000 + oneDay;
        } else if (elapsedMillis < 5 * 24 * 60 * 60 * 1000l) {
            return elapsedMillis / (86400 * 1000) + fiveDays;
        } else {
            return longTimeAgo;
        }
    }
    
    @Override
    protected View createRightView() {
        LinearLayout container = new LinearLayout(this);
        container.setGravity(Gravity.CENTER_VERTICAL);
        
        exportButton = IphoneTitleBar.createIconView(this, WhistleIconFont.Icon.ico_notice_receipt_export);
        int padding = DensityUtils2.dpToPx(16.0f, this);
        // Export has no right padding, so it sits next to the refresh icon; every other side uses
        // 16dp.
        exportButton.setPadding(padding, padding, 0, padding);
        exportButton.setOnClickListener(new SendedNoticeActionClickListener(this));
        container.addView(exportButton);
        
        refreshButton = IphoneTitleBar.createIconView(this, WhistleIconFont.Icon.ico_sent_notice_refresh);
        refreshButton.setPadding(padding, padding, padding, padding);
        refreshButton.setOnClickListener(new SendedNoticeReloadClickListener(this));
        container.addView(refreshButton);
        
        return container;
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
    
    final void bindNotice() {
        titleView.setText(notice.getTitle());
        // Formats with the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        
        timeView.setText(sdf.format(new Date(notice.getSend_time())));
        // Shows the age of the stored read state before any refresh has run.
        updateLastUpdateText(false);
        summaryPanel.setOnClickListener(new SendedNoticeDetailOpenClickListener(this));
        
        if (notice.isMark()) {
            readButton.setText(R.string.marked);
            unreadButton.setText(R.string.unmark);
            setIphoneTitle(R.string.notice_mark_detail);
        } else if (notice.isReceipt()) {
            readButton.setText(R.string.receipted);
            unreadButton.setText(R.string.unreceipt);
            setIphoneTitle(R.string.notice_receipt_detail);
        } else {
            readButton.setText(R.string.readed);
            unreadButton.setText(R.string.unread);
            setIphoneTitle(R.string.notice_read_detail);
        }
    }
    
    /**
     * Serves the two fixed fragments from the list; FragmentPagerAdapter keeps each fragment it
     * creates in the FragmentManager instead of building it again.
     */
    final class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public final int getCount() {
            return fragments.size();  
        }
    }
}
