/*
 * Shows the outcome of a card scan passed in the intent extra "data". Success or failure picks the
 * icon, the text color and the close-button background, and the description is shown below. The
 * start-app line is hidden when the web flag is set, and the app name inside it is cut to fit the
 * screen width. The package-private fields result, app and fromWeb are read and written by
 * AppDetailClickListener, AppInfoCallback and FinishClickListener.
 */
package com.prirarix.whistle.module.my_card;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CardResultBean;
import com.prirarix.whistle.common.utils.DensityUtils2;

public class CardResultActivity extends IphoneTitleBarActivity {

    private ImageView resultImage;
    private TextView resultText;
    private TextView descriptionText;
    private TextView startAppText;
    private TextView closeText;

    boolean fromWeb;
    CardResultBean result;
    /**
     * Null until AppInfoCallback fills it; AppDetailClickListener uses null to decide whether to
     * fetch the app detail first.
     */
    AppBean app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_result);
        setIphoneTitle(R.string.my_school_card);
        hideTitleDivider();
        // result is used below with no null check, so the launching intent must carry it.
        result = (CardResultBean) getIntent().getSerializableExtra("data");
        fromWeb = getIntent().getBooleanExtra("isFromWeb", false);
        resultImage = (ImageView) findViewById(R.id.iv_result);
        resultText = (TextView) findViewById(R.id.tv_result);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        startAppText = (TextView) findViewById(R.id.tv_start_app);
        closeText = (TextView) findViewById(R.id.tv_close);
        resultImage.setImageResource(result.isOk() ? R.drawable.icon_card_result_succeed : R.drawable.icon_card_result_failed);
        resultText.setText(result.getResult());
        resultText.setTextColor(getResources().getColor(result.isOk() ? R.color.text_result_succeed : R.color.text_result_failed));
        descriptionText.setText(result.getDescription());
        startAppText.setVisibility(fromWeb ? View.GONE : View.VISIBLE);
        int width = DensityUtils2.getScreenSize(this).x; // 屏幕的宽度
        // Width of the message with an empty name, taking each character as one text-size wide.
        float wordWidth = getString(R.string.hint_start_app_see_detail, "").length() * startAppText.getTextSize(); // 除去应用名称字符的长度
        // Characters left for the name: screen width, minus 16dp of padding on each side, minus
        // the fixed text, divided by one character width. Example: width 1080, padding 2×48=96,
        // fixed text 10 chars at 42px = 420, gives (1080-96-420)/42 = 13.4, so 13.
        int wordSize = (int) ((width - DensityUtils2.dp2px(16.0F, this) * 2 - wordWidth) / startAppText.getTextSize());
        String name = result.getAppName();
        // Names longer than wordSize keep wordSize-1 characters plus "...", so 13 slots turn a
        // 20-char name into 12 chars and an ellipsis; with wordSize of 1 or less the name stays
        // whole.
        if (name.length() > wordSize && wordSize > 1) {
            name = name.substring(0, wordSize - 1) + "...";
        }
        startAppText.setText(getString(R.string.hint_start_app_see_detail, name));
        startAppText.setOnClickListener(new AppDetailClickListener(this));
        closeText.setOnClickListener(new FinishClickListener(this));
        closeText.setBackgroundResource(result.isOk() ? R.drawable.selector_drawable_bg_default_btn : R.drawable.btn_bg_red_sel);
    }
}
