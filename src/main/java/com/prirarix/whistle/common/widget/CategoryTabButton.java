package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.RadioButton;

/** A text tab of an app category in a RadioGroup: no radio mark, its name centred. */
public class CategoryTabButton extends RadioButton {

    public CategoryTabButton(Context context, String title) {
        super(context);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        setText(title);
    }
}
