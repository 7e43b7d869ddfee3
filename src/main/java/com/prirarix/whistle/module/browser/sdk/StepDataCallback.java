package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.manager.PedometerConnection;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.module.stepcount.StepBean;
import com.prirarix.whistle.module.stepcount.StepTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a newest-first list of daily step counts, fills days that have no data with zero, and
 * returns at most 7 counts.
 */
final class StepDataCallback implements PedometerConnection.StepDataListener {
    final GetPedometerStatusCommand command;

    StepDataCallback(GetPedometerStatusCommand command) {
        this.command = command;
    }

    @Override
    public final void onStepData(boolean status, List<StepBean> steps) {
        // An empty list skips all processing and returns an empty steps array.
        if (steps.size() != 0) {
            sortSteps(steps);

            ArrayList<StepBean> tmp1 = new ArrayList<>();

            for (StepBean stepBean : steps) {
                // Entries later than today's time are dropped.
                if (stepBean.getTime().getTime() <= StepTimeUtils.getTodayTime()) {
                    tmp1.add(stepBean);
                }
            }

            steps.clear();
            steps.addAll(tmp1);
            tmp1.clear();

            for (StepBean stepBean : steps) {
                // 判断该天是否有步数数据，如果没有则该天的步数为0
                tmp1.add(stepBean);
                // Days are local midnights, stepped by the calendar (a day can be 23 or 25 hours).
                // For a bean 3 days old, zero beans are tried for today, 1 day ago and 2 days ago.
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(StepTimeUtils.getTodayTime());
                for (; day.getTimeInMillis() > stepBean.getTime().getTime(); day.add(Calendar.DAY_OF_YEAR, -1)) {
                    StepBean bean = new StepBean();
                    bean.setSteps(0);
                    bean.setTime(day.getTimeInMillis());
                    // contains uses StepBean equality to decide whether that day is already in the
                    // list.
                    if (!tmp1.contains(bean)) {
                        tmp1.add(bean);
                    }
                }
            }
            steps.clear();
            steps.addAll(tmp1);

            // Sorted again because the zero beans were appended out of order.
            sortSteps(steps);
        }

        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // The cap of 7 keeps the newest entries, since the list is sorted newest first.
        for (int i = 0; i < (steps.size() > 7 ? 7 : steps.size()); i++) {
            array.put(steps.get(i).getSteps());
        }

        JsonUtils.put(object, "status", status);
        JsonUtils.put(object, "steps", array);
        command.sendSucceedResult(object);
    }

    private void sortSteps(List<StepBean> steps) {
        Collections.sort(steps, new StepTimeComparator(this));
    }
}
