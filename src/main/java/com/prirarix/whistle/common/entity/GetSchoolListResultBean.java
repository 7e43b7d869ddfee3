package com.prirarix.whistle.common.entity;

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
            double dLat = Math.toRadians(latitude - this.latitude);
            double dLon = Math.toRadians(longitude - this.longitude);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(this.latitude))
                    * Math.cos(Math.toRadians(latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            distance = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            return distance <= AROUND_METERS;
        }

        @Override
        public int compareTo(SchoolItemInfo other) {
            return pinyin.compareTo(other.pinyin);
        }
    }
}
