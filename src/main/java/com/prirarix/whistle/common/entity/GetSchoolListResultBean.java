package com.prirarix.whistle.common.entity;

import com.prirarix.whistle.common.utils.CommonUtils;

import java.util.List;

/** The schools the app can be used at. */
public class GetSchoolListResultBean {

    List<SchoolItemInfo> items;

    public List<SchoolItemInfo> getItems() {
        return items;
    }

    /** A school: its name, domain (which selects its config), pinyin and place; ordered by pinyin. */
    public static class SchoolItemInfo implements Comparable<SchoolItemInfo> {

        // how near a school must be to count as around, in metres
        static final double AROUND_METERS = 5000;

        String name;
        String domain;
        String pinyin;
        double longitude;
        double latitude;
        // metres from the last place given to isAround
        transient double distance;

        public String getName() {
            return name;
        }

        public String getDomain() {
            return domain;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public double getDistance() {
            return distance;
        }

        // Measures the great-circle distance to the given place and tells whether it is near.
        public boolean isAround(double longitude, double latitude) {
            distance = CommonUtils.getDistance(longitude, latitude, this.longitude, this.latitude);
            return distance <= AROUND_METERS;
        }

        @Override
        public int compareTo(SchoolItemInfo other) {
            return pinyin.compareTo(other.pinyin);
        }
    }
}
