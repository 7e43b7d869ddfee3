/*
 * Screen for writing a comment and rating for one app: it reads the app id from the launching
 * intent, caps the text at 140 characters and shows a counter starting at "0/140". Text changes
 * and overflow go to CommentTextWatcher and MaxLengthListener, and the commit button, disabled at
 * creation, submits through SubmitCommentListener.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.base.swipeback.SwipeBackPresenter;
import com.prirarix.whistle.common.base.swipeback.SwipeBackView;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistleui.AnanEditText;

public class AppCommentActivity
        extends SwipeBackActivity<SwipeBackView, SwipeBackPresenter<SwipeBackView>> {

    String appId;

    TextView wordsLimitText;
    AnanEditText contentEdit;
    RatingBar ratingBar;
    TextView commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comment_layout);
        contentEdit = (AnanEditText) $(R.id.comment_content_et);
        ratingBar = (RatingBar) $(R.id.comment_ratingBar);
        wordsLimitText = (TextView) $(R.id.comment_words_limit);

        setIphoneTitle(R.string.comment);
        // The id comes from the "app_id" intent extra and is null when the caller omits it.
        appId = getIntent().getStringExtra("app_id");

        wordsLimitText.setText("0/140");

        // The 140 limit must match the "/140" counter text set above.
        contentEdit.setMaxLength(140);
        contentEdit.setInputLimited(true);
        contentEdit.addTextChangedListener(new CommentTextWatcher(this));
        contentEdit.setOnOverstepListener(new MaxLengthListener(this));
        // Clearing focus keeps the edit text from grabbing input focus as soon as the screen
        // opens.
        contentEdit.clearFocus();
    }


    @Override
    protected int getAnimType() {
        return 1;
    }


    @Override
    protected View createLeftView() {
        return generateTextLeftView(R.string.cancel);
    }

    @Override
    protected View createRightView() {
        commitButton = generateTextRightView(R.string.commit);
        // The commit button starts disabled, so an empty comment cannot be submitted straight
        // away.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new SubmitCommentListener(this));
        return commitButton;
    }

    @Override
    public void finish() {
        super.finish();
        // The soft keyboard is hidden on every finish, whichever button or gesture closed the
        // screen.
        WhistleUtils.hideSoftInput(this);
    }
}
