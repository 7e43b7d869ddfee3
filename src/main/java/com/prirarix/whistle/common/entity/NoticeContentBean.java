package com.prirarix.whistle.common.entity;

import java.util.ArrayList;
import java.util.List;

/** The JSON body of a notice (msg_content): text, images, files, links, event place and time. */
public class NoticeContentBean {

    List<String> message;
    List<String> rich_message;
    String rich_style;
    // A body without images or files reads as empty lists.
    List<String> img_path = new ArrayList<>();
    List<NoticeFileInfo> file = new ArrayList<>();
    List<String> et_link;
    String location;
    // event time in milliseconds, 0 for none
    long time;
    String signature;
    String signatureTime;

    public List<String> getMessage() {
        return message;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }

    public boolean isRichMessage() {
        return rich_message != null && !rich_message.isEmpty();
    }

    public List<String> getRich_message() {
        return rich_message;
    }

    public String getRich_style() {
        return rich_style;
    }

    public List<String> getImg_path() {
        return img_path;
    }

    public void setImg_path(List<String> img_path) {
        this.img_path = img_path;
    }

    public List<NoticeFileInfo> getFile() {
        return file;
    }

    public void setFile(List<NoticeFileInfo> file) {
        this.file = file;
    }

    public List<String> getEt_link() {
        return et_link;
    }

    public void setEt_link(List<String> et_link) {
        this.et_link = et_link;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignatureTime() {
        return signatureTime;
    }

    public void setSignatureTime(String signatureTime) {
        this.signatureTime = signatureTime;
    }
}
