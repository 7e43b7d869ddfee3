/*
 * Edits the current user's landline, landline short number, email and up to three phone and
 * short-number rows, then sends the changes to the server. onCreate fills the fields from the
 * stored user and hides empty second and third rows. The add and remove listeners toggle row
 * visibility and call updateAddButtonState, and the submit listener runs submitContacts.
 * Submission validates the input, gathers visible non-empty rows into a compacted list, counts one
 * event for each field that differs from the stored user, and posts the map through WhistleApi
 * with a ContactSaveCallback.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ContactInputView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditContactActivity extends IphoneTitleBarActivity {
    /**
     * Snapshot of the current user taken in onCreate; it seeds the inputs and is the baseline that
     * submitContacts compares against.
     */
    UserBean user;
    ContactInputView landlineInput;
    ContactInputView landlineCornetInput;
    ContactInputView emailInput;
    private View addButton;
    private ViewGroup containerLayout;
    /**
     * Row containers in layout order; submitContacts and onCreate index entries 0 to 2, so the
     * layout must provide at least three rows.
     */
    List<View> contactRows = new ArrayList<View>();

    /**
     * Returns without sending anything when the network check fails, when a non-empty email fails
     * the format check, or when a filled phone in a visible row fails the number check.
     */
    static void submitContacts(EditContactActivity activity) {
        if (WhistleUtils.checkNetworkWithToast(activity)) {
            // The email is checked only when it is non-empty, so a cleared email field passes.
            if (!TextUtils.isEmpty(activity.emailInput.getText()) &&
                    !CommonUtils.isEmail(activity.emailInput.getText().trim())) {
                activity.showToast(R.string.email_type_is_error);
                return;
            }
            List<EditContactActivity.ContactPair> contacts = new ArrayList<EditContactActivity.ContactPair>();
            // Reads the first three rows in order; hidden rows contribute nothing.
            for (int index = 0; index < 3; index++) {
                final View row = activity.contactRows.get(index);
                if (row.getVisibility() == View.GONE) {
                    continue;
                }
                final ContactInputView phoneInput = (ContactInputView) row
                        .findViewById(R.id.civ_phone);
                final ContactInputView cornetInput = (ContactInputView) row
                        .findViewById(R.id.civ_cornet);
                final EditContactActivity.ContactPair contact = activity.new ContactPair();
                contact.phone = phoneInput.getText().trim();
                contact.cornet = cornetInput.getText().trim();
                // The toast names the row by its 1-based position, so a bad number in the second
                // row reports "2".
                if (!TextUtils.isEmpty(contact.phone) && !CommonUtils.isPhoneNumber(contact.phone)) {
                    activity.showToast(activity.getResources()
                            .getString(R.string.phone_type_is_error, String.valueOf(index + 1)));
                    return;
                }
                // Rows with both fields blank are dropped, which compacts the list: with rows 1
                // and 3 filled and row 2 blank, row 3's values are sent as the second phone and
                // the third slot is sent empty.
                if (!TextUtils.isEmpty(contact.phone) || !TextUtils.isEmpty(contact.cornet)) {
                    contacts.add(contact);
                }
            }
            // pad with empty pairs so that entries 0..2 always exist
            contacts.add(activity.new ContactPair());
            contacts.add(activity.new ContactPair());
            contacts.add(activity.new ContactPair());

            activity.setLoadingViewState(1);
            // The map always carries all nine keys, so a field left blank is sent as an empty
            // string rather than left out.
            final Map<String, String> updates = new HashMap<String, String>();
            updates.put("landline", activity.landlineInput.getText().trim());
            updates.put("landline_cornet", activity.landlineCornetInput.getText().trim());
            updates.put("email", activity.emailInput.getText().trim());
            updates.put("celphone", contacts.get(0).phone);
            updates.put("phone_cornet", contacts.get(0).cornet);
            updates.put("celphone_two", contacts.get(1).phone);
            updates.put("phone_cornet_two", contacts.get(1).cornet);
            updates.put("celphone_three", contacts.get(2).phone);
            updates.put("phone_cornet_three", contacts.get(2).cornet);

            // Each check counts one event for a field whose new value differs from the stored
            // user; a null stored value never equals the trimmed text, so it counts as a change
            // even when the field is blank.
            if (!updates.get("landline").equals(activity.user.getLandline())) {
                EventReporter.countEventWithParams(activity, "103",
                        EventReporter.domainParams());
            }
            if (!updates.get("landline_cornet").equals(activity.user.getLandline_cornet())) {
                EventReporter.countEventWithParams(activity, "104",
                        EventReporter.domainParams());
            }
            if (!updates.get("email").equals(activity.user.getEmail())) {
                EventReporter.countEventWithParams(activity, "105",
                        EventReporter.domainParams());
            }
            if (!updates.get("celphone").equals(activity.user.getCelphone())) {
                EventReporter.countEventWithParams(activity, "106",
                        EventReporter.domainParams());
            }
            if (!updates.get("phone_cornet").equals(activity.user.getPhone_cornet())) {
                EventReporter.countEventWithParams(activity, "107",
                        EventReporter.domainParams());
            }
            if (!updates.get("celphone_two").equals(activity.user.getCelphone_two())) {
                EventReporter.countEventWithParams(activity, "108",
                        EventReporter.domainParams());
            }
            if (!updates.get("phone_cornet_two").equals(activity.user.getPhone_cornet_two())) {
                EventReporter.countEventWithParams(activity, "109",
                        EventReporter.domainParams());
            }
            if (!updates.get("celphone_three").equals(activity.user.getCelphone_three())) {
                EventReporter.countEventWithParams(activity, "110",
                        EventReporter.domainParams());
            }
            if (!updates.get("phone_cornet_three").equals(activity.user.getPhone_cornet_three())) {
                EventReporter.countEventWithParams(activity, "111",
                        EventReporter.domainParams());
            }
            // The callback gets the same update map along with the loading view, and its error
            // text is set to the modify-failure string before the request goes out.
            final LoadingResponseCallback callback = new ContactSaveCallback(activity, activity.actLoadingView,
                    updates);
            callback.setErrorMessage(R.string.modify_fail);
            callback.loadingOnly = true;
            WhistleApi.getInstance(activity).setUserInfo(updates, callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets RESULT_CANCELED as the default result before anything else, so leaving the screen
        // reports a cancel unless a later setResult replaces it.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_edit_contact);
        setIphoneTitle("编辑");

        user = application.getCurrentUser();

        landlineInput = (ContactInputView) findViewById(R.id.civ_landline);
        landlineCornetInput = (ContactInputView) findViewById(R.id.civ_landline_cornet);
        emailInput = (ContactInputView) findViewById(R.id.civ_email);

        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(new AddContactClickListener(this));

        containerLayout = (ViewGroup) findViewById(R.id.ll_container);
        // Every child of the container becomes a row in layout order; a remove listener is
        // attached only where the row has a remove button.
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) containerLayout.getChildAt(i);
            View removeButton = child.findViewById(R.id.btn_remove);
            if (null != removeButton) {
                removeButton.setOnClickListener(new RemoveContactClickListener(this, child));
            }
            contactRows.add(child);
        }

        // Rows share the same child ids, so each row's inputs are looked up inside that row's
        // container.
        View thirdContainer = contactRows.get(2);
        ContactInputView phoneInput3 = (ContactInputView) thirdContainer.findViewById(R.id.civ_phone);
        ContactInputView cornetInput3 = (ContactInputView) thirdContainer.findViewById(R.id.civ_cornet);
        phoneInput3.setLabel("手机3");
        cornetInput3.setLabel("手机3短号");

        landlineInput.setText(user.getLandline());
        landlineCornetInput.setText(user.getLandline_cornet());
        emailInput.setText(user.getEmail());

        View firstContainer = containerLayout.getChildAt(0);
        ContactInputView firstPhoneInput = (ContactInputView) firstContainer.findViewById(R.id.civ_phone);
        ContactInputView firstCornetInput = (ContactInputView) firstContainer.findViewById(R.id.civ_cornet);
        // The first row keeps its visibility and is filled even when the stored phone and short
        // number are empty.
        firstPhoneInput.setText(user.getCelphone());
        firstCornetInput.setText(user.getPhone_cornet());

        View secondContainer = containerLayout.getChildAt(1);
        ContactInputView secondPhoneInput = (ContactInputView) secondContainer.findViewById(R.id.civ_phone);
        ContactInputView secondCornetInput = (ContactInputView) secondContainer.findViewById(R.id.civ_cornet);
        // The second and third rows show only if at least one of their two stored values is
        // non-empty; otherwise they start hidden, and the add button can reveal them.
        if (TextUtils.isEmpty(user.getCelphone_two()) &&
                TextUtils.isEmpty(user.getPhone_cornet_two())) {
            secondContainer.setVisibility(View.GONE);
        } else {
            secondContainer.setVisibility(View.VISIBLE);
            secondPhoneInput.setText(user.getCelphone_two());
            secondCornetInput.setText(user.getPhone_cornet_two());
        }

        // getChildAt(2) returns the same view as contactRows.get(2), so these lookups repeat the
        // ones made above.
        thirdContainer = containerLayout.getChildAt(2);
        phoneInput3 = (ContactInputView) thirdContainer.findViewById(R.id.civ_phone);
        cornetInput3 = (ContactInputView) thirdContainer.findViewById(R.id.civ_cornet);
        if (TextUtils.isEmpty(user.getCelphone_three()) &&
                TextUtils.isEmpty(user.getPhone_cornet_three())) {
            thirdContainer.setVisibility(View.GONE);
        } else {
            thirdContainer.setVisibility(View.VISIBLE);
            phoneInput3.setText(user.getCelphone_three());
            cornetInput3.setText(user.getPhone_cornet_three());
        }

        // Must run after the visibility setup above, since it counts the visible rows.
        updateAddButtonState();
        // After a 200 ms delay on the main handler, focus moves to the title bar and away from the
        // input fields.
        application.mainHandler.postDelayed(new FocusTitleRunnable(this), 200);
    }

    /**
     * Enables the add button unless all three rows are visible: with two rows showing the count is
     * 2 and the button stays enabled, and with three it is disabled.
     */
    final void updateAddButtonState() {
        int visibleCount = 0;
        for (View row : contactRows) {
            if (row.getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        addButton.setEnabled(visibleCount != 3);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        View rightView = generateTextRightView("完成");
        rightView.setOnClickListener(new SubmitContactClickListener(this));
        return rightView;
    }

    /**
     * One row's trimmed phone and short number; both default to empty, which is what the padding
     * entries in submitContacts send.
     */
    private class ContactPair implements Serializable {
        private String phone = "", cornet = "";
    }
}
