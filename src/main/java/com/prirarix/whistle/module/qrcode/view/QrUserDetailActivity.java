/*
 * Shows a user card on a full-screen page with a transparent title bar and empty title. The
 * UserBean arrives as the serializable "user" intent extra and is drawn into the inflated layout
 * by WhistleUtils.fillUserCard; without that extra the layout stays unfilled.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.ActivityPresenter;
import com.prirarix.whistle.common.base.ActivityView;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistleui.WhistleIconFont;

public class QrUserDetailActivity extends IphoneTitleBarActivity<ActivityView, ActivityPresenter<ActivityView>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so the same view can be passed to fillUserCard after
        // setContentView.
        View body = LayoutInflater.from(this).inflate(R.layout.layout_qr_user_detail, null, false);
        setContentView(body);
        super.setTitleNameColor(R.color.WhiteColor);
        setIphoneTitle("");
        getTitleBarDivider().setVisibility(View.GONE);
        super.setTitleBgColor(getResources().getColor(android.R.color.transparent));
        this.fullScreenContent();
        UserBean user = (UserBean) getIntent().getSerializableExtra("user");
        if (user != null) {
            WhistleUtils.fillUserCard(this, user, body);
        }
    }

    @Override
    protected View createLeftView() {
        // The back button is styled like the scan screen's: white selector text and a 14 dp
        // back-arrow icon, whose bounds are set to its own minimum size because
        // setCompoundDrawables needs explicit bounds.
        TextView icon = (TextView) this.generateDefaultLeftView();
        icon.setTextColor(this.getResources().getColorStateList(R.color.select_white_menu_btn));
        IconicsDrawable arrow_down = new IconicsDrawable(this, WhistleIconFont.Icon.ico_front_back).sizeDp(14).color(this.getResources().getColorStateList(R.color.select_white_menu_btn));
        arrow_down.setBounds(0, 0, arrow_down.getMinimumWidth(), arrow_down.getMinimumHeight());
        icon.setCompoundDrawables(arrow_down, null, null, null);
        return icon;
    }
}
