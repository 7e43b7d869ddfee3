package com.prirarix.whistle.module.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;

import org.junit.Test;

import java.time.Duration;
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

    static void touch(RecyclerView list, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void reorderByDragAndRemoveAreSaved() throws Exception {
        JsonObject teacher = server.data.root.getAsJsonArray("users").get(0).getAsJsonObject();
        teacher.getAsJsonArray("collection").add("a3");
        signIn("t1001", "123456");
        MyAppActivity mine = start(MyAppActivity.class, new Intent(app, MyAppActivity.class)).get();
        waitFor("my apps", () -> mine.rows.size() == 3);
        assertEquals("[成绩查询, 课程表, 图书馆]", names(mine).toString());

        ((ViewGroup) mine.findViewById(R.id.title_right_panel)).getChildAt(0).performClick();
        AppManageActivity manage = start(AppManageActivity.class, nextStarted(mine)).get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.rv_service_drag);
        // A long press on the first app, then a drag onto the second, swaps them.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 12; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x + (second.getLeft() - first.getLeft()) * i / 10f, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, down, MotionEvent.ACTION_UP, second.getLeft() + second.getWidth() / 2f, y);
        idle();
        assertEquals("课程表", manage.apps.get(0).getApp_name());
        // The delete button of the third app takes it out.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btn_service_delete).performClick();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        ((ViewGroup) manage.findViewById(R.id.title_right_panel)).getChildAt(0).performClick();
        waitFor("saved", manage::isFinishing);
        assertEquals("[\"a2\",\"a1\"]", teacher.get("collection").toString());
        waitFor("my apps again", () -> names(mine).toString().equals("[课程表, 成绩查询]"));
    }
}
