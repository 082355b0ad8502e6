/*
 * Lets the user search report topics by keyword within the current organisation and open a
 * result's address in a web view. Typing toggles the clear and search controls, and search sends a
 * ReportDataQuery through ReportRepository. The reply refills searchResults, the list given to
 * TopicSearchAdapter, and showResult then switches between the result list and a no-result hint.
 * textClear empties both the search box and the results.
 */
package com.belrebex.qoffice.biz.reportform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.chartreport.ReportDataQuery;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.adapter.TopicSearchAdapter;
import com.belrebex.qoffice.biz.reportform.repository.ReportRepository;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchActivity extends SwipeBackActivity {
    @BindView(R.id.et_search)
    EditText mEditText;
    @BindView(R.id.img_delete)
    View mClearView;
    @BindView(com.belrebex.hbcy.R.id.search)
    View mSearchView;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.no_result_view)
    View mNoResultView;
    @BindView(R.id.tv_no_result)
    TextView mNoResultTextView;
    private TopicSearchAdapter adapter;
    /**
     * This is the same list object passed to the adapter in onCreate, so it is cleared and
     * refilled in place and the adapter is then notified, never replaced.
     */
    private List<TopicData> searchResults = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, TopicSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_search_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even only spaces, enables search and shows the clear button;
                // search itself still ignores a keyword that is empty after trimming.
                if (s.toString().length() > 0) {
                    mClearView.setVisibility(View.VISIBLE);
                    mSearchView.setEnabled(true);
                } else {
                    mSearchView.setEnabled(false);
                    mClearView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        adapter = new TopicSearchAdapter(this, searchResults);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                    final long id) {
                // Ignores click positions that fall outside the current results.
                if (position < 0 || position >= searchResults.size()) {
                    return;
                }
                TopicData searchResult = searchResults.get(position);
                // A result without an address does nothing when clicked.
                if (!TextUtils.isEmpty(searchResult.getAddressUrl())) {
                    CommonWebViewActivity.startWithTitle(TopicSearchActivity.this, searchResult.getAddressUrl(), searchResult.getTopicTitle());
                }
            }
        });
    }

    /**
     * Switches between the list and the no-result view, where a null or empty list shows a hint
     * with the keyword highlighted. The caller has already refilled searchResults, even when the
     * keyword check below returns early.
     */
    private void showResult(List data, String keyword) {
        // ignore results for a keyword that is no longer in the search box
        if (!keyword.equals(mEditText.getText().toString().trim())) {
            return;
        }
        if (data != null && data.size() != 0) {
            mListView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
            int color = getResources().getColor(com.belrebex.didi.R.color.c_brand);
            String noResultHint = getString(R.string.no_result_hint, keyword);
            SpannableString spannableString = new SpannableString(noResultHint);
            String colorWord = keyword;
            // The highlight starts at a fixed offset of 4 in the formatted hint and covers the
            // keyword's length, so the keyword "sales" colours characters 4 to 8.
            int start = 4;
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + colorWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNoResultTextView.setText(spannableString);
        }
    }

    @OnClick(R.id.img_delete)
    void textClear() {
        // Setting empty text also fires the text watcher, which disables search and hides this
        // clear button.
        mEditText.setText("");
        searchResults.clear();
        adapter.notifyDataSetChanged();
    }

    @OnClick(com.belrebex.hbcy.R.id.search)
    void search() {
        String keyword = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        hideKeyboard();
        ReportDataQuery reportDataQuery = new ReportDataQuery();
        // Scopes the query to the organisation currently selected in AccountManager.
        reportDataQuery.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        reportDataQuery.setKeyword(keyword);
        showProgressDialog();
        // The subscription is kept in mDisposables. The trimmed keyword is captured for the reply,
        // so handleResult and showResult compare and highlight against the text that was actually
        // sent.
        mDisposables.add(ReportRepository.getInstance().getTopicList2(reportDataQuery).compose(RxSchedulers.ioToMain())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object list) {
                        handleResult((List) list);
                    }

                    // Hides the progress dialog and replaces the stored results with the reply,
                    // which leaves them empty when the reply is null or empty. It then updates the
                    // view state and gives the adapter the keyword before asking it to redraw.
                    public void handleResult(List<TopicData> list) {
                        TopicSearchActivity.this.hideProgressDialog();
                        searchResults.clear();
                        if (list != null && list.size() > 0) {
                            searchResults.addAll(list);
                        }
                        showResult(list, keyword);
                        adapter.setKeyword(keyword);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TopicSearchActivity.this.hideProgressDialog();
                        // Error codes are dropped; only the message reaches the user, as a toast.
                        ErrorHandlers.handleGeneralError(throwable, (code, msg) -> showError(code, msg));
                    }

                    private void showError(Integer code, String msg) {
                        ToastUtils.showToast(TopicSearchActivity.this, msg);
                    }
                }));
    }
}
