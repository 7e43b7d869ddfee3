package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * A round head: the last two characters of the name on the background of its kind (by sex and
 * identity for users), covered by the head image when there is one; a badge sits at the corner.
 */
public class CustomHeadView extends FrameLayout {
    public final ImageView headImage;
    public final TextView nameText;
    public final ImageView badgeIcon;
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();

    public CustomHeadView(Context context) {
        this(context, null);
    }

    public CustomHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameText = new TextView(context);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextColor(Color.WHITE);
        nameText.setSingleLine();
        addView(nameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headImage = new ImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(headImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeIcon = new ImageView(context);
        badgeIcon.setVisibility(GONE);
        addView(badgeIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
    }

    public void setUser(UserBean user) {
        show(WhistleUtils.getHeadBackgroundRes(user), user.getName());
        ImageLoader.getInstance().displayImage(user.getHead(), headImage, displayOptions);
    }

    public void setHead(OrgInfoBean org) {
        show(WhistleUtils.getOrgHeadBgRes(), org.getName());
    }

    public void setHead(EMGroup group) {
        show(WhistleUtils.getOrgHeadBgRes(), group.getGroupName());
    }

    public void setHead(CustomOrgListBean.GroupInfo group) {
        show(WhistleUtils.getOrgHeadBgRes(), group.getGroup_name());
    }

    public void setHead(int resId) {
        show(0, null);
        headImage.setImageResource(resId);
    }

    public void showName(String name) {
        show(WhistleUtils.getDefaultHeadBgRes(), name);
    }

    /** Shows the name's last two characters on the background, with no image. */
    void show(int backgroundRes, String name) {
        setBackgroundResource(backgroundRes);
        nameText.setText(name == null ? "" : name.substring(Math.max(0, name.length() - 2)));
        // A null uri drops any load still running for this view and clears its image.
        ImageLoader.getInstance().displayImage(null, headImage, displayOptions);
    }
}
