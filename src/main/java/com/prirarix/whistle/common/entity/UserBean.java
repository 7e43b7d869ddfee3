package com.prirarix.whistle.common.entity;

import android.text.TextUtils;

import com.hyphenate.easeui.EaseConstant;
import com.prirarix.whistle.common.app.WhistleApplication;

import java.util.ArrayList;
import java.util.List;

/** A user as the server sends it: profile, contact numbers, identity and organisations. */
public class UserBean extends BaseBean {

    // Stands for "nobody signed in"; callers compare with ==.
    private static final UserBean DEFAULT_USER = new UserBean();

    String user_id;
    String jid;
    String sex;
    String head;
    String pinyin;
    String email;
    String celphone;
    String celphone_two;
    String celphone_three;
    String phone_cornet;
    String phone_cornet_two;
    String phone_cornet_three;
    String landline;
    String landline_cornet;
    String student_number;
    String card_number;
    // "teacher", "student" or "parent"
    String identity;
    String title;
    List<String> l_title;
    List<String> l_subject;
    List<OrgInfoBean> org;
    List<OrgInfoBean> orgPath;
    String skey;
    String verify;
    String verify_phone;
    String receipt_opt_info;

    public static UserBean getDefaultUser() {
        return DEFAULT_USER;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return user_id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getEmail() {
        return email;
    }

    public String getCelphone() {
        return celphone;
    }

    public String getCelphone_two() {
        return celphone_two;
    }

    public String getCelphone_three() {
        return celphone_three;
    }

    public String getPhone_cornet() {
        return phone_cornet;
    }

    public String getPhone_cornet_two() {
        return phone_cornet_two;
    }

    public String getPhone_cornet_three() {
        return phone_cornet_three;
    }

    public String getLandline() {
        return landline;
    }

    public String getLandline_cornet() {
        return landline_cornet;
    }

    public String getStudent_number() {
        return student_number;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getIdentity() {
        return identity;
    }

    public boolean isTeacher() {
        return "teacher".equals(identity);
    }

    public boolean isStudent() {
        return "student".equals(identity);
    }

    public boolean isParent() {
        return "parent".equals(identity);
    }

    // True for the signed-in user's own profile.
    public boolean isSelf() {
        return user_id != null && user_id.equals(WhistleApplication.getInstance().getSignedInUserId());
    }

    public String getTitle() {
        return title;
    }

    public List<String> getL_title() {
        return l_title;
    }

    public List<String> getL_subject() {
        return l_subject;
    }

    // Never null.
    public List<OrgInfoBean> getOrg() {
        if (org == null) {
            org = new ArrayList<>();
        }
        return org;
    }

    public List<OrgInfoBean> getOrgPath() {
        return orgPath;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getVerify_phone() {
        return verify_phone;
    }

    public void setVerify_phone(String verify_phone) {
        this.verify_phone = verify_phone;
    }

    public String getReceipt_opt_info() {
        return receipt_opt_info;
    }

    public String getLandlineText() {
        return contactText(landline, landline_cornet);
    }

    public String getPhoneText1() {
        return contactText(celphone, phone_cornet);
    }

    public String getPhoneText2() {
        return contactText(celphone_two, phone_cornet_two);
    }

    public String getPhoneText3() {
        return contactText(celphone_three, phone_cornet_three);
    }

    // The non-empty contact texts: landline, then the three phones.
    public List<String> getPhoneList() {
        List<String> list = new ArrayList<>();
        for (String text : new String[]{getLandlineText(), getPhoneText1(), getPhoneText2(), getPhoneText3()}) {
            if (!TextUtils.isEmpty(text)) {
                list.add(text);
            }
        }
        return list;
    }

    // A number with its short number as "number" + AT_MARK + "(short)", the form the contact rows
    // split again.
    private static String contactText(String number, String cornet) {
        if (TextUtils.isEmpty(cornet)) {
            return number == null ? "" : number;
        }
        if (TextUtils.isEmpty(number)) {
            return cornet;
        }
        return number + EaseConstant.AT_MARK + "(" + cornet + ")";
    }
}
