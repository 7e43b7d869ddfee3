/*
 * Searches users and organizations page by page while the user types or presses Enter, and shows
 * the matches in a list that loads more pages on demand. A query reaches search from the input's
 * timeout listener, the Enter key, a retry, or a load-more. Every path except load-more calls
 * clearResults first, so paging restarts at offset 0. search uses the number of rows already held
 * as the offset and asks for 100 at a time; SearchLoadCallback stores the reply in searchResult
 * and calls showSearchResult. keyword holds the text of the current search, which
 * SearchTextListener compares against so it does not repeat a search.
 */
package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.config.UrlConfig;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.OrgTreePageCallback;
import com.prirarix.whistle.common.http.OrgTreeTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.OrgTreeAdapterHelper;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistleui.AnanEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchFragment extends BaseFragment implements View.OnKeyListener {
    Activity activity;
    AnanEditText searchInput;
    WhistleLoadingView loadingView;
    FanrRefreshListView listView;
    BaseAdapter adapter;
    /**
     * Holds the trimmed text from the last Enter press.
     */
    private String query;
    View resultContainer;
    /**
     * Refers to the same list object as resultBuilder.items, so every change to it must be
     * followed by notifyDataSetChanged.
     */
    List<Map<String, Object>> results;
    OrgTreeAdapterHelper resultBuilder;
    protected OrgTreeBean searchResult;
    SearchEditText searchEditText;
    /**
     * Text of the current or last search; clearResults and a failed request set it to empty.
     */
    String keyword;

    static void showSearchResult(SearchFragment fragment) {
        // A null result shows a failure toast and sets loading state 2.
        if (fragment.searchResult == null) {
            ToastUtils2.makeText(fragment.activity, R.string.network_data_get_failed, Toast.LENGTH_SHORT).show();
            fragment.loadingView.setState(2);
        } else if (fragment.searchResult.getSearchStr().equals(fragment.searchInput.getText().toString().trim())) {
            int size = fragment.searchResult.getOrg().size() + fragment.searchResult.getUser().size();
            // Only an empty first page (offset 0) shows the empty message; an empty later page
            // falls through, adds nothing, and ends paging.
            if (fragment.searchResult.getOrg().size() == 0 && fragment.searchResult.getUser().size() == 0 && fragment.searchResult.getOffset() == 0) {
                fragment.loadingView.setEmptyText(R.string.search_results_empty);
                fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
                fragment.loadingView.setState(0);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // Offset 0 means a fresh search, so old rows are cleared before the new ones are
                // appended; later pages only append.
                if (fragment.searchResult.getOffset() == 0) {
                    fragment.results.clear();
                }
                fragment.results.addAll(fragment.resultBuilder.createItems(fragment.searchResult, fragment.keyword));
                fragment.adapter.notifyDataSetChanged();
                // a full page means more results may follow
                if (size == 100) {
                    fragment.listView.finishLoading();
                    fragment.listView.showLoadMore();
                } else {
                    // Any count other than 100, such as 37, ends paging and shows the no-more
                    // footer.
                    fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        this.activity = getActivity();
        this.searchEditText = (SearchEditText) rootView.findViewById(R.id.fm_search_et);
        // Focus and blur on the search field show or hide the result list through
        // setResultVisible.
        this.searchEditText.focusListener = new SearchFocusListener(this);
        this.searchEditText.blurListener = new SearchBlurListener(this);
        this.searchInput = this.searchEditText.editText;
        // The input reports changed text to SearchTextListener after a timeout of 1000, while the
        // Enter key is handled in onKey.
        this.searchInput.setTimeout(1000L);
        this.searchInput.setOnKeyListener(this);
        this.searchInput.setTimeoutListener(new SearchTextListener(this));
        this.loadingView = (WhistleLoadingView) rootView.findViewById(R.id.loading_search);
        this.listView = (FanrRefreshListView) rootView.findViewById(R.id.lv_search_result);
        this.listView.setRefreshListener(new SearchRefreshListener(this));
        // The helper needs the parent as a ContactsFragment, so this fragment must be placed
        // inside one or the cast fails.
        this.resultBuilder = new OrgTreeAdapterHelper((ContactsFragment) getParentFragment(), this.application);
        // The adapter starts from an empty OrgTreeBean in search mode; results is read from the
        // helper afterwards so that both refer to the same item list.
        this.adapter = this.resultBuilder.createAdapter(new OrgTreeBean(), true);
        this.results = this.resultBuilder.items;
        this.listView.setAdapter(this.adapter);
        this.loadingView.loadingListener = new SearchLoadingListener(this);
        return rootView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Checking only ACTION_DOWN runs one search per press
        // instead of two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The query is trimmed, and an empty query shows a toast instead of starting a search.
            this.query = this.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(this.query)) {
                ToastUtils2.makeText(this.activity, R.string.search_string_cannot_be_empty, Toast.LENGTH_SHORT).show();
            } else {
                // The soft keyboard is hidden only if the input method reports itself active.
                InputMethodManager inputMethodManager = (InputMethodManager) this.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(this.searchInput.getApplicationWindowToken(), 0);
                }
                // clearResults empties keyword and the rows first, so the search starts at offset
                // 0; keyword is then set to the query.
                clearResults();
                this.keyword = this.query;
                search(this.query);
            }
        }
        // Returning false leaves the key event unconsumed, so other handlers can still process it.
        return false;
    }

    public final void setResultVisible(boolean visible) {
        // The layout changes only once resultContainer is set.
        if (this.resultContainer != null) {
            this.listView.setVisibility(visible ? View.VISIBLE : View.GONE);
            this.resultContainer.getLayoutParams().height = visible ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            this.resultContainer.requestLayout();
        }
        // A visible result list also counts an event under code 049 with domain parameters, even
        // when resultContainer is null.
        if (visible) {
            EventReporter.countEventWithParams(this.application, "049", EventReporter.domainParams());
        }
    }

    final void clearResults() {
        // Setting keyword to empty lets the same text be searched again later, because
        // SearchTextListener skips text equal to keyword.
        this.keyword = "";
        this.loadingView.dismiss();
        // Once the rows are cleared, the next search starts at offset 0.
        if (this.results != null) {
            this.results.clear();
            this.adapter.notifyDataSetChanged();
        }
        // Paging stays off until a full page of 100 turns load-more back on.
        this.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
    }

    public final void search(String query) {
        // The offset is the number of rows already held; for example, two full pages give 200
        // rows, so the next request uses offset 200 with limit 100.
        this.loadingView.setState(1);
        WhistleApi instance = WhistleApi.getInstance(this.activity);
        int size = this.results.size();
        SearchLoadCallback searchLoadCallback = new SearchLoadCallback(this, this.loadingView);
        HashMap<String, String> params = new HashMap<>();
        params.put("search", query);
        params.put("range", "user");
        params.put("offset", String.valueOf(size));
        params.put("limit", String.valueOf(100));
        // OrgTreePageCallback wraps SearchLoadCallback and is given the query and the offset.
        OrgTreePageCallback orgTreePageCallback = new OrgTreePageCallback(instance, query, size, searchLoadCallback);
        UrlConfig urlConfig = instance.application.feedbackHelper;
        // Sends a GET to the search URL from the application's UrlConfig with search, range=user,
        // offset and limit parameters; the reply is parsed into the type from OrgTreeTypeToken.
        HttpTaskPool.execute(new HttpTask(100003, urlConfig.getSearchUserOrOrgQuery(), params, orgTreePageCallback, new OrgTreeTypeToken(instance).getType(), HttpRequest.HttpMethod.GET));
    }
}
