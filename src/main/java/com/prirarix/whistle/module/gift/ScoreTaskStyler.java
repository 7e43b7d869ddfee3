package com.prirarix.whistle.module.gift;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

/**
 * Styles the income/expense marker of a score task row: a true value gets gold text and a coin
 * icon, a false value gets grey text and no icon.
 */
final class ScoreTaskStyler implements HeadItemAdapter.HeadItemBindListener {
    final ScoreListFragment fragment;

    ScoreTaskStyler(ScoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean bindView(View view, Object data, Object item) {
        boolean bound = false;
        // Handles only the task_in_out view bound to a Boolean and returns false for any other
        // view or value.
        if (view.getId() == R.id.task_in_out && (data instanceof Boolean)) {
            TextView textView = (TextView) view;
            boolean booleanValue = ((Boolean) data).booleanValue();
            textView.setTextColor(booleanValue ? fragment.getResources().getColorStateList(R.color.text_color_ffb80c) : fragment.getResources().getColorStateList(R.color.text_color_88));
            Drawable drawable;
            if (booleanValue) {
                drawable = fragment.getResources().getDrawable(R.drawable.gold_coins);
                // setCompoundDrawables draws nothing without bounds, so the coin is sized to its
                // minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) view).setCompoundDrawables(drawable, null, null, null);
            } else {
                // Clears any coin icon left from an earlier binding of the same view.
                drawable = null;
                ((TextView) view).setCompoundDrawables(drawable, null, null, null);
            }
            bound = true;
        }
        return bound;
    }
}
