package com.prirarix.whistle.module.appcenter.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyAppTest extends WhistleTestCase {

    static List<String> names(MyAppActivity activity) {
        List<String> names = new ArrayList<>();
        for (java.util.Map<String, Object> row : activity.rows) {
            names.add((String) row.get("app_name"));
        }
        return names;
    }

    @Test
    public void reorderByDragAndRemoveAreSaved() throws Exception {
        JsonObject teacher = server.data.user("1001");
        teacher.getAsJsonArray("collection").add("a3");
        signIn("t1001", "123456");
        MyAppActivity mine = start(MyAppActivity.class, new Intent(app, MyAppActivity.class)).get();
        waitFor("my apps", () -> mine.rows.size() == 3);
        assertEquals("[成绩查询, 课程表, 图书馆]", names(mine).toString());

        titleButton(mine, R.id.title_right_panel).performClick();
        AppManageActivity manage = start(AppManageActivity.class, nextStarted(mine)).get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.rv_service_drag);
        // A long press on the first app, then a drag onto the second, swaps them.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        later(1000);
        for (int i = 1; i <= 12; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x + (second.getLeft() - first.getLeft()) * i / 10f, y);
            later(50);
        }
        touch(list, down, MotionEvent.ACTION_UP, second.getLeft() + second.getWidth() / 2f, y);
        idle();
        assertEquals("课程表", manage.apps.get(0).getApp_name());
        // The delete button of the third app takes it out.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btn_service_delete).performClick();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        titleButton(manage, R.id.title_right_panel).performClick();
        waitFor("saved", manage::isFinishing);
        assertEquals("[\"a2\",\"a1\"]", teacher.get("collection").toString());
        waitFor("my apps again", () -> names(mine).toString().equals("[课程表, 成绩查询]"));
    }
}
