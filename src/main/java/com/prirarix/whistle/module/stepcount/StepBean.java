package com.prirarix.whistle.module.stepcount;

import java.io.Serializable;
import java.util.Date;

/** The steps of one day; time is the start of that day, and one day's beans are equal. */
public class StepBean implements Serializable {

    int steps;
    long time;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public Date getTime() {
        return new Date(time);
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StepBean && ((StepBean) other).time == time;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(time).hashCode();
    }
}
