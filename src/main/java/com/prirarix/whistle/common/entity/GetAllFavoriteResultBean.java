package com.prirarix.whistle.common.entity;

/** The apps on the home page: those the user collected and those recommended. */
public class GetAllFavoriteResultBean {

    GetAllSchoolAppResultBean collection;
    GetAllSchoolAppResultBean recommend;

    public GetAllSchoolAppResultBean getCollection() {
        return collection;
    }

    public GetAllSchoolAppResultBean getRecommend() {
        return recommend;
    }
}
