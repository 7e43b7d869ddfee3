/*
 * Lets the user pick one blood type from five options and hands the choice back to the caller. The
 * launch value preselects its option. A tap on an option container updates the selection field and
 * the check marks. The right title button returns the field through BloodTypeConfirmListener,
 * while the back action reports RESULT_CANCELED instead.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class BloodTypeSelectActivity extends SwipeBackActivity {
    /**
     * Current selection, one of "A", "B", "O", "AB" or "其他"; onCreate replaces it with the launch
     * extra, so it can become null there.
     */
    String bloodType = "";

    private ImageView bloodAImage;
    private ImageView bloodBImage;
    private ImageView bloodOImage;
    private ImageView bloodAbImage;
    private ImageView bloodOtherImage;

    /**
     * Holds all five check images so checkBloodType can reset every other option in one pass.
     */
    private List<ImageView> checkImages = new ArrayList<ImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_select_layout);

        setIphoneTitle(R.string.friend_info_bloodtype);

        bloodAImage = (ImageView) findViewById(R.id.blood_a);
        bloodBImage = (ImageView) findViewById(R.id.blood_b);
        bloodOImage = (ImageView) findViewById(R.id.blood_o);
        bloodAbImage = (ImageView) findViewById(R.id.blood_ab);
        bloodOtherImage = (ImageView) findViewById(R.id.blood_other);

        checkImages.add(bloodAImage);
        checkImages.add(bloodBImage);
        checkImages.add(bloodOImage);
        checkImages.add(bloodAbImage);
        checkImages.add(bloodOtherImage);

        // An absent extra yields null and an unknown value matches no branch; in both cases no
        // option starts checked.
        bloodType = getIntent().getStringExtra("KEY_BLOOD_TYPE");
        if (!TextUtils.isEmpty(bloodType)) {
            if (bloodType.equals("A")) {
                checkBloodType(bloodAImage);
            } else if (bloodType.equals("B")) {
                checkBloodType(bloodBImage);
            } else if (bloodType.equals("O")) {
                checkBloodType(bloodOImage);
            } else if (bloodType.equals("AB")) {
                checkBloodType(bloodAbImage);
            } else if (bloodType.equals("其他")) {
                checkBloodType(bloodOtherImage);
            }
        }
    }

    /**
     * Click handler keyed by the tapped container's id; ids outside the five containers are
     * ignored and leave the selection as it was.
     */
    public void changeBloodType(View view) {
        switch (view.getId()) {
            case R.id.blood_a_container:
                bloodType = "A";
                checkBloodType(bloodAImage);
                break;
            case R.id.blood_b_container:
                bloodType = "B";
                checkBloodType(bloodBImage);
                break;
            case R.id.blood_o_container:
                bloodType = "O";
                checkBloodType(bloodOImage);
                break;
            case R.id.blood_ab_container:
                bloodType = "AB";
                checkBloodType(bloodAbImage);
                break;
            case R.id.blood_other_container:
                bloodType = "其他";
                checkBloodType(bloodOtherImage);
                break;
            default:
                break;
        }
    }
    /**
     * Compares by reference, so only the passed image gets the checked drawable and the other four
     * get the unchecked one.
     */
    private void checkBloodType(ImageView checkView) {
        for (ImageView imageView : checkImages) {
            if (checkView == imageView) {
                imageView.setImageResource(R.drawable.vote_single_checked);
            } else {
                imageView.setImageResource(R.drawable.vote_unchecked);
            }
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected final boolean onBackAction() {
        // Records RESULT_CANCELED ahead of the base back handling, so leaving this way carries no
        // selection back to the caller.
        setResult(RESULT_CANCELED);
        return super.onBackAction();
    }

    @Override
    protected View createRightView() {
        TextView rightView = generateTextRightView(getString(R.string.finish));
        // The confirm listener reads bloodType when tapped, so it sends whatever is selected at
        // that moment.
        rightView.setOnClickListener(new BloodTypeConfirmListener(this));
        return rightView;
    }

}
