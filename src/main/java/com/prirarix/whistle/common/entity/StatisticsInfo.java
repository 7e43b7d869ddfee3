package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.Map;

/** An app's ratings: the average, and how many gave each star count ("1" to "5"). */
public class StatisticsInfo implements Serializable {

    float average;
    Map<String, Integer> score;

    public float getAverage() {
        return average;
    }

    public Map<String, Integer> getScore() {
        return score;
    }
}
