/*
 * Shows the current user's profile and lets them change their head image and contact details.
 * onCreate binds the rows and listeners, then refreshViews copies the stored user into them. A tap
 * on the head panel shows a mask and opens the image picker, and the edit-contact button launches
 * EditContactActivity with request code 1017. When that screen returns RESULT_OK,
 * ActivityResultListener reloads the user, redraws the rows and broadcasts the profile. uploadHead
 * sends a picked image file, and notifyMyInfoChanged broadcasts the profile, with a local head
 * path when one is given.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.UrlBuilder;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.UploadTask;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.PhoneFormatUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.PreferenceRightDetailView;
import com.prirarix.whistle.common.widget.ToastUtils2;

import org.json.JSONObject;

public class UserInfoEditActivity extends SwipeBackActivity implements View.OnClickListener {

    public static final String TAG = UserInfoEditActivity.class.getSimpleName();
    private View headPanel = null;

    private PreferenceRightDetailView nameView;
    private PreferenceRightDetailView whistleIdView;
    private PreferenceRightDetailView studentNumberView;
    private PreferenceRightDetailView organizationIdView;
    private PreferenceRightDetailView positionView;
    private PreferenceRightDetailView landlineView;
    private PreferenceRightDetailView phoneView1;
    private PreferenceRightDetailView phoneView2;
    private PreferenceRightDetailView phoneView3;
    private PreferenceRightDetailView emailView;
    /**
     * Overlay made visible when the head panel is tapped; hideMaskLayer hides it again.
     */
    View maskLayer;

    UserBean user = null;
    CustomHeadView headView = null;

    Dialog loadingDialog = null;
    Context context = null;
    long lastClickTime = 0;

    int pendingUploads = 0;

    private View editContactButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_edit_layout);
        setIphoneTitle(getString(R.string.user_personal_info));
        context = this;
        user = application.getCurrentUser();
        // The return value is ignored, so setup continues whether or not the network is available.
        WhistleUtils.checkNetworkWithToast(this);

        headPanel = findViewById(R.id.head_panel);
        headView = (CustomHeadView) findViewById(R.id.user_head);

        landlineView = (PreferenceRightDetailView) findViewById(R.id.friend_info_landline);
        phoneView1 = (PreferenceRightDetailView) findViewById(R.id.friend_info_phone_1);
        phoneView2 = (PreferenceRightDetailView) findViewById(R.id.friend_info_phone_2);
        phoneView3 = (PreferenceRightDetailView) findViewById(R.id.friend_info_phone_3);
        emailView = (PreferenceRightDetailView) findViewById(R.id.friend_info_email);
        nameView = (PreferenceRightDetailView) findViewById(R.id.friend_info_name);
        studentNumberView = (PreferenceRightDetailView) findViewById(R.id.friend_info_student_number);
        whistleIdView = (PreferenceRightDetailView) findViewById(R.id.friend_info_whistle_id);
        organizationIdView = (PreferenceRightDetailView) findViewById(R.id.friend_info_organization_id);
        positionView = (PreferenceRightDetailView) findViewById(R.id.friend_info_position);
        // 仅当用户为老师的时候，才能显示教师职务这一行
        positionView.setVisibility(user.isTeacher() ? View.VISIBLE : View.GONE);

        maskLayer = findViewById(R.id.mask_layer);
        maskLayer.setOnClickListener(new HideMaskClickListener(this));

        editContactButton = findViewById(R.id.btn_edit_contact);
        editContactButton.setOnClickListener(this);
        headPanel.setOnClickListener(this);
        whistleIdView.setOnTouchListener(new WhistleIdTouchListener(this));

        // refreshViews needs every row bound above, since it writes to all of them.
        refreshViews();
    }

    /**
     * Redraws from the user field, so any change to user must be followed by a call here. Each
     * contact row is hidden when its formatted text is empty, and the phone icons come from the
     * raw numbers rather than the formatted text.
     */
    private void refreshViews() {
        headView.setUser(user);

        final String landline = user.getLandlineText();
        landlineView.setVisibility(TextUtils.isEmpty(landline) ? View.GONE : View.VISIBLE);
        landlineView.setDetail(landline);
        landlineView.setIcon(R.drawable.icon_landline);

        final String phone1 = user.getPhoneText1();
        phoneView1.setVisibility(TextUtils.isEmpty(phone1) ? View.GONE : View.VISIBLE);
        phoneView1.setDetail(phone1);
        phoneView1.setIcon(PhoneFormatUtils.getPhoneIcon(user.getCelphone()));

        final String phone2 = user.getPhoneText2();
        phoneView2.setVisibility(TextUtils.isEmpty(phone2) ? View.GONE : View.VISIBLE);
        phoneView2.setDetail(phone2);
        phoneView2.setIcon(PhoneFormatUtils.getPhoneIcon(user.getCelphone_two()));

        final String phone3 = user.getPhoneText3();
        phoneView3.setVisibility(TextUtils.isEmpty(phone3) ? View.GONE : View.VISIBLE);
        phoneView3.setDetail(phone3);
        phoneView3.setIcon(PhoneFormatUtils.getPhoneIcon(user.getCelphone_three()));

        emailView.setVisibility(TextUtils.isEmpty(user.getEmail()) ? View.GONE : View.VISIBLE);
        emailView.setDetail(user.getEmail());
        emailView.setIcon(R.drawable.icon_card_email);

        nameView.setDetail(user.getName());
        studentNumberView.setDetail(user.getStudent_number());
        whistleIdView.setDetail(user.getJid());

        // Joins non-empty organisation names with ", ": names "A", "", "B" give "A, B", and with
        // no named organisation the row shows an empty string.
        String org = "";
        for (OrgInfoBean orginfo : user.getOrg()) {
            if (!TextUtils.isEmpty(orginfo.getName())) {
                if (!TextUtils.isEmpty(org)) {
                    org += ", ";
                }
                org += orginfo.getName();
            }
        }
        organizationIdView.setDetail(org);
        positionView.setDetail(user.getTitle());
    }

    /**
     * When offline, only a toast is shown and nothing is sent. Otherwise the loading dialog is
     * kept in loadingDialog before the upload starts, and HeadUploadCallback gets the same local
     * path as the request.
     */
    void uploadHead(String localPath) {
        if (!WhistleUtils.isNetworkAvailable(context)) {
            ToastUtils2.makeText(context, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog = WhistleUtils.showLoadingDialog(context, getString(R.string.uploading), false);
            HeadUploadCallback callback = new HeadUploadCallback(this, localPath);
            HttpTask request = new HttpTask(200000, UrlBuilder.getUploadUrl(), localPath, callback);
            new UploadTask(request, this).execute(new Void[0]);
        }
    }

    /**
     * Broadcasts the whole user, serialised by gson, under "my_info"; "head_local_path" is added
     * only for a non-null path, so contact-only updates pass null.
     */
    void notifyMyInfoChanged(String headLocalPath) {
        Bundle bundle = new Bundle();
        bundle.putString("my_info", WhistleUtils.gson.toJson(user));
        if (headLocalPath != null) {
            bundle.putString("head_local_path", headLocalPath);
        }
        BroadcastUtils.send("com.prirarix.my_info_changed", bundle);
    }

    /**
     * Zeroes the counter and returns the new value, which is always 0.
     */
    int resetPendingUploads() {
        pendingUploads = 0;
        return pendingUploads;
    }

    /**
     * Counterpart of the mask shown on head-panel taps; it logs, then hides the overlay.
     */
    void hideMaskLayer() {
        AppLogger.debug(TAG, "hideMaskLayer");
        maskLayer.setVisibility(View.GONE);
    }

    /**
     * Handles results of this activity's launches; only request 1017, the contact editor, with
     * RESULT_OK is consumed, and every other combination returns false.
     */
    final class ActivityResultListener implements PreferenceManager.OnActivityResultListener {
        @Override
        public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1017:
                        // The user is fetched again from the application before the redraw, so the
                        // rows show what the contact editor left there, and the broadcast carries
                        // no head path.
                        user = application.getCurrentUser();
                        refreshViews();
                        notifyMyInfoChanged(null);
                        return true;
                }
            }
            return false;
        }

    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The mask goes up before the picker starts, so it covers the screen while picking is
            // in progress.
            case R.id.head_panel:
                EventReporter.countEventWithParams(this, "057",
                        EventReporter.domainParams());
                AppLogger.debug(TAG, "showMaskLayer");
                maskLayer.setVisibility(View.VISIBLE);
                WhistleApplication.getInstance().imagePickManager
                        .pickImage(this, new PhotoPickCallback(this));
                break;
            case R.id.btn_edit_contact:
                // Request code 1017 must match the case in ActivityResultListener, or the refresh
                // after editing contacts is skipped.
                startActivityForResult(new Intent(this, EditContactActivity.class),
                        1017, new ActivityResultListener());
                break;
        }
    }

    /**
     * Builds nested keys: city only when the province is set, and district only when the city is
     * also set, so ("P", "", "D") gives {"province":"P"} and an empty province gives {}.
     * joinAddress in LocationInputActivity, by contrast, keeps the district without a city.
     */
    public static JSONObject buildAddressJson(final String prov, final String c, final String d) {
        final JSONObject addressJson = new JSONObject();
        if (!TextUtils.isEmpty(prov)) {
            JsonUtils.put(addressJson, "province", prov);
            if (!TextUtils.isEmpty(c)) {
                JsonUtils.put(addressJson, "city", c);
                if (!TextUtils.isEmpty(d)) {
                    JsonUtils.put(addressJson, "district", d);
                }
            }
        }
        return addressJson;
    }
}
