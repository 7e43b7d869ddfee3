package com.mob.a.sessiontrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.welcome.view.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Mob's session tracking times one stay in the foreground across the screens of the app. */
public class SessionTrackerTest extends WhistleTestCase {

    /** The logs sent to Mob's server (its stand-in writes them to the log) since the last call. */
    static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobReport")) {
            reports.add(item.msg);
        }
        ShadowLog.clear();
        return reports;
    }

    @Test
    public void foregroundTimeAcrossActivitiesIsReportedWhenTheAppLeaves() throws Exception {
        // The tracker started with the app, on a thread of its own.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TrackerStartThread) {
                thread.join();
            }
        }
        reports();
        long before = System.currentTimeMillis();
        ActivityController<GuideActivity> first = Robolectric.buildActivity(GuideActivity.class).setup();
        ActivityController<GuideActivity> second = Robolectric.buildActivity(GuideActivity.class).setup();
        first.pause().stop();
        List<String> shown = reports();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).contains("type=PV"));

        second.pause().stop();
        long stay = System.currentTimeMillis() - before;
        List<String> left = reports();
        assertEquals(1, left.size());
        Matcher runtime = Pattern.compile("runtimes=(\\d+)").matcher(left.get(0));
        assertTrue(left.get(0), left.get(0).contains("type=BACK_INFO") && runtime.find());
        long runtimes = Long.parseLong(runtime.group(1));
        assertTrue(runtimes + " of " + stay, runtimes >= 0 && runtimes <= stay);
        // Once reported the stay is no longer kept.
        assertEquals(null, app.getSharedPreferences("top_time", Context.MODE_PRIVATE).getString("top_time", null));

        // Coming back starts a new stay.
        second.start().resume();
        assertTrue(reports().get(0).contains("type=PV"));
    }
}
