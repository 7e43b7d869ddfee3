/*
 * Composes and sends a notice from a title, body, optional event time and location, signature,
 * images, attached files, an SMS option, a receipt flag and receivers held by NoticeCacheManager.
 * On creation it reads a per-user draft from SharedPreferences, wipes that store, and fills the
 * form either at once or through cacheRestoreTask when receiver selections were saved.
 * prepareAndSend checks receivers, body and times, fills the upload lists from the shown images
 * and files, then either calls sendNotice directly or starts an image or file upload first;
 * sendCallback is shared by the upload and the final API call.
 */
package com.prirarix.whistle.module.notice.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.fileselector.common.FileSelectorConstants;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.ActivityPresenter;
import com.prirarix.whistle.common.base.ActivityView;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.UploadTask;
import com.prirarix.whistle.common.http.UrlBuilder;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.manager.ImagePickManager;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.Constants;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomScrollView;
import com.prirarix.whistle.common.widget.FileItemView;
import com.prirarix.whistle.common.widget.ImageItemView;
import com.prirarix.whistle.common.widget.RecentContactsView;
import com.prirarix.whistle.common.widget.ResizeRelativeLayout;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.timeselector.TimeSelector;
import com.prirarix.whistleui.AnanEditText;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticePublishActivity extends IphoneTitleBarActivity<ActivityView, ActivityPresenter<ActivityView>> implements
View.OnClickListener {
    /**
     * Raw draft JSON read by loadDraftPrefs; it is "{}" when nothing was stored, and restoreDraft
     * treats that value as "no draft" and skips title, receipt, authority and schedule.
     */
    private String noticeBeanJson;
    private String userId;
    Context context;
    // 通知信息
    NoticeBean noticeBean;
    /**
     * Parsed from the draft's msg_content; it stays null when no draft was loaded or the draft had
     * no content, and restoreDraft then leaves body, location, time, signature and attachments at
     * their defaults.
     */
    NoticeContentBean noticeContent;

    /**
     * receiverCountText carries the receiver label; its text changes also feed PublishTextWatcher,
     * the same watcher as title and body.
     */
    TextView receiverCountText, timeText;
    /**
     * Each of these fields gets a length cap from limitInput in onCreate: title 60, body 8000,
     * location 40, signature 80, signature date 24.
     */
    AnanEditText titleEdit, contentEdit, locationEdit, signatureEdit, signatureDateEdit;
    
    private RecentContactsView recentContacts;
    /**
     * The tool buttons use their selected state as an on/off indicator: images or files attached,
     * time panel open, schedule or authority set, receipt chosen.
     */
    View sendButton, contentPanel, timeLocationPanel, timeCleanButton, locationCleanButton, setTimeButton, 
    		advanceButton, markReceiptButton, hideSoftButton, smsEditButton;
    private View selectImagesButton, selectFilesButton;
    
    /**
     * Scroll container of the form; assigned in onCreate and not otherwise touched by the methods
     * here.
     */
    CustomScrollView scrollView;
    /**
     * SMS is sent only when this box is checked and smsEditButton is visible; isSmsChecked and
     * sendNotice both test the pair.
     */
    CheckBox smsCheckBox;
    private TextView smsTimeText;

    /**
     * Horizontal rows rebuilt from scratch by refreshImageList and refreshFileList; their margins
     * shrink to zero when empty.
     */
    private LinearLayout imageContainer, fileContainer;

    /**
     * Shared picker state from the application; onDestroy and finish both clear it, so selections
     * never survive this screen.
     */
    private ImagePickManager imagePickManager;

    AnanEditText[] inputViews;
    /**
     * Signature and date as first filled in onCreate, before any draft overwrites them;
     * hasUnsavedChanges compares the current text with these, so a restored signature that differs
     * counts as a change.
     */
    private String initialSignature, initialSignatureDate;
    /**
     * Scratch list rebuilt from each picker result, images or files, and then passed to
     * refreshImageList or refreshFileList.
     */
    List<NoticeFileInfo> pickedFiles = new ArrayList<NoticeFileInfo>();

    /**
     * Cache manager taken from the application; receivers, the generated message code and the
     * receiver JSON for sending all come from it.
     */
    NoticeCacheManager noticeCacheManager;

    private View recentPanel;

    /**
     * fileList and imagePathList mirror the rows on screen and are rebuilt by refreshFileList and
     * refreshImageList. prepareAndSend clears and refills the pending and upload lists on every
     * send, and sendNotice reads uploadImagePaths and uploadedFiles to build the payload.
     */
    List<NoticeFileInfo> fileList = new ArrayList<NoticeFileInfo>();
    List<String> imagePathList = new ArrayList<String>();
    List<String> pendingImagePaths = new ArrayList<String>();
    List<String> uploadImagePaths = new ArrayList<String>();
    List<NoticeFileInfo> uploadFiles = new ArrayList<NoticeFileInfo>();
    List<NoticeFileInfo> uploadedFiles = new ArrayList<NoticeFileInfo>();
    ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Minute-precision format for the event time, scheduledTime and draft restore; sendNotice and
     * prepareAndSend parse text back with it, so the shown and parsed formats must stay identical.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Day-precision format used only for the default signature date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // 外部联系人群组
    Map<String, CustomOrgListBean.GroupInfo> customGroupMap;
    /**
     * Holds the group passed in by intent extras; onCreate marks it selected and stores it in the
     * cache manager's custom group map under its id.
     */
    private CustomOrgListBean.GroupInfo tempGroup = new CustomOrgListBean.GroupInfo();

    /**
     * The receiver maps are filled by loadSelections from the cache manager; restoreDraft and
     * updateReceiverCount assume they are non-null.
     */
    Map<String, OrgInfoBean> orgMap;

    Map<String, AuthAdhocBean> adhocMap;

    Map<String, AuthLabelBean> labelMap;

    Map<String, OrgUserBean> userMap;
    
    /**
     * Saved selection strings from the draft; onCreate uses whether all of them are empty to
     * choose between an immediate restore and cacheRestoreTask.
     */
    String orgTreeJson;
    String selectOrgJson;
    String selectAdhocJson;
    String selectLabelJson;
    String selectCustomOrgJson;
    String selectUserJson;
    String selectFilterJson;
    /**
     * An empty string means unset: sendNotice sends "{}" for an empty receiptOptJson, and
     * prepareAndSend treats an empty scheduledTimeStr as send-now.
     */
    String receiptOptJson = "";
    String smsContentJson = "";
    String scheduledTimeStr = "";
    
    /**
     * Scheduled send time as "yyyy-MM-dd HH:mm" text, set from the draft's send_time;
     * prepareAndSend turns it into scheduledTimestamp.
     */
    public String scheduledTime;
    /**
     * Unix seconds of the scheduled send, compared with current milliseconds divided by 1000 and
     * sent as a decimal string.
     */
    long scheduledTimestamp = 0;
    long startTime = 0;
    
    /**
     * Editor for the per-user draft store named "noticestorge_" plus the user id; clearDraftPrefs
     * commits through it and loadDraftPrefs reads the same file.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * sendNow becomes "1" or "0" for the send API; timeEnabled decides whether sendNotice includes
     * location and event time or forces them to empty and 0.
     */
    boolean sendNow = true;
    boolean notifyFlag;
    boolean sendEnabled;
    boolean timeEnabled = false;
    
    int smsTimeFlag = 1; // 短信发送时间选项下标
    /**
     * Checkbox state saved with the draft; it is applied to smsCheckBox only when the draft also
     * carries SMS content.
     */
    private boolean smsCheckState = true;
    /**
     * 0 means none, a marked draft gives 1 and a receipt draft 2; the receipt screen returns it,
     * and any nonzero value selects the receipt button.
     */
    int receiptFlag = 0;
    /**
     * Counter kept on the activity for other parts of the flow; the methods here leave it at 0.
     */
    int pendingCount = 0;
    // 定义筛选数据集合
    Map<String, List<SelectFilterBean.FilterItemBean>> filterMap;
    /**
     * Copied from the draft's is_authoritative only when the application holds official authority,
     * else forced to 0; sent to the API as a string.
     */
    public int authFlag = 0;

    private RecentContactsView.ContactSelectListener recentContactsListener = new RecentContactSelectListener(this);

    boolean officialAuth = false;
    /**
     * Filled by sendNotice from the cache manager, so the code of the latest send attempt outlives
     * that call.
     */
    String messageCode;

    /**
     * Throttle on the send action; every abort path sets its lastClickTime back to 0 so the next
     * tap is not treated as a repeat.
     */
    ThrottledClickListener throttledClickListener = null;
    /**
     * Loading dialog shown while sending; every abort path in prepareAndSend and sendNotice
     * dismisses it through dismissDialog.
     */
    Dialog loadingDialog;

    String pendingSmsText = null;

    Intent intent;
    /**
     * Created together with the activity and executed at most once, from onCreate, when any saved
     * receiver selection string is non-empty; an AsyncTask cannot be executed twice.
     */
    @SuppressLint("StaticFieldLeak")
    private AsyncTask<Void, Void, Void> cacheRestoreTask = new NoticeCacheRestoreTask(this);

    private ThrottledClickListener selectFilesListener = new SelectFilesClickListener(this);
    private ThrottledClickListener advanceListener = new AdvanceClickListener(this);
    private ThrottledClickListener smsEditListener = new SmsEditClickListener(this);
    /**
     * Images the picker should show as already chosen; restoreDraft fills it from draft paths and
     * removeImageItem and removeMissingImages trim it.
     */
    List<LocalImageInfo> selectedImages = new ArrayList<>();
    private ThrottledClickListener selectUserListener = new SelectUserClickListener(this);
    /**
     * Shared by sendNotice's API call and uploadFile's HttpTask, so one callback receives both
     * upload and send responses; the file upload uses request id 200001.
     */
    ResponseCallback sendCallback = new NoticeSendCallback(this);

    /**
     * Inner Authority with id "search", built in onCreate.
     */
    private AuthorityListBean.Authority searchAuthority;

    // 以下静态方法供本页面的各监听器调用
    static boolean resetTimeEnabled(NoticePublishActivity activity) {
        activity.timeEnabled = false;
        return false;
    }

    /**
     * Inflates the guide bubble with textRes and places it centred above anchor, 10dp clear of it.
     * Both views are measured with 0,0 (unspecified) specs so their sizes are known before layout;
     * e.g. a 200px-wide bubble over a 60px-wide anchor at x=300 lands at x = 300 - 100 + 30 = 230.
     * Returns the shown popup so callers can dismiss it.
     */
    static PopupWindow showToolGuidePopup(NoticePublishActivity activity, View anchor, int textRes) {
        View contentView = View.inflate(activity, R.layout.popup_notice_publish_tools_guide, null);
        ((TextView) contentView.findViewById(R.id.pop_tx)).setText(textRes);
        contentView.measure(0, 0);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        anchor.measure(0, 0);
        // 显示在锚点控件正上方并水平居中
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] - contentView.getMeasuredWidth() / 2 + anchor.getMeasuredWidth() / 2,
                location[1] - contentView.getMeasuredHeight() - DensityUtils.dpToPx(activity, 10.0F));
        popupWindow.update();
        return popupWindow;
    }

    /**
     * Exposes the private toFileInfo to listeners; it fills and returns the same instance passed
     * in.
     */
    static NoticeFileInfo buildFileInfo(File file, NoticeFileInfo noticeFileInfo) {
        return toFileInfo(file, noticeFileInfo);
    }

    /**
     * Static wrapper so listener classes can toggle a tool button's selected state.
     */
    static void setViewSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    /**
     * Wrappers that give listener classes access to the private showExitPopup and expandTimePanel.
     */
    static void openExitPopup(NoticePublishActivity activity, Activity hostActivity) {
        activity.showExitPopup(hostActivity);
    }

    static void toggleTimePanel(NoticePublishActivity activity, View view) {
        activity.expandTimePanel(view);
    }

    /**
     * Rebuilds the image row from the picker's LocalImageInfo list, reading each file's size and
     * extension from disk. The raw list is cast unchecked, so every element must be a
     * LocalImageInfo; selectedImages is not changed here.
     */
    static void applySelectedImages(NoticePublishActivity activity, ArrayList list) {
        activity.pickedFiles.clear();
        for (LocalImageInfo imageInfo : (ArrayList<LocalImageInfo>) list) {
            String imagePath = imageInfo.getImagePath();
            File file = new File(imagePath);
            NoticeFileInfo noticeFileInfo = new NoticeFileInfo();
            activity.pickedFiles.add(toFileInfo(file, noticeFileInfo));
        }
        activity.refreshImageList(activity.pickedFiles);
    }

    /**
     * getCurrentFocus is checked for null first because no view may hold focus.
     */
    static void clearCurrentFocus(NoticePublishActivity activity) {
        if (activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }
    }

    /**
     * Clears authFlag and returns 0, mirroring resetTimeEnabled.
     */
    static int resetAuthFlag(NoticePublishActivity activity) {
        activity.authFlag = 0;
        return 0;
    }

    /**
     * Starts a fresh NoticeBackgroundTask on each call, unlike cacheRestoreTask, which is a single
     * instance.
     */
    static void startBackgroundTask(NoticePublishActivity activity) {
        new NoticeBackgroundTask(activity).execute(new Void[0]);
    }

    /**
     * Static access to the private dismissDialog, keeping its null, showing and finishing checks.
     */
    static void dismissDialogOf(NoticePublishActivity activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    /**
     * Setup order matters: the draft is loaded before views are bound, listeners are attached
     * after the fields get their defaults, and only then is the draft applied, either
     * synchronously through loadSelections, updateRecentContacts and restoreDraft or through
     * cacheRestoreTask. restoreDraft uses sendButton, which is assigned only in createRightView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        context = this;
        AuthorityListBean ab = new AuthorityListBean();
        // Authority is an inner class, so an outer AuthorityListBean instance is needed to
        // construct it.
        searchAuthority = ab.new Authority();
        searchAuthority.setAuthority_id("search");
        setContentView(R.layout.activity_publish_notice);
        
        setIphoneTitle(R.string.publish_notice);

        // The cache manager and user id must be set before loadDraftPrefs runs, since the draft
        // file name is built from the user id.
        noticeCacheManager = application.getNoticeCacheManager();
        userId = WhistleApplication.getInstance().getSignedInUserId();

        // Per-user draft store; its name must match the one loadDraftPrefs reads.
        prefsEditor = getSharedPreferences("noticestorge_" + userId, Context.MODE_PRIVATE).edit();

        imagePickManager = application.imagePickManager;
        // Read once here; restoreDraft checks application.hasOfficialAuth directly instead of this
        // copy.
        officialAuth = application.hasOfficialAuth;
        ResizeRelativeLayout activityRootView = (ResizeRelativeLayout) findViewById(R.id.activity_root);
        final int[] location = new int[2];
        activityRootView.keyboardListener = new KeyboardLayoutListener(this, location);

        intent = getIntent();
        String groupId = intent.getStringExtra("groupId");
        String groupName = intent.getStringExtra("groupName");
        // A group passed by intent still loads and wipes the draft, then the group is stored as
        // selected in the cache manager's custom group map so it counts as a receiver.
        if ((groupId != null) && (groupName != null)) {
            loadDraftPrefs();
            tempGroup.setGroup_id(groupId);
            tempGroup.setGroup_name(groupName);
            tempGroup.setSelected(true);
            noticeCacheManager.getCustomGroupMap().put(groupId, tempGroup);
        }

        boolean fromCustomOrg = intent.getBooleanExtra("FROM_CUSTOM_ORG", false);
        // Without a complete group pair the draft is loaded unless FROM_CUSTOM_ORG is set; with
        // the branch above, the draft is loaded at most once, and only the
        // FROM_CUSTOM_ORG-without-group case skips it.
        if (!fromCustomOrg && ((groupId == null) || (groupName == null))) {
            loadDraftPrefs();
        }

        // $ lookups come from the base activity; these buttons must exist before the listeners
        // below are attached.
        selectImagesButton = $(R.id.tool_btn_select_images);
        selectFilesButton = $(R.id.tool_btn_select_files);
        setTimeButton = $(R.id.tool_btn_set_time);
        advanceButton = $(R.id.tool_btn_set_advance);
        markReceiptButton = $(R.id.tool_btn_set_mark_receipt);
        hideSoftButton = $(R.id.tool_btn_hide_input_soft);


        imageContainer = (LinearLayout) $(R.id.notice_images);
        fileContainer = (LinearLayout) $(R.id.notice_files);
        scrollView = findViewById(R.id.notice_publish_scrollview);
        contentPanel = findViewById(R.id.notice_content_panel);
        

        receiverCountText = findViewById(R.id.receiver_count);
        View addButton = findViewById(R.id.add_btn);

        titleEdit = findViewById(R.id.notice_title);
        titleEdit.setOnEditorActionListener(new TitleEditorActionListener(this));
        limitInput(titleEdit, 60);
        // setFilters replaces any filters already on the view, so the 60-character LengthFilter is
        // supplied again next to the name filter.
        titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60), CommonUtils.getNameFilter()});

        contentEdit = findViewById(R.id.notice_content_detail);
        limitInput(contentEdit, 8000);
        timeText = findViewById(R.id.notice_activity_time);
        timeCleanButton = findViewById(R.id.notice_activity_time_clean);
        locationCleanButton = findViewById(R.id.notice_activity_location_clean);
        recentContacts = findViewById(R.id.rc_notice_publish);
        recentPanel = findViewById(R.id.rc_notice_publish_panel);
        recentPanel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        locationEdit = findViewById(R.id.notice_activity_location);
        limitInput(locationEdit, 40);

        locationEdit.setOnClickListener(this);
        
        signatureEdit = findViewById(R.id.notice_content_signature);
        limitInput(signatureEdit, 80);
        String name = application.getCurrentUser().getName();
        signatureEdit.setText(
               !CollectionUtils.isEmpty(WhistleApplication.getInstance().getCurrentUser().getOrg()) ?
                WhistleApplication.getInstance().getCurrentUser().getOrg().get(0).getName() + " " + name : name);
        initialSignature = signatureEdit.getText().toString();
        
        signatureDateEdit = findViewById(R.id.notice_content_signature_date);
        // Today's date in yyyy-MM-dd, copied into initialSignatureDate before any draft overwrites
        // it.
        signatureDateEdit.setText(dateFormat.format(new Date()));
        initialSignatureDate = signatureDateEdit.getText().toString();
        limitInput(signatureDateEdit, 24);
        
        timeLocationPanel = findViewById(R.id.notice_time_location_panel);

        // Most controls share this activity's onClick, while add, file, advance and SMS edit use
        // their own throttled listeners.
        recentContacts.listener = recentContactsListener;
        findViewById(R.id.receiver_count_panel).setOnClickListener(this);
        addButton.setOnClickListener(selectUserListener);
        timeText.setOnClickListener(this);
        timeCleanButton.setOnClickListener(this);
        locationCleanButton.setOnClickListener(this);
        selectImagesButton.setOnClickListener(this);
        selectFilesButton.setOnClickListener(selectFilesListener);
        setTimeButton.setOnClickListener(this);
        advanceButton.setOnClickListener(advanceListener);
        hideSoftButton.setOnClickListener(this);
        markReceiptButton.setOnClickListener(this);

        smsEditButton = $(R.id.btn_edit_sms);
        smsEditButton.setOnClickListener(smsEditListener);
        // The SMS edit button is shown only when the application allows SMS; a hidden button turns
        // SMS off whatever the checkbox says.
        smsEditButton.setVisibility(application.canSendSms ? View.VISIBLE : View.GONE);

        smsTimeText = (TextView) $(R.id.tv_sms_time);
        // smsTimeFlag indexes Constants.SMS_TIME_OPTIONS and defaults to 1.
        smsTimeText.setText(Constants.SMS_TIME_OPTIONS[smsTimeFlag] + "发送");
        smsCheckBox = (CheckBox) $(R.id.cb_edit_sms);
        smsCheckBox.setOnCheckedChangeListener(new SmsCheckedChangeListener(this));

        inputViews = new AnanEditText[] { locationEdit, titleEdit, contentEdit , signatureEdit, signatureDateEdit};
        // Receiver label, body and title share one watcher, and time and location share another;
        // the two sets of fields do not overlap.
        PublishTextWatcher publishTextWatcher = new PublishTextWatcher(this);
        receiverCountText.addTextChangedListener(publishTextWatcher);
        contentEdit.addTextChangedListener(publishTextWatcher);
        titleEdit.addTextChangedListener(publishTextWatcher);

        final TimeLocationTextWatcher timeLocationTextWatcher = new TimeLocationTextWatcher(this);
        timeText.addTextChangedListener(timeLocationTextWatcher);
        locationEdit.addTextChangedListener(timeLocationTextWatcher);

        // All six saved selection strings empty, or null because no draft was loaded, means there
        // is no receiver selection to rebuild, so the form is filled at once; otherwise
        // cacheRestoreTask does the work off the main thread.
        if (TextUtils.isEmpty(selectOrgJson) && TextUtils.isEmpty(selectCustomOrgJson) && TextUtils.isEmpty(selectUserJson) && TextUtils.isEmpty(selectAdhocJson)
                && TextUtils.isEmpty(selectLabelJson) && TextUtils.isEmpty(selectFilterJson)) {
            loadSelections();
            updateRecentContacts();
            restoreDraft();
        } else {
            cacheRestoreTask.execute();
        }
    }

    @Override
    protected int getAnimType() {
        return 1;
    }

    /**
     * Takes the receiver and filter maps from the cache manager, then refreshes each custom
     * group's name from the contact list manager's stored group, keeping the saved name when no
     * stored group is found.
     */
    final void loadSelections() {
        orgMap = noticeCacheManager.getOrgMap();
        userMap = noticeCacheManager.getUserMap();
        customGroupMap = noticeCacheManager.getCustomGroupMap();
        adhocMap = noticeCacheManager.getAdhocMap();
        labelMap = noticeCacheManager.getLabelMap();
        filterMap = noticeCacheManager.getFilterMap();
        if (customGroupMap.size() > 0) {
            for (Map.Entry<String, CustomOrgListBean.GroupInfo> customGroupBeanEntry : customGroupMap.entrySet()) {
                CustomOrgListBean.GroupInfo dbInfo = application.contactListManager.getGroupInfo(customGroupBeanEntry.getKey());
                if (dbInfo != null) {
                    customGroupBeanEntry.getValue().setGroup_name(dbInfo.getRawGroup_name());
                }

            }
        }
    }

    @Override
    protected View createLeftView() {
        // Left title button shows the cancel string and hands taps to CancelClickListener.
        View leftView = generateTextLeftView(R.string.cancel);
        leftView.setOnClickListener(new CancelClickListener(this));
        return leftView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Defers OnResumeRunnable to a later main-thread message, after onResume has returned.
        markReceiptButton.post(new OnResumeRunnable(this));
    }

    /**
     * Sets the widget's own length cap and turns its limiting on; both calls are needed for the
     * limit to apply.
     */
    private static void limitInput(AnanEditText editText, int maxLength) {
        editText.setMaxLength(maxLength);
        editText.setInputLimited(true);
    }

    /**
     * Shows and refreshes the recent-contacts strip when the chat manager enables it; otherwise
     * hides both the list and its panel.
     */
    final void updateRecentContacts() {
        if (application.chatManager.isRecentContactsEnabled()) {
            recentContacts.refresh();
            recentPanel.setVisibility(View.VISIBLE);
        } else {
            recentContacts.setVisibility(View.GONE);
            recentPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the loaded draft to the views; it needs the maps from loadSelections and a non-null
     * noticeBean. Send is enabled only with a non-blank body and at least one org, custom group or
     * user, so ad hoc and label receivers do not count here.
     */
    final void restoreDraft() {
        updateReceiverCount();
        sendButton.setEnabled(!TextUtils.isEmpty(contentEdit.getText().toString().trim()) && (orgMap.size() + customGroupMap.size() + userMap.size() > 0));

        if (noticeContent != null) {

            if (noticeContent.getMessage() != null && !noticeContent.getMessage().isEmpty()) {
                contentEdit.setText((CharSequence) noticeContent.getMessage().get(0));
            }

            if (noticeContent.getLocation() != null && !noticeContent.getLocation().isEmpty()) {
                locationEdit.setText(noticeContent.getLocation());
                setTimePanelVisible(timeLocationPanel, true);
            }

            // A location or a nonzero time opens the panel and selects the time button; with
            // neither, the panel is hidden by a negative top margin and timeEnabled is cleared.
            boolean showLocation = (noticeContent.getLocation() != null && !noticeContent.getLocation().isEmpty()) ? true : false;
            boolean showTime = (noticeContent.getTime() != 0) ? true : false;

            if (showLocation) {
                locationEdit.setText(noticeContent.getLocation());
            }

            if (showTime) {
                timeText.setText(sdf.format(noticeContent.getTime()));
            }

            if (showLocation || showTime) {
                setTimePanelVisible(timeLocationPanel, true);
                setTimeButton.setSelected(true);
                timeEnabled = true;
            } else {
                setTimePanelVisible(timeLocationPanel, false);
                setTimeButton.setSelected(false);
                timeEnabled = false;
            }
            
            // A stored time also shows its clear button.
            if(noticeContent.getTime() != 0){
                timeText.setText(sdf.format(noticeContent.getTime()).toString());
                timeCleanButton.setVisibility(View.VISIBLE);
            }
            
            signatureEdit.setText(noticeContent.getSignature());
            signatureDateEdit.setText(noticeContent.getSignatureTime());

            // Only images still on disk get a thumbnail, but every saved path goes into
            // selectedImages; removeMissingImages drops the stale ones before the picker opens.
            if (noticeContent.getImg_path() != null && !noticeContent.getImg_path().isEmpty()) {
                List<NoticeFileInfo> imageList = new ArrayList<>();
                for (String path : noticeContent.getImg_path()) {
                    File file = new File(path);
                    if (file.exists()) {
                        imageList.add(toFileInfo(file, new NoticeFileInfo()));
                    }
                }              
                refreshImageList(imageList);
                for (String path : noticeContent.getImg_path()) {
                    LocalImageInfo imageInfo = new LocalImageInfo();
                    imageInfo.setImagePath(path);
                    imageInfo.setSelected(true);
                    selectedImages.add(imageInfo);
                }
            }
            if (noticeContent.getFile() != null && !noticeContent.getFile().isEmpty()) {
                refreshFileList(noticeContent.getFile());
            }
            
        }
        // The SMS label and checkbox are restored only when the draft has SMS content.
        smsContentJson = noticeBean.getSms_content();
        if(!TextUtils.isEmpty(smsContentJson)) {
            updateSmsTimeLabel();
            smsCheckBox.setChecked(smsCheckState);
        }
        // The "{}" default from loadDraftPrefs means no draft, so title, receipt, authority,
        // schedule and receipt options keep their defaults.
        if (noticeBeanJson != null && !noticeBeanJson.equals("{}") && noticeBean != null) {
            titleEdit.setText(noticeBean.getTitle());
            // isMark takes priority over isReceipt: a draft with both gives 1.
            if (noticeBean.isMark()) {
                receiptFlag = 1;
            } else if (noticeBean.isReceipt()) {
                receiptFlag = 2;
            } else {
                receiptFlag = 0;
            }
            markReceiptButton.setSelected(receiptFlag == 1);
            
            if(!application.hasOfficialAuth) {
                authFlag = 0;
            } else if (noticeBean != null) {
                authFlag = noticeBean.getIs_authoritative();
            }
            if (noticeBean.getSend_time() != 0) {
                scheduledTime = sdf.format(noticeBean.getSend_time());
            }
            // The advance button reflects either a schedule or an authoritative notice.
            advanceButton.setSelected(!TextUtils.isEmpty(scheduledTime) || (authFlag == 1));
            String optJson = noticeBean.getReceipt_opt_json();
            if (!TextUtils.isEmpty(optJson)) {
                receiptOptJson = optJson;
            }
            updateReceiptState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared image pick state and dismisses a loading dialog that is still showing,
        // so its window does not outlive the activity.
        imagePickManager.clear();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected View createRightView() {
        // sendButton is first assigned here; restoreDraft and onActivityResult rely on that.
        sendButton = generateTextRightView(R.string.send);
        sendButton.setOnClickListener(new SendNoticeClickListener(this));
        return sendButton;
    }

    final boolean isSmsChecked() {
        // SMS counts as chosen only when its edit button is visible and its box is checked.
        return (smsEditButton.getVisibility() == View.VISIBLE) && smsCheckBox.isChecked();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Request codes: 124 is the receiver list and 1221 the receipt screen; onActivityResult
        // also handles 127 for files and 128 for SMS, which this method does not start.
        if (viewId == R.id.notice_activity_time) {
            TimeSelector timeSelector= new TimeSelector(this, new TimeSelectCallback(this));

            timeSelector.show();
        } else if (viewId == R.id.receiver_count_panel) {
            Intent intent = new Intent(context, SelectedUserActivity.class);
            startActivityForResult(intent, 124);
        } else if (viewId == R.id.notice_activity_time_clean) {
            timeText.setText("");
        } else if (viewId == R.id.notice_activity_location_clean) {
            locationEdit.setText("");
        } else if (viewId == R.id.tool_btn_select_images) {
            // Stale paths are dropped, then the manager's selection is replaced by this screen's
            // selectedImages so the picker opens with them already chosen.
            removeMissingImages();
            imagePickManager.selectedImages.clear();
            imagePickManager.selectedImages.addAll(selectedImages);
            imagePickManager.startPick(this, 5, new ImageSelectCallback(this));
            EventReporter.countEventWithParams(this, "029", EventReporter.domainParams());
        } else if (viewId == R.id.tool_btn_set_time) { 
            EventReporter.countEventWithParams(this, "031", EventReporter.domainParams());
            WhistleUtils.hideSoftInput(context);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) timeLocationPanel.getLayoutParams();
            // A negative top margin means the panel is hidden (setTimePanelVisible uses -111dp),
            // so the click opens it and turns time on; when it is open with both fields empty, the
            // same animation runs from the current margin and time is turned off, otherwise a
            // confirm dialog hands the choice to ClearFormClickListener.
            boolean shouldSet = params.topMargin < 0;
            if (shouldSet) {
                expandTimePanel(timeLocationPanel);
                setTimeButton.setSelected(true);
                timeEnabled = true;
            } else {
                if (TextUtils.isEmpty(locationEdit.getText().toString()) && TextUtils.isEmpty(timeText.getText())) {
                    expandTimePanel(timeLocationPanel);
                    setTimeButton.setSelected(false);
                    timeEnabled = false;
                } else {
                    WhistleUtils.showCenterDialog(context, R.string.tips, R.string.notice_publish_tips_close_time_panel, R.string.ok, R.string.cancel, false,
                            new ClearFormClickListener(this), null);
                }
            }
            // The time guide bubble appears only while this preference flag is false; the flag is
            // set at once, so later clicks skip the bubble.
            if (!PreferenceCache.getBoolean("is_show_notice_tool_guide_time", false)) {
                setTimeButton.postDelayed(new GuideTimingRunnable(this), 200L);
                PreferenceCache.putBoolean("is_show_notice_tool_guide_time", true);
            }
        } else if (viewId == R.id.tool_btn_hide_input_soft) {
            WhistleUtils.hideSoftInput(context);
        } else if (viewId == R.id.tool_btn_set_mark_receipt) {
            Intent intent = new Intent();
            try {
                // The receipt screen is looked up by class name at run time and receives the
                // current options JSON and receipt flag.
                intent.setClass(this, Class.forName("com.fenvolix.school.activity.NoticeReceiptActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            intent.putExtra("key_notice_receipt_opt_json", receiptOptJson);
            intent.putExtra("key_notice_to_mark_receipt_flag", receiptFlag);
            startActivityForResult(intent, 1221);
            
            EventReporter.countEventWithParams(this, "032", EventReporter.domainParams());
        }
    }

    /**
     * Collects missing files first and removes them after the loop, since removing from
     * selectedImages while iterating over it would throw ConcurrentModificationException.
     */
    private void removeMissingImages() {
        List<LocalImageInfo> missingList = new ArrayList<>();
        for (LocalImageInfo selectedImage : selectedImages) {
            if (!new File(selectedImage.getImagePath()).exists()) {
                missingList.add(selectedImage);
            }
        }
        if (!missingList.isEmpty()) {
            selectedImages.removeAll(missingList);
        }
    }
    
    /**
     * Builds the message body from the form and the upload results and posts it. It needs
     * prepareAndSend to have filled uploadedFiles, uploadImagePaths, scheduledTimeStr and
     * scheduledTimestamp, and it throws when the event time text does not parse.
     */
    final void sendNotice() throws Exception {

        NoticeContentBean noticeContentBean = new NoticeContentBean();
        List<String> imgPathList = new ArrayList<String>();
        List<String> etLinkList = new ArrayList<String>();
        List<String> messageList = new ArrayList<String>();
        List<NoticeFileInfo> fileList = new ArrayList<NoticeFileInfo>();

        // The local fileList hides the field of the same name; only type, path, name and size of
        // each uploaded file are copied into fresh objects for the payload.
        for (int i = 0; i < uploadedFiles.size(); i++) {
            NoticeFileInfo fileInfo = new NoticeFileInfo();
            fileInfo.setType(uploadedFiles.get(i).getType());
            fileInfo.setPath(uploadedFiles.get(i).getPath());
            fileInfo.setName(uploadedFiles.get(i).getName());
            fileInfo.setSize(uploadedFiles.get(i).getSize());
            fileList.add(fileInfo);
        }

        messageList.add(contentEdit.getText().toString());
        // One empty link entry goes with the single message entry.
        etLinkList.add("");
        for (int i = 0; i < uploadImagePaths.size(); i++) {
            // Uploaded image paths get the download base URL in front, making them absolute.
            imgPathList.add(UrlBuilder.getDownloadUrl() + uploadImagePaths.get(i));
        }
        noticeContentBean.setImg_path(imgPathList);
        noticeContentBean.setEt_link(etLinkList);
        noticeContentBean.setFile(fileList);
        noticeContentBean.setMessage(messageList);
        noticeContentBean.setSignature(signatureEdit.getText().toString());
        noticeContentBean.setSignatureTime(signatureDateEdit.getText().toString());
        
        if (timeEnabled) {
            noticeContentBean.setLocation(locationEdit.getText().toString());
            noticeContentBean.setTime(TextUtils.isEmpty(timeText.getText()) ? 0 : sdf.parse(timeText.getText().toString()).getTime());
        } else {
            noticeContentBean.setTime(0);
            noticeContentBean.setLocation("");
        }
        String currentUserId = WhistleApplication.getInstance().getCurrentUser().getUser_id();
        String title = TextUtils.isEmpty(titleEdit.getText().toString().trim())
                ? WhistleApplication.getInstance().getString(R.string.notice) : titleEdit.getText().toString();
        // An empty title falls back to the generic notice string, and then the push text uses the
        // trimmed body instead.
        String pushTitle = title.equals(context.getString(R.string.notice)) ? contentEdit.getText().toString().trim() : title;
        String text = context.getString(R.string.notice_specific) + pushTitle;
        // Push text is cut to 90 characters plus "..."; e.g. a 120-character text becomes its
        // first 90 characters and three dots, 93 in all.
        if (text.length() > 90) {
            text = text.substring(0, 90) + "...";
        }
        
        notifyFlag = NoticeCacheManager.isAuthorityGranted();
        messageCode = noticeCacheManager.generateCode(110);
        String entity = WhistleUtils.gson.toJson(noticeContentBean);
        String orgtree = noticeCacheManager.getReceiverJson();
        String channelId = NoticeCacheManager.getChannelId();
        // Repeats the past-time check from prepareAndSend; on failure it dismisses the loader and
        // resets the throttle's last click time to 0.
        if ((scheduledTimeStr != "") && (scheduledTimestamp < (new Date().getTime() / 1000))) {
            ToastUtils2.makeText(context.getString(R.string.order_time_before_now), Toast.LENGTH_SHORT).show();
            dismissDialog(loadingDialog);
            throttledClickListener.lastClickTime = 0;
        } else {
        	String authFlagStr = String.valueOf(authFlag);
            
        	// An empty receipt option string is sent as "{}", and the field keeps that value
        	// afterwards.
        	if (TextUtils.isEmpty(receiptOptJson)) {
                receiptOptJson = "{}";
            }
            // Entity, title and receipt options are URL-encoded with the platform default charset;
            // SMS JSON is sent only when the SMS button is visible and checked, otherwise an empty
            // string.
            WhistleApi.getInstance(getApplication()).sendAuthMsgInfo(currentUserId, text, URLEncoder.encode(entity), URLEncoder.encode(title),
                    Long.toString(scheduledTimestamp), sendNow ? "1" : "0", messageCode, orgtree, authFlagStr, String.valueOf(receiptFlag),
            		URLEncoder.encode(receiptOptJson), channelId, (smsEditButton.getVisibility() == View.VISIBLE) && smsCheckBox.isChecked() ?  URLEncoder.encode(buildSmsJson()) : "", sendCallback);
        }
    }

    final void uploadImages() {
        // Posts a CompressImageRunnable to the application's worker handler and returns
        // immediately.
        application.workerHandler.post(new CompressImageRunnable(this));
    }
    
    final void uploadFile() {
        // Uploads only the first entry of uploadFiles per call, so uploadFiles must not be empty;
        // the task carries request id 200001 for sendCallback.
        HttpTask httpTask = new HttpTask(200001, UrlBuilder.getUploadUrl(), uploadFiles.get(0).getPath(), sendCallback);
        new UploadTask(httpTask, this).execute();
    }
    
    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, even a cancelled one, first sets sendButton back to sendEnabled.
        sendButton.setEnabled(sendEnabled);
        if (requestCode == 124) {
            updateReceiverCount();
            recentContacts.refresh();
        } else if (requestCode == 127) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK file pick replaces the whole attached-file list with the returned
                // paths rather than adding to it.
                ArrayList<String> positions = data.getStringArrayListExtra(FileSelectorConstants.SELECTED_PATHS);
                pickedFiles.clear();
                for (String path : positions) {
                    File file = new File(path);
                    NoticeFileInfo noticeFileInfo = new NoticeFileInfo();
                    pickedFiles.add(toFileInfo(file, noticeFileInfo));
                }
                refreshFileList(pickedFiles);
            }
        } else if (requestCode == 128) {
            if (resultCode == RESULT_OK) {
                smsContentJson = data.getStringExtra("key_sms_content_json");
                // key_sms_send_time defaults to 1, the same option index the screen starts with.
                smsTimeFlag = data.getIntExtra("key_sms_send_time", 1);
                updateSmsTimeLabel();
            }
        } else if (requestCode == 1221) {
            if (resultCode == RESULT_OK) {
                receiptFlag = data.getIntExtra("key_notice_mark_receipt_flag", 0);
                // Options are kept only for a nonzero flag; a zero flag or an empty string clears
                // them.
                if(receiptFlag != 0) {
                    String receiptOptStr = data.getStringExtra("key_notice_receipt_opt_json");
                    if(TextUtils.isEmpty(receiptOptStr)) {
                        receiptOptJson = "";
                    } else {
                        receiptOptJson = receiptOptStr;
                    }
                } else {
                    receiptOptJson = "";
                }
                updateReceiptState();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetTextI18n")
    private void updateSmsTimeLabel() {
        try {
            JSONObject jsonObject = new JSONObject(smsContentJson);
            int type = JsonUtils.getInt(jsonObject, "time_type", 0);
            long time = JsonUtils.getLong(jsonObject, "send_time", 3600L);
            if ((type == 0) && (smsTimeFlag != 5)) {
                smsTimeText.setText(Constants.SMS_TIME_OPTIONS[smsTimeFlag] + "发送");
            } else {
                smsTimeText.setText(Constants.DATE_TIME_FORMAT.format(time * 1000L) + "发送");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StringFormatMatches")
    private String buildDefaultSmsJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putInt(jsonObject, "time_type", 0);
        JsonUtils.putDouble(jsonObject, "send_time", Constants.SMS_TIME_HOURS[1] * 60.0 * 60.0);
        JsonUtils.putString(jsonObject, "content", buildSmsContent());
        return jsonObject.toString();
    }

    /**
     * Shortens the title to 17 characters plus an ellipsis when it is longer than 18, and the app
     * name to 7 plus an ellipsis when longer than 8, then formats both into sms_default_content;
     * e.g. a 20-character title becomes 18 characters.
     */
    private String buildSmsContent() {
        String title = titleEdit.getText().toString().trim();
        if (title.length() > 18) {
            title = title.substring(0, 17) + '…';
        }
        String curSchoolName = getResources().getString(R.string.app_name);
        if (curSchoolName.length() > 8) {
            curSchoolName = curSchoolName.substring(0, 7) + '…';
        }
        return getResources().getString(R.string.sms_default_content, curSchoolName, title);
    }

    /**
     * smsContentJson是历次点开编辑短信底层弹窗时，所存储的json数据
     * 判断从历次点开底层页面编辑的json，发送的时候产生的content（且仅该字段）是否不为空
     * 若该content有内容则将该条整个json串上传，若无，则弹窗中更新自动生成的content更新该字段，再将更新后的整个json上传
     */
    @SuppressLint("StringFormatMatches")
    private String buildSmsJson() {
        // Returns "" when the stored JSON does not parse, so a checked SMS then sends an empty
        // parameter.
        String modifySmsContentJson = "";
        if(TextUtils.isEmpty(smsContentJson)) {
            modifySmsContentJson = buildDefaultSmsJson();
        }else {
            try {
                JSONObject object = new JSONObject(smsContentJson);
                if(TextUtils.isEmpty(JsonUtils.getString(object, "content"))) {
                    JsonUtils.putString(object, "content", buildSmsContent());
                    modifySmsContentJson = object.toString();
                }else {
                    modifySmsContentJson = smsContentJson;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modifySmsContentJson;
    }

    /**
     * Label shows the first non-empty name from the first non-empty map, in the order org, ad hoc,
     * label, custom group, user, plus "等" when more than one receiver is selected across all five
     * maps; e.g. one org and two users show the org's name followed by 等. Which value comes first
     * follows the map's iteration order.
     */
    final void updateReceiverCount() {
    	String text = "";
    	if (orgMap.size() > 0) {
    		for (OrgInfoBean value : orgMap.values()) {
    			if (text.isEmpty()) {
    				text = value.getName();
    			} else {
    				break;
    			}
    		}
    	} else if (adhocMap.size() > 0) {
    		for (AuthAdhocBean value : adhocMap.values()) {
    			if (text.isEmpty()) {
    				text = value.getName();
    			} else {
    				break;
    			}
    		}
    	} else if (labelMap.size() > 0) {
    		for (AuthLabelBean value : labelMap.values()) {
    			if (text.isEmpty()) {
    				text = value.getName();
    			} else {
    				break;
    			}
    		}
    	} else if (customGroupMap.size() > 0) {
    		for (CustomOrgListBean.GroupInfo value : customGroupMap.values()) {
    			if (text.isEmpty()) {
    				text = value.getGroup_name();
    			} else {
    				break;
    			}
    		}
    	} else if (userMap.size() > 0) {
    		for (OrgUserBean value : userMap.values()) {
    			if (text.isEmpty()) {
    				text = value.getName();
    			} else {
    				break;
    			}
    		}
    	}

    	int userSize = orgMap.size() + adhocMap.size() + labelMap.size() + customGroupMap.size() + userMap.size();
    	if (userSize > 1) {
    		text += "等";
    	}
        // The receiver_count_default_last view shows only when filters are also selected; with no
        // name the whole row is hidden.
        if (!text.isEmpty()) {
            Map<String, List<SelectFilterBean.FilterItemBean>> filterMapTemp = noticeCacheManager.getFilterMap();
            findViewById(R.id.receiver_count_default_last).setVisibility(filterMapTemp.size() > 0 ? View.VISIBLE : View.GONE);
            ((ViewGroup) receiverCountText.getParent()).setVisibility(View.VISIBLE);
            receiverCountText.setText(text);
        } else {
            ((ViewGroup) receiverCountText.getParent()).setVisibility(View.GONE);
            receiverCountText.setText(text);
        }        
    }

    /**
     * Type is the text after the last dot; a name with no dot gives the whole name, since
     * lastIndexOf returns -1 and substring then starts at 0. E.g. "a.tar.gz" gives "gz". Size is
     * read from disk and is 0 for a missing file.
     */
    private static NoticeFileInfo toFileInfo(File file, NoticeFileInfo noticeFileInfo) {
        noticeFileInfo.setPath(file.getPath());
        noticeFileInfo.setName(file.getName());
        noticeFileInfo.setSize(file.length());
        noticeFileInfo.setType(file.getName().substring(file.getName().lastIndexOf(".") + 1));
        return noticeFileInfo;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back without repeat hides the keyboard, then shows the save or discard popup when
        // anything was entered, otherwise finishes; the event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            WhistleUtils.hideSoftInput(context);
            if (hasUnsavedChanges()) {
            	showExitPopup(NoticePublishActivity.this);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts as unsaved: an edited signature or date, any receiver, a schedule, body or title
     * text, non-default SMS, time or location while the panel is on, an authority or receipt flag,
     * or any image or file.
     */
    final boolean hasUnsavedChanges() {
        if (!signatureEdit.getText().toString().equals(initialSignature) || !signatureDateEdit.getText().toString().equals(initialSignatureDate)){
            return true;
        }

        if (NoticeCacheManager.hasSelectedReceivers() || !TextUtils.isEmpty(scheduledTime) || !TextUtils.isEmpty(contentEdit.getText()) || !TextUtils.isEmpty(titleEdit.getText()) || !isSmsContentEmpty()) {
            return true;
        }
        if (timeEnabled && (!TextUtils.isEmpty(timeText.getText()) || !TextUtils.isEmpty(locationEdit.getText()))) {
            return true;
        }
        return authFlag != 0 || receiptFlag != 0 || imagePathList.size() > 0 || fileList.size() > 0;
    }

    /**
     * Empty means option index 1 and no content; empty or unparsable JSON counts as empty even
     * when smsTimeFlag differs.
     */
    private boolean isSmsContentEmpty() {
        boolean isEmpty = true;
        try {
            JSONObject jsonObject = new JSONObject(smsContentJson);
            String content = JsonUtils.getString(jsonObject, "content");
            if ((smsTimeFlag != 1) || !TextUtils.isEmpty(content)) {
                isEmpty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEmpty;
    }

    /**
     * 清空草稿数据
     */
    final void clearDraftPrefs() {
        if (prefsEditor != null) {
            prefsEditor.remove("notice_bean");
            prefsEditor.remove("ORG_TREE");
            prefsEditor.remove("SELECT_CUSTOM_ORG_JSON");
            prefsEditor.remove("SELECT_ORG_JSON");
            prefsEditor.remove("SELECT_USER_JSON");
            prefsEditor.remove("key_sms_send_time_flag");
            prefsEditor.remove("key_sms_send_check_state");
            // clear() wipes every key in the store when committed, including ones not removed by
            // name, and commit writes synchronously.
            prefsEditor.clear();
            prefsEditor.commit();
        }
    }

    @Override
    public void finish() {
        // Clears the cache manager's receiver selection and the image pick state on every exit, so
        // a later visit starts empty unless a saved draft restores it.
        application.getNoticeCacheManager().clearSelection();
        imagePickManager.clear();
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void showExitPopup(final Activity context) {
    	// The stored draft is wiped before the choices appear, so it stays gone whichever button
    	// is pressed unless a listener writes it again.
    	clearDraftPrefs();
    	View contentView = View.inflate(context, R.layout.popup_notice_cancel_list, null);
    	final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	// Full-screen popup with a translucent black background (alpha 0x8C, about 55%), anchored
    	// at the bottom of the decor view.
    	ColorDrawable dw = new ColorDrawable(0x8C000000);
    	popupWindow.setBackgroundDrawable(dw);
    	popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    	popupWindow.setOutsideTouchable(true);
    	popupWindow.setFocusable(true);
    	popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		popupWindow.update();
    	// 保存通知
		contentView.findViewById(R.id.save_notice).setOnClickListener(new SaveNoticeClickListener(this, popupWindow));
	
		// 不保存
		contentView.findViewById(R.id.give_up).setOnClickListener(new GiveUpClickListener(this, popupWindow, context));
	    // 取消
		contentView.findViewById(R.id.popup_save_btn_cancel).setOnClickListener(new CancelPopupClickListener(this, popupWindow));
		// Taps on the panel area itself go to PopupPanelClickListener.
		contentView.findViewById(R.id.popup_window_panel).setOnClickListener(new PopupPanelClickListener(this, popupWindow));
    }

    /**
     * 读取本地保存的草稿数据，读取后清空
     */
    private void loadDraftPrefs() {
        SharedPreferences sp = getSharedPreferences("noticestorge_" + userId, Context.MODE_PRIVATE);
        noticeBeanJson = sp.getString("notice_bean", "{}");
        // A missing draft parses as an empty NoticeBean; its null msg_content then makes Gson
        // return a null noticeContent.
        noticeBean = WhistleUtils.gson.fromJson(noticeBeanJson, NoticeBean.class);
        noticeContent = WhistleUtils.gson.fromJson(noticeBean.getMsg_content(), NoticeContentBean.class);
        // The SMS option index defaults to 1 and the checkbox to checked when nothing was stored.
        smsTimeFlag = sp.getInt("key_sms_send_time_flag", 1);
        smsCheckState = sp.getBoolean("key_sms_send_check_state", true);
        orgTreeJson = sp.getString("ORG_TREE", "");
        selectOrgJson = sp.getString("SELECT_ORG_JSON", "");
        selectAdhocJson = sp.getString("SELECT_ADHOC_JSON", "");
        selectLabelJson = sp.getString("SELECT_LABEL_JSON", "");
        selectCustomOrgJson = sp.getString("SELECT_CUSTOM_ORG_JSON", "");
        selectUserJson = sp.getString("SELECT_USER_JSON", "");
        selectFilterJson = sp.getString("SELECT_FILTER_JSON", "");
        clearDraftPrefs();
    }

    private void dismissDialog(Dialog dialog) {
        // Dismisses only a showing dialog of an activity that is not finishing; a null dialog is
        // allowed.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds the image row and imagePathList from list; each thumbnail after the first gets a
     * 4dp left margin. The container gets 14dp top and 8dp bottom margins when it holds images and
     * none when empty, and the image button stays selected only while images remain.
     */
    private void refreshImageList(List<NoticeFileInfo> list) {
        imageContainer.removeAllViews();
        imagePathList.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageItemView imageItemView = new ImageItemView(this, list.get(i));
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtils.dpToPx(this, 4.0F), 0, 0, 0);
                imageItemView.setLayoutParams(params);
            }
            imageContainer.addView(imageItemView);
            imagePathList.add(list.get(i).getPath());
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageContainer.getLayoutParams();
        layoutParams.setMargins(0, list.size() > 0 ? DensityUtils.dpToPx(context, 14.0F) : 0, 0,
                !CollectionUtils.isEmpty(list) ? DensityUtils.dpToPx(context, 8.0F) : 0);
        imageContainer.setLayoutParams(layoutParams);
        selectImagesButton.setSelected(imagePathList.size() > 0);
    }

    /**
     * Rebuilds the file row and fileList from list; list must not be fileList itself, because
     * fileList is cleared before list is read.
     */
    private void refreshFileList(List<NoticeFileInfo> list) {
        fileContainer.removeAllViews();
        fileList.clear();
        // 一行最多五个附件，计算附件之间的间距
        int itemMargin = list.size() > 1
                ? (DensityUtils2.getScreenSize(this).x - DensityUtils.dpToPx(this, 60.0F) * 5
                - DensityUtils.dpToPx(this, 16.0F) * 2) / 4 : 0;
        // E.g. a 1080px-wide screen at 3x density gives (1080 - 180*5 - 48*2) / 4 = 84 / 4 = 21px
        // between items; with one file no gap is needed.
        for (int i = 0; i < list.size(); i++) {
            FileItemView fileItemView = new FileItemView(this, list.get(i));
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(itemMargin, 0, 0, 0);
                fileItemView.setLayoutParams(params);
            }
            fileContainer.addView(fileItemView);
        }
        fileList.addAll(list);
        // Top margin is 6dp below an image row and 12dp without one, and both margins are zero for
        // an empty list.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fileContainer.getLayoutParams();
        layoutParams.setMargins(0,
                !CollectionUtils.isEmpty(list)
                ? DensityUtils.dpToPx(context, imageContainer.getChildCount() > 0 ? 6.0F : 12.0F) : 0, 0,
                list.size() > 0 ? DensityUtils.dpToPx(context, 8.0F) : 0);
        fileContainer.setLayoutParams(layoutParams);
        selectFilesButton.setSelected(fileList.size() > 0);
    }

    /**
     * Matches by path, so with duplicate paths the last match is removed; a copy goes to
     * refreshFileList because that method clears fileList before reading its argument.
     */
    public final void removeFileItem(FileItemView fileItemView) {
        if (fileItemView != null) {
            NoticeFileInfo target = null;
            for (NoticeFileInfo fileInfo : fileList) {
                if (fileItemView.fileInfo.getPath().equals(fileInfo.getPath())) {
                    target = fileInfo;
                }
            }
            if (target != null) {
                fileList.remove(target);
            }
            List<NoticeFileInfo> list = new ArrayList<>();
            list.addAll(fileList);
            refreshFileList(list);
        }
    }

    /**
     * Drops the item's path from imagePathList and the newest matching entry from selectedImages,
     * then rebuilds the thumbnails from the remaining paths, reading size and type from disk
     * again.
     */
    public final void removeImageItem(ImageItemView imageItemView) {
        if (imageItemView != null) {
            String target = null;
            for (String path : imagePathList) {
                if (path.equals(imageItemView.fileInfo.getPath())) {
                    target = path;
                }
            }
            if (!CollectionUtils.isEmpty(selectedImages)) {
                for (int i = selectedImages.size() - 1; i >= 0; i--) {
                    if (selectedImages.get(i).getImagePath().equals(imageItemView.fileInfo.getPath())) {
                        selectedImages.remove(i);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(target)) {
                imagePathList.remove(target);
            }
            List<NoticeFileInfo> list = new ArrayList<>();
            for (String path : imagePathList) {
                list.add(toFileInfo(new File(path), new NoticeFileInfo()));
            }
            refreshImageList(list);
        }
    }

    public final void updateAdvanceState(boolean timingSelected, boolean authSelected) {
        // Advance stays selected while either timing or authority is chosen.
        advanceButton.setSelected(timingSelected || authSelected);
    }

    /**
     * Runs a 250ms decelerating 0-to-1 animation; the listener gets the starting top margin, the
     * 111dp panel height that matches setTimePanelVisible's hidden offset, and the layout params
     * and view to apply changes to.
     */
    private void expandTimePanel(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(250L);
        animator.setInterpolator(new DecelerateInterpolator());
        int panelHeight = DensityUtils.dpToPx(context, 111.0F);
        int topMargin = layoutParams.topMargin;
        animator.addUpdateListener(new PanelAnimatorListener(this, topMargin, panelHeight, layoutParams, view));
        animator.start();
    }

    /**
     * Instant form of the panel toggle: hidden means a top margin of -111dp, which onClick reads
     * as collapsed.
     */
    private void setTimePanelVisible(View view, boolean visible) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, visible ? 0 : -DensityUtils.dpToPx(context, 111.0F), 0, 0);
        view.setLayoutParams(layoutParams);
    }

    private void updateReceiptState() {
        // Any nonzero receipt flag, 1 or 2, shows the button as selected.
        if (receiptFlag == 0) {
            markReceiptButton.setSelected(false);
        } else {
            markReceiptButton.setSelected(true);
        }
    }

    // 校验发送条件，必要时先上传图片或附件，再发送通知
    static void prepareAndSend(NoticePublishActivity activity) {
        // No receivers or a blank body aborts with no message: the loader is dismissed and the
        // throttle's last click time is reset to 0.
        if (!NoticeCacheManager.hasSelectedReceivers()) {
            activity.dismissDialog(activity.loadingDialog);
            activity.throttledClickListener.lastClickTime = 0L;
        } else if (TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())) {
            activity.dismissDialog(activity.loadingDialog);
            activity.throttledClickListener.lastClickTime = 0L;
        } else {
            try {
                // Schedule text becomes Unix seconds; e.g. a time 90 minutes ahead gives a value
                // 5400 above now / 1000.
                if (!TextUtils.isEmpty(activity.scheduledTime)) {
                    activity.scheduledTimeStr = activity.scheduledTime;
                    activity.sendNow = false;
                    activity.scheduledTimestamp = activity.sdf.parse(activity.scheduledTimeStr).getTime() / 1000L;
                } else {
                    activity.scheduledTimeStr = "";
                    activity.sendNow = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!activity.scheduledTimeStr.equals("") && activity.scheduledTimestamp < new Date().getTime() / 1000L) {
                ToastUtils2.makeText(activity.context.getString(R.string.order_time_before_now), Toast.LENGTH_SHORT).show();
                activity.throttledClickListener.lastClickTime = 0L;
                activity.dismissDialog(activity.loadingDialog);
            } else {
                if (!TextUtils.isEmpty(activity.smsContentJson) && activity.isSmsChecked()) {
                    try {
                        JSONObject jsonObject = new JSONObject(activity.smsContentJson);
                        int timeType = JsonUtils.getInt(jsonObject, "time_type", 0);
                        long smsSendTime = JsonUtils.getLong(jsonObject, "send_time", 0L);
                        if (timeType == 1) {
                            // 定时短信需晚于当前时间和通知定时发送时间至少10分钟
                            if (smsSendTime - System.currentTimeMillis() / 1000L < 600L) {
                                activity.showToast(R.string.sms_time_before_notice_send_time_10m);
                                activity.throttledClickListener.lastClickTime = 0L;
                                activity.dismissDialog(activity.loadingDialog);
                                return;
                            }
                            // E.g. a notice scheduled at T with an SMS at T + 540 seconds passes
                            // the first check if T is far enough ahead, but fails this one because
                            // 540 < 600.
                            if (!activity.scheduledTimeStr.equals("") && smsSendTime - activity.scheduledTimestamp < 600L) {
                                activity.showToast(R.string.sms_time_before_notice_timing_time_10m);
                                activity.throttledClickListener.lastClickTime = 0L;
                                activity.dismissDialog(activity.loadingDialog);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Upload lists are reset on each attempt, so results from an earlier attempt are
                // not sent again.
                activity.uploadFiles.clear();
                activity.uploadedFiles.clear();
                activity.pendingImagePaths.clear();
                activity.uploadImagePaths.clear();
                for (int i = 0; i < activity.fileList.size(); i++) {
                    new NoticeFileInfo();
                    NoticeFileInfo fileInfo = activity.fileList.get(i);
                    activity.uploadFiles.add(fileInfo);
                }
                for (int i = 0; i < activity.imagePathList.size(); i++) {
                    activity.pendingImagePaths.add(activity.imagePathList.get(i));
                }
                // Images are uploaded before files; with neither, the notice is sent at once, and
                // any exception becomes a send-failed toast.
                if (activity.uploadFiles.isEmpty() && activity.pendingImagePaths.isEmpty()) {
                    try {
                        activity.sendNotice();
                    } catch (Exception e) {
                        activity.dismissDialog(activity.loadingDialog);
                        e.printStackTrace();
                        ToastUtils2.makeText(activity.context, R.string.msg_send_failed, Toast.LENGTH_SHORT).show();
                    }
                } else if (!activity.pendingImagePaths.isEmpty()) {
                    activity.uploadImages();
                } else {
                    activity.uploadFile();
                }
            }
        }
    }
}
