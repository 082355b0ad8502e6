/*
 * Searches AMap points of interest as the user types and returns the chosen place to the caller.
 * Each edit in etSearch runs searchPoi for the current text, limited to the cityCode passed to
 * start(). Replies arrive asynchronously in onPoiSearched, which drops stale ones and refills
 * poiItems, the list given to PoiAdapter. Tapping a result returns its coordinates, title and
 * snippet, and tapping the echo row inputLayout returns only the typed text. Both paths end in
 * returnAddress with RESULT_OK, while back finishes without a result.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.util.CollectionsUtil;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.adapter.PoiAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends SwipeBackActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Created once and passed to the adapter. onPoiSearched clears and refills this same list
     * object instead of assigning a new one.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private PoiAdapter    poiAdapter;
    /**
     * City limit applied to every query, read from the launch intent. It is null if the caller put
     * no cityCode extra.
     */
    private String        cityCode;
    @BindView(R.id.back)
    FontIcon              back;
    @BindView(com.belrebex.base.R.id.et_search)
    EditText              etSearch;
    @BindView(com.belrebex.base.R.id.img_delete)
    FontIcon              imgDelete;
    @BindView(com.belrebex.base.R.id.search_layout)
    LinearLayout          searchLayout;
    @BindView(R.id.divider)
    View                  divider;
    @BindView(com.belrebex.hbcy.R.id.input_layout)
    FrameLayout           inputLayout;
    @BindView(com.belrebex.hbcy.R.id.input_tv)
    TextView              inputTv;
    @BindView(com.belrebex.hbcy.R.id.input_content_line)
    View                  inputContentLine;
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView          recyclerView;

    public static void start(Activity activity, String cityCode, int requestCode) {
        Intent intent = new Intent(activity, SearchAddressActivity.class);
        intent.putExtra("cityCode", cityCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_search_address);
        ButterKnife.bind(this);
        cityCode = getIntent().getStringExtra("cityCode");
        bindListeners();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row clicks come back through onPoiItemClicked, which expects each row view's tag to hold
        // its PoiItem.
        poiAdapter = new PoiAdapter(this, poiItems, view -> {
            onPoiItemClicked(view);
        });
        recyclerView.setAdapter(poiAdapter);
        // The echo row, divider line and result list all start hidden until there is text.
        inputLayout.setVisibility(View.GONE);
        inputContentLine.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * A row without a tag, or with no coordinates, is ignored and the screen stays open.
     */
    private void onPoiItemClicked(View view) {
        PoiItem poiItem = (PoiItem) view.getTag();
        if (poiItem != null) {
            LatLonPoint latlon = poiItem.getLatLonPoint();
            if (null != latlon) {
                // In this constructor, longitude comes before latitude.
                AddressVo addressVo = new AddressVo(latlon.getLongitude(), latlon.getLatitude(), poiItem.getTitle(), poiItem.getSnippet());
                returnAddress(addressVo);
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void bindListeners() {
        setOnClickListener(back, view -> {
            onBackClicked(view);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is limited to 30 characters
                if (s.length() > 30) {
                    // setText fires this watcher again with exactly 30 characters. That second
                    // pass takes the else branch and runs the search, and this pass does not.
                    // Example: a 35-character paste is cut to its first 30 characters and searched
                    // once. setSelection puts the cursor at the end again after setText.
                    String sub = s.subSequence(0, 30).toString();
                    etSearch.setText(sub);
                    etSearch.setSelection(30);
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        inputLayout.setVisibility(View.VISIBLE);
                        String input = s.toString();
                        inputTv.setText(input);
                        // A new search starts on every change, so several can be in flight at
                        // once, and onPoiSearched sorts out their replies.
                        searchPoi(input);
                    } else {
                        // Clearing the text hides the results without cancelling searches already
                        // in flight. Their replies are dropped in onPoiSearched while the box is
                        // empty.
                        inputLayout.setVisibility(View.GONE);
                        inputContentLine.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
        setOnClickListener(imgDelete, view -> {
            onDeleteClicked(view);
        });
        setOnClickListener(inputLayout, view -> {
            onInputLayoutClicked(view);
        });
    }

    private void onDeleteClicked(View view) {
        etSearch.setText("");
    }

    private void onInputLayoutClicked(View view) {
        String address = inputTv.getText().toString();
        // Built from the typed text only, for when no search result fits.
        AddressVo addressVo = new AddressVo(address);
        returnAddress(addressVo);
    }

    private void returnAddress(AddressVo addressVo) {
        Intent intent = new Intent();
        IntentWrapper.putExtra(intent, "addressVo", addressVo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The category string is empty. The query asks for page 0 with up to 100 results, and only
     * that first page is ever fetched.
     */
    private void searchPoi(String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageNum(0);
        query.setPageSize(100);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000 is the AMap success code
        if (i != 1000) {
            return;
        }
        String current = etSearch.getText().toString();
        // A reply with a null result or query is not filtered by this check. It falls through and
        // empties the list below.
        if (TextUtils.isEmpty(current) || (poiResult != null && poiResult.getQuery() != null
                && !current.equals(poiResult.getQuery().getQueryString()))) {
            // A reply for an older keyword, or one arriving after the box was cleared, is dropped.
            return;
        }
        // The list is cleared before the refill, so a reply with no POIs hides the list instead of
        // leaving the previous results on screen.
        poiItems.clear();
        if (poiResult != null && CollectionsUtil.isNotEmpty(poiResult.getPois())) {
            poiItems.addAll(poiResult.getPois());
        }
        if (CollectionsUtil.isNotEmpty(poiItems)) {
            inputContentLine.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter gets the current text, which the check above made equal to this reply's
            // query string whenever the reply carried one.
            poiAdapter.setKeyword(etSearch.getText().toString());
        } else {
            inputContentLine.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Required by OnPoiSearchListener. This class starts no single-item lookup, so the method body
     * is empty.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
