package com.prirarix.whistle.common.entity;

import java.util.List;

/** What each version brought. */
public class VersionBean {

    List<SchoolBean> school;

    public List<SchoolBean> getSchool() {
        return school;
    }

    /** One version and its new functions. */
    public static class SchoolBean {
        String version;
        List<String> func;

        public String getVersion() {
            return version;
        }

        public List<String> getFunc() {
            return func;
        }
    }
}
