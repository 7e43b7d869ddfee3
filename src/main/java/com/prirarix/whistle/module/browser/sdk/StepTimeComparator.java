package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.module.stepcount.StepBean;

import java.util.Comparator;

final class StepTimeComparator implements Comparator {
    final StepDataCallback parent;

    StepTimeComparator(StepDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        StepBean stepBean1 = (StepBean) o1;
        StepBean stepBean2 = (StepBean) o2;
        long interval = stepBean1.getTime().getTime() - stepBean2.getTime().getTime();
        // Later times sort first. Returning only the sign avoids the int overflow that casting the
        // long difference could cause.
        return interval > 0 ? -1 : (interval == 0 ? 0 : 1);
    }
}
