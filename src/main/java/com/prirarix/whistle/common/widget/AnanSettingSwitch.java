package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/** The switch of a setting row; its listener hears every change of state, by a tap or by code. */
public class AnanSettingSwitch extends Switch {
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public AnanSettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }
}
