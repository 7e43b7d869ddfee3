/*
 * Shows one gift's details and, in one mode, lets the user choose a recipient and words and send
 * the gift. onCreate parses the gift JSON from the intent into the presenter and hands it to
 * setGiftState, and type 3002 also fetches more detail. View callbacks such as showGift,
 * showLoading and the result toasts draw what the presenter reports. showGift stores the type,
 * gift and recipient in fields that the click listeners read, and onActivityResult replaces the
 * recipient when a picker returns.
 */
package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BasePresenter;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

public class GiftDetailActivity extends SwipeBackActivity implements GiftDetailView {
    /**
     * Fields without private are reachable from the helper listeners in this package, which are
     * given this activity.
     */
    int giftType;
    private Intent intent;
    private ReceiveGiftList.ReceiveGiftBean gift;
    UserBean user;

    TextView wordsView;
    private ImageView iconView;
    private TextView nameView;
    private TextView priceView;
    private View userLayout;
    private TextView userTitleView;
    private TextView userView;
    private View fromArrow;
    private View wordsLayout;
    private View wordsArrow;
    Button resendButton;

    private View.OnClickListener userClickListener = new GiftDetailContactsClick(this);
    private View.OnClickListener wordsClickListener = new GiftDetailInputClick(this);
    private View.OnClickListener resendClickListener = new GiftDetailSendClick(this);
    PreferenceManager.OnActivityResultListener resultListener = new GiftDetailActivityResultListener(this);

    @Override
    public BasePresenter initPresenter() {
        return new GiftDetailPresenter<GiftDetailView>(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the field is already set whenever initPresenter passes
        // it to the presenter.
        intent = getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);

        iconView = (ImageView) findViewById(R.id.iv_gift_detail_icon);
        nameView = (TextView) findViewById(R.id.tv_gift_detail_name);
        priceView = (TextView) findViewById(R.id.tv_gift_detail_price);
        userLayout = findViewById(R.id.ll_gift_detail_user);
        userTitleView = (TextView) findViewById(R.id.tv_gift_detail_user_title);
        userView = (TextView) findViewById(R.id.tv_gift_detail_user);
        fromArrow = findViewById(R.id.iv_gift_detail_arrow_from);
        wordsLayout = findViewById(R.id.rl_gift_detail_words);
        wordsView = (TextView) findViewById(R.id.tv_gift_detail_words);
        wordsArrow = findViewById(R.id.iv_gift_detail_arrow_words);
        resendButton = (Button) findViewById(R.id.btn_gift_detail);

        // Watches the recipient name, which showGift or a returned pick sets.
        userView.addTextChangedListener(new GiftDetailInputWatcher(this));

        // mPresenter is used only after super.onCreate and is cast to the concrete presenter type.
        final GiftDetailPresenter<?> p = (GiftDetailPresenter<?>) mPresenter;
        String gift = p.intent.getStringExtra("key_gift_detail_data");
        try {
            // Gson returns null for a missing extra, and a malformed string is logged without
            // setting receiveGift, so both cases end at the null check below.
            p.receiveGift = WhistleUtils.gson.fromJson(gift,
                    ReceiveGiftList.ReceiveGiftBean.class);
        } catch (Exception e) {
            AppLogger.error("GiftDetailPresenter", "gift info json parse error ...");
        }
        // With no usable gift the view shows an error toast and closes.
        if (p.receiveGift == null) {
            ((GiftDetailView) p.view).showLoadError();
        } else {
            // Defaults to 3003 when the extra is missing, which is the mode with clickable
            // recipient and words rows.
            int giftType = p.intent.getIntExtra("key_gift_detail_type", 3003);
            p.setGiftState(giftType, p.receiveGift);
            // 需要重新获取赠送详情
            if (giftType == 3002) {
                p.fetchRecvGiftDetail();
            }
        }
        setLoadingViewListener(new GiftDetailRetryListener(this));
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public final void showGift(int giftType, ReceiveGiftList.ReceiveGiftBean gift) {
        this.giftType = giftType;
        this.gift = gift;
        // The recipient comes with the gift; if it is null, userView stays blank until a pick
        // returns.
        this.user = gift.getSu_info();
        ImageLoaderUtils.displayImage(gift.getImage(), iconView, ImageLoaderUtils.detailOptions, null);
        nameView.setText(gift.getName());
        if (this.user != null) {
            userView.setText(this.user.getName());
        }
        switch (giftType) {
        // 3001 is read-only: the price comes from the prevailing price, and there are no arrows
        // and no action button.
        case 3001:
            setIphoneTitle(R.string.gift_my_sent);
            priceView.setText(Integer.toString(this.gift.getPrevail_price()));
            wordsView.setText(this.gift.getSend_words());
            fromArrow.setVisibility(View.GONE);
            wordsArrow.setVisibility(View.GONE);
            resendButton.setVisibility(View.GONE);
            break;
        // 3002 labels the user row as the sender and turns the button into resend, with no
        // editable rows.
        case 3002:
            setIphoneTitle(R.string.gift_my_receive);
            priceView.setText(Integer.toString(this.gift.getPrevail_price()));
            wordsView.setText(this.gift.getSend_words());
            userTitleView.setText(R.string.gift_send_from);
            fromArrow.setVisibility(View.GONE);
            wordsArrow.setVisibility(View.GONE);
            resendButton.setText(R.string.gift_resend);
            resendButton.setOnClickListener(resendClickListener);
            break;
        // 3003 is the only case with clickable recipient and words rows; the words show on one
        // line and the price comes from getPrice rather than the prevailing price.
        case 3003:
            setIphoneTitle(R.string.gift_send_gift);
            priceView.setText(this.gift.getPrice());
            wordsView.setSingleLine();
            wordsView.setText(this.gift.getWords());
            userLayout.setOnClickListener(userClickListener);
            wordsLayout.setOnClickListener(wordsClickListener);
            resendButton.setOnClickListener(resendClickListener);
            break;
        // Other types keep only the image, name and recipient set above, with no title change.
        default:
            break;
        }
    }

    @Override
    public final void showLoadError() {
        ToastUtils2.show("获取礼物信息失败！");
        // Closing here also ends the screen when onCreate found no gift.
        finish();
    }

    @Override
    public final void showSendSuccess() {
        ToastUtils2.show("赠送成功");
        finish();
    }

    @Override
    public final void showSendFailed() {
        // Stays open so the user can send again.
        ToastUtils2.show("赠送失败,请重试");
    }

    @Override
    public final void showLoading() {
        setLoadingViewState(1);
    }

    @Override
    public final void hideLoading() {
        dismissLoadingView();
    }

    @Override
    public final void showNetworkError() {
        ToastUtils2.showNetworkError(application);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request 110 carries the picked recipient as JSON.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 110:
                String receiverJSON = data.getStringExtra("key_gift_detail_receiver");
                try {
                    user = WhistleUtils.gson.fromJson(receiverJSON,
                            UserBean.class);
                } catch (Exception e) {
                    // On a parse error the previous recipient and displayed name stay as they
                    // were.
                    return;
                }
                userView.setText(user.getName());
                break;
            default:
                break;
            }
        }
    }
}
