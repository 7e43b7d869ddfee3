/*
 * Runs password recovery as fragment steps inside one container, starting with step 1 of
 * GetBackPasswordStepFragment. start() passes the student number in the "stu_num" extra, and
 * onCreate reads it into stuNum. Back presses from the system key pop one fragment step at a time
 * and finish the activity once no step is left to pop.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class GetBackPasswordActivity extends IphoneTitleBarActivity {
    boolean inSecondStep = false;
    private TextView backText;
    private GetBackPasswordStepFragment stepFragment;
    UserBean user = null;

    int containerId;
    FragmentManager fragmentManager;
    private View.OnClickListener backClickListener = new GetBackPasswordClickListener(this);
    String stepArg;
    String stuNum;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_get_back_pwd_layout);
        setIphoneTitle(R.string.find_pwd);
        // Null when the activity is launched without start(), since nothing else sets this extra
        // here.
        this.stuNum = getIntent().getStringExtra("stu_num");
        this.containerId = R.id.container;
        this.fragmentManager = getSupportFragmentManager();
        this.stepFragment = new GetBackPasswordStepFragment(1);
        this.fragmentManager.beginTransaction().add(this.containerId, this.stepFragment).commit();
    }

    @Override
    protected View createLeftView() {
        this.backText = (TextView) generateDefaultLeftView();
        this.backText.setOnClickListener(this.backClickListener);
        return this.backText;
    }

    public final void setBackText(int resId) {
        this.backText.setText(resId);
    }

    final void goBack() {
        // With an empty back stack only the first step is showing, so back closes the screen.
        if (this.fragmentManager.getBackStackEntryCount() <= 0) {
            finish();
        } else {
            // popBackStackImmediate is used so the count below already reflects the pop. For
            // example, one entry pops to zero and the label is reset to back_to, while two entries
            // pop to one and the label is left as it is.
            this.fragmentManager.popBackStackImmediate();
            if (this.fragmentManager.getBackStackEntryCount() <= 0) {
                setBackText(R.string.back_to);
            }
        }
    }

    public static void start(Context context, String stuNum) {
        Intent intent = new Intent(context, GetBackPasswordActivity.class);
        intent.putExtra("stu_num", stuNum);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void finish() {
        WhistleUtils.hideSoftInput(this);
        super.finish();
    }
}
