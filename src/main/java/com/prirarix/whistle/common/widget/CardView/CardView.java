package com.prirarix.whistle.common.widget.CardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.CardPopupUtils;

/**
 * An app's card on the main page: the app's icon and name with a menu button, the card's page,
 * and a button that expands or collapses it through the toggle listener. Without menuEnabled
 * the menu button does nothing.
 */
public class CardView extends LinearLayout implements View.OnClickListener {
    public AppBean appBean;
    public ExpandableCardContentView.OnToggleListener toggleListener;
    public boolean menuEnabled = true;
    final ImageView iconView;
    final TextView nameView;
    final ImageView menuButton;
    final ExpandableCardContentView contentView;
    final TextView toggleButton;

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        nameView = new TextView(context);
        nameView.setPadding(padding, 0, padding, 0);
        menuButton = new ImageView(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_more);
        menuButton.setOnClickListener(this);
        header.addView(iconView, new LayoutParams(padding * 2, padding * 2));
        header.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(menuButton);
        contentView = new ExpandableCardContentView(context);
        toggleButton = new TextView(context);
        toggleButton.setGravity(Gravity.CENTER);
        toggleButton.setPadding(0, padding, 0, padding);
        toggleButton.setOnClickListener(this);
        addView(header);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindData(AppBean appBean) {
        this.appBean = appBean;
        nameView.setText(appBean.getApp_name());
        ImageLoader.getInstance().displayImage(appBean.getIcon(), iconView);
        contentView.load(appBean.getCard_url());
        contentView.setExpanded(appBean.isExpand());
        toggleButton.setText(appBean.isExpand() ? R.string.card_collapse : R.string.card_expand);
    }

    @Override
    public void onClick(View v) {
        if (v == toggleButton) {
            if (toggleListener != null) {
                toggleListener.toggleExpand();
            }
        } else if (menuEnabled) {
            CardPopupUtils.showCardMenuDefault(getContext(), this, this);
        }
    }
}
