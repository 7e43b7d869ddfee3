package com.prirarix.whistle.module.myinfo.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;

/**
 * Opens a dialog with the province, city and district to fill in; OK keeps them and shows the
 * joined address.
 */
final class OpenLocationPickerListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final LocationInputActivity activity;
    EditText provinceInput;
    EditText cityInput;
    EditText districtInput;

    OpenLocationPickerListener(LocationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        provinceInput = addInput(layout, "省份", activity.province);
        cityInput = addInput(layout, "城市", activity.city);
        districtInput = addInput(layout, "区县", activity.district);
        new AlertDialog.Builder(activity).setTitle(activity.addressView.titleText.getText()).setView(layout)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, this).show();
    }

    private EditText addInput(LinearLayout layout, String hint, String text) {
        EditText input = new EditText(activity);
        input.setSingleLine();
        input.setHint(hint);
        input.setText(text);
        layout.addView(input);
        return input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.province = provinceInput.getText().toString().trim();
        activity.city = cityInput.getText().toString().trim();
        activity.district = districtInput.getText().toString().trim();
        activity.addressView.setDetail(LocationInputActivity.joinAddress(activity.province, activity.city,
                activity.district));
    }
}
