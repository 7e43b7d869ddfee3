package com.prirarix.whistle.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.input.ContentInputActivity;

import org.junit.Test;

public class TitleBarTest extends WhistleTestCase {

    private ContentInputActivity open() {
        return start(ContentInputActivity.class, new Intent(app, ContentInputActivity.class)
                .putExtra("requestCode", 10015).putExtra("Title", "备注").putExtra("ActionName", "完成")
                .putExtra("Content", "")).get();
    }

    @Test
    public void titleBarButtonsReachTheirHandlers() {
        ContentInputActivity input = open();
        assertEquals("备注", ((TextView) input.findViewById(R.id.ivTitleName)).getText().toString());
        ((EditText) input.findViewById(R.id.inputEt)).setText("明天见");
        TextView done = (TextView) titleButton(input, R.id.title_right_panel);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("明天见", shadowOf(input).getResultIntent().getStringExtra("key_result_input"));

        // The back arrow closes the screen without a result.
        ContentInputActivity other = open();
        titleButton(other, R.id.title_left_panel).performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}
