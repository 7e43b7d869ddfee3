/*
 * Shows the user's campus card: name, student number, first organization, a background image for
 * the user's role and a QR code from QRCodePresenter. The presenter answers through MyCardView:
 * showQRCode sets the bitmap, showQRCodeError shows the refresh overlay, and showResult opens
 * CardResultActivity and closes this screen. Tapping the overlay hides it and asks for a new code.
 * onDestroy cancels pending refreshes and polls so no timer outlives the screen.
 */
package com.prirarix.whistle.module.my_card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.CardResultBean;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.imageloader.WSHeadDisplayer;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.List;

/**
 * "我的一卡通"界面
 */
public class MyCardActivity extends SwipeBackActivity implements View.OnClickListener, MyCardView {

    /**
     * Typed as QRCodeRefresher, so this activity only calls refresh and cancelRefresh on it.
     */
    private QRCodeRefresher presenter;
    /**
     * Read from the launch intent and passed on to CardResultActivity, which then hides its
     * start-app line and may broadcast a browser refresh.
     */
    private boolean fromWeb;

    TextView nameText;
    TextView numberText;
    TextView orgText;
    ImageView qrCodeImage;
    View refreshView;
    ImageView schoolCardImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_school_card, null));
        fromWeb = getIntent().getBooleanExtra("isFromWeb", false);
        nameText = (TextView) findViewById(R.id.tv_school_card_name);
        numberText = (TextView) findViewById(R.id.tv_school_card_number);
        orgText = (TextView) findViewById(R.id.tv_school_card_org);
        qrCodeImage = (ImageView) findViewById(R.id.iv_act_my_card_qrcode);
        refreshView = findViewById(R.id.v_act_my_card_qrcode_refresh);
        schoolCardImage = (ImageView) findViewById(R.id.iv_school_card);
        refreshView.setOnClickListener(this);
        setIphoneTitle(R.string.my_school_card);
        hideTitleDivider();
        presenter = new QRCodePresenter(this);
        UserBean user = application.getCurrentUser();
        // The default user, compared by identity, gets no QR request and no card details; the
        // layout stays as inflated.
        if (user != UserBean.getDefaultUser()) {
            presenter.refresh();
            nameText.setText(user.getName());
            numberText.setText(user.getStudent_number());
            List<OrgInfoBean> infoList = user.getOrg();
            // Only the first organization is shown; a null or empty list leaves the text as laid
            // out.
            if (null != infoList && infoList.size() > 0) {
                orgText.setText(infoList.get(0).getName());
            }
            String backgroundImageUrl = null;
            CloudConfig cloudConfig = application.cloudConfig;
            CloudConfig.SchoolCardBg mSchoolCard = cloudConfig.getCampuscard_bgd_img_new();
            // Teacher is checked before student, so a user who is both gets the teacher
            // background; anyone else gets the other background.
            if (application.currentUser != null && mSchoolCard != null) {
                if (application.currentUser.isTeacher()) {
                    backgroundImageUrl = mSchoolCard.getTeacher_bkg_img();
                } else if (application.currentUser.isStudent()) {
                    backgroundImageUrl = mSchoolCard.getStudent_bkg_img();
                } else {
                    backgroundImageUrl = mSchoolCard.getOther_bkg_img();
                }
            }
            // Without a URL the card image keeps its layout source.
            if (!TextUtils.isEmpty(backgroundImageUrl)) {
                // The 10dp corner radius goes to WSHeadDisplayer in pixels; the default card
                // background shows while loading, on failure and for an empty URI.
                int radius = DensityUtils.dip2px(this, 10.0f);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .delayBeforeLoading(300)
                        .showImageOnFail(R.drawable.bg_school_card)
                        .showImageForEmptyUri(R.drawable.bg_school_card)
                        .showImageOnLoading(R.drawable.bg_school_card)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new WSHeadDisplayer(radius))
                        .cacheInMemory(true)
                        .cacheOnDisk(true).build();
                ImageLoader.getInstance().displayImage(backgroundImageUrl, schoolCardImage, options);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The refresh overlay is the only view given this listener, so any click here means retry.
        refreshView.setVisibility(View.GONE);
        presenter.refresh();
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending 5-minute refresh and 5-second poll and sets cancelled, so late
        // answers don't restart them after the screen is gone.
        presenter.cancelRefresh();
        super.onDestroy();
    }

    @Override
    public final void showQRCode(Bitmap bitmap) {
        qrCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public final void showQRCodeError() {
        // The failure toast shows only when checkNetworkWithToast returns true; the overlay is
        // shown either way so the user can retry.
        if (WhistleUtils.checkNetworkWithToast(this)) {
            ToastUtils2.show("生成二维码失败");
        }
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showResult(CardResultBean data) {
        Intent intent = new Intent(this, CardResultActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("isFromWeb", fromWeb);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so going back from the result screen
        // doesn't return here.
        finish();
    }
}
