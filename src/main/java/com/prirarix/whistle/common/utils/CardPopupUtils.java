/*
 * Builds two full-screen card popups: a preview with an add/remove button, and a menu placed next
 * to a card. The preview window is kept in the static previewWindow so the retry listeners can
 * close it later. The menu window stays local and is closed by its own listeners. Both popups are
 * shown through showAsDropDown on a new View.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.widget.CardView.CardView;

public final class CardPopupUtils {
    /**
     * Holds the latest preview window. Each showCardPreview call replaces it, and nothing here
     * clears it on dismiss.
     */
    static PopupWindow previewWindow = null;

    public static void showCardPreview(Context context,final AppBean appBean,final int position) {
        // The preview window is full-screen and focusable.
        View previewView = LayoutInflater.from(context).inflate(R.layout.popup_card_preview, null, false);
        previewWindow = new PopupWindow(previewView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        previewWindow.setTouchable(true);
        previewWindow.setAnimationStyle(R.style.popwin_anim_style);
        final PopupWindow popupWindow = previewWindow;
        previewView.findViewById(R.id.rl_card_pre_root).setOnClickListener(new CardPreviewRootListener(popupWindow));
        // The background image gets a no-op listener so taps on it are consumed there and never
        // reach the root, which would close the preview.
        previewView.findViewById(R.id.iv_card_pre_bg).setOnClickListener(new EmptyClickListener());
        CardView previewCardView = (CardView) previewView.findViewById(R.id.cv_popup_card_pre);
        previewCardView.bindData(appBean);
        previewCardView.menuEnabled = false;
        previewView.findViewById(R.id.iv_card_pre_close).setOnClickListener(new CardPreviewCloseListener(popupWindow));
        final Button button = (Button) previewView.findViewById(R.id.btn_card_pre_add);
        // The label and selected state follow appBean.isAddCard(). The add/cancel callbacks flip
        // both when their request succeeds.
        button.setText(appBean.isAddCard() ? R.string.app_card_already_add : R.string.app_card_add);
        button.setSelected(appBean.isAddCard());
        button.setOnClickListener(new AddCardClickListener(context, appBean, button, position));
        previewWindow.showAsDropDown(new View(context));
    }

    public static void showCardMenuDefault(Context context, View rootView, CardView cardView) {
        showCardMenu(context, rootView, cardView, 0);
    }

    public static void showCardMenu(Context context,View rootView,final CardView cardView,int type) {
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_card_menu, null, false);
        PopupWindow menuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        menuWindow.setTouchable(true);
        menuWindow.setAnimationStyle(R.style.popwin_anim_style);
        menuView.findViewById(R.id.ll_card_menu_root).setOnClickListener(new PopupDismissListener(menuWindow));
        LinearLayout contentView = (LinearLayout) menuView.findViewById(R.id.ll_card_menu_content);
        //隐藏
        TextView hideText = (TextView) menuView.findViewById(R.id.tv_card_menu_hide);
        //卡片管理
        TextView manageText = (TextView) menuView.findViewById(R.id.tv_card_menu_manager);
        // Type 1 gives the hide entry temporary-hide wording and hides the management entry.
        // Further down it also wires hide to TempHideClickListener instead of
        // HideCardClickListener.
        if (type == 1) {
            hideText.setText("暂时隐藏（当有新推荐时将再次显示）");
            manageText.setVisibility(View.GONE);
        }
        int statusBarHeight = DensityUtils2.getStatusBarHeight(rootView.getContext());
        // Half the screen height, using integer division before the cast; for example, a height of
        // 1920 gives 960.
        float screenH = (float) (DensityUtils.getScreenSize()[1] / 2);
        int[] anchor = new int[2];
        rootView.getLocationOnScreen(anchor);
        float raw_y = (float) anchor[1];
        // In the lower half of the screen the menu opens above the anchor, otherwise below it
        if (raw_y > screenH) {
            anchor = new int[2];
            // The content is measured with unspecified specs to get its natural height before
            // layout. Example: an anchor at y 1500, a status bar of 60 and a menu of 300 on a 1920
            // screen gives 1500 > 960, so the menu top is 1500 − 60 − 300 = 1140.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            anchor[0] = contentView.getMeasuredWidth();
            anchor[1] = contentView.getMeasuredHeight();
            int menuHeight = anchor[1];
            contentView.setBackgroundResource(R.drawable.bg_card_menu_up);
            contentView.setY((raw_y - ((float) statusBarHeight)) - ((float) menuHeight));
        } else {
            // Example below the anchor: y 400, status bar 60 and anchor height 200 give 400 − 60 +
            // 200 = 540.
            int anchorHeight = rootView.getMeasuredHeight();
            contentView.setBackgroundResource(R.drawable.bg_card_menu_down);
            contentView.setY((raw_y - ((float) statusBarHeight)) + ((float) anchorHeight));
        }
        contentView.requestLayout();
        if (type == 1) {
            hideText.setOnClickListener(new TempHideClickListener(menuWindow));
        } else {
            hideText.setOnClickListener(new HideCardClickListener(cardView, context, menuWindow));
        }
        // This listener is attached even for type 1, where the entry is GONE and can't be tapped.
        manageText.setOnClickListener(new CardManageClickListener(context, menuWindow));
        menuWindow.showAsDropDown(new View(context));
    }
}
