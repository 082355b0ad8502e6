/*
 * Runs a keyword place search with the AMap POI service for the city code it is started with, and
 * returns the place the user picks to the caller. Each text change in the search box stores the
 * keyword and starts an asynchronous query; onPoiSearched then fills the list or shows the
 * no-result hint. The poiQuery field ties the two together: it holds the latest query, and replies
 * for any other query, or any reply after the box was cleared, are dropped. Tapping a result puts
 * the PoiItem and the typed text in the result Intent and finishes.
 */
package com.belrebex.qoffice.biz.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.navigation.adapter.PositionSearchAdapter;
import com.belrebex.qoffice.biz.navigation.itemdecoration.PositionSearchItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 *
 */
public class PositionSearchActivity extends SwipeBackActivity implements PoiSearch.OnPoiSearchListener{


    private EditText searchInput;// 搜索框
    private PositionSearchAdapter resultAdapter = null;
    private FontIcon deleteIcon;


    private String cityCode = "";
    private View noResultView;
    private TextView noResultText;
    private RecyclerView resultList;

    /**
     * The last keyword searched, so text equal to it does not start a second query.
     */
    private String keyword = "";

    private List<PoiItem> results = null;

    /**
     * The query in flight; null means any reply that arrives is ignored.
     */
    private PoiSearch.Query poiQuery = null;

    /**
     * Set once the item decoration is added, so later result sets don't stack more decorations on
     * the list.
     */
    private boolean decorationAdded = false;

    public static void start(Activity activity, String cityCode, int requestCode)
    {
        Intent intent = new Intent(activity,PositionSearchActivity.class);
        intent.putExtra("cityCode",cityCode);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positionsearch);
        cityCode = getIntent().getStringExtra("cityCode");
        initTitleBar();
        initViews();

    }

    private void initViews() {
        noResultView = findViewById(com.belrebex.base.R.id.no_result_view);
        noResultText = (TextView)findViewById(com.belrebex.base.R.id.tv_no_result);
        searchInput = (EditText) findViewById(com.belrebex.base.R.id.et_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text that differs from the last keyword starts a search. Empty
                // text, or text equal to the keyword, resets the keyword and poiQuery and empties
                // the list, so a late reply is discarded.
                if(s != null && !StringUtils.isEmpty(s.toString()) && !keyword.equals(s.toString())) {
                    keyword = s.toString();
                    searchPoi(keyword);
                } else {
                    keyword = "";
                    poiQuery = null;
                    noResultView.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    resultList.setAdapter(null);
                }
            }
        });

        deleteIcon = (FontIcon)findViewById(com.belrebex.base.R.id.img_delete);
        deleteIcon.setOnClickListener(this);

        resultList = (RecyclerView)findViewById(R.id.aps_recycleview);

    }

    /**
     * 关键字查询POI
     * @param key
     */
    private void searchPoi(String key) {
        // Each call replaces poiQuery, which makes any reply to the earlier query stale.
        poiQuery = new PoiSearch.Query(key, "", cityCode);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区号（可选）
        // A very large page size on page 0 asks for all matches in a single reply.
        poiQuery.setPageSize(100000);
        poiQuery.setPageNum(0);

        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // The call is asynchronous; the reply comes back through onPoiSearched on this listener.
        poiSearch.searchPOIAsyn();

    }

    private void showNoResult(String key) {
        noResultView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        int color = getResources().getColor(com.belrebex.didi.R.color.c_brand);
        SpannableString spStr = new SpannableString(getString(com.belrebex.base.R.string.no_result_hint, key));
        // The highlight starts at character 4 of the formatted hint and covers key.length()
        // characters. The code assumes the keyword sits at that offset in the string resource.
        spStr.setSpan(new ForegroundColorSpan(color), 4, 4 + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noResultText.setText(spStr);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == com.belrebex.base.R.id.img_delete) {//清空搜索条件
            // Setting empty text triggers afterTextChanged's reset branch, which clears the
            // keyword, query and list.
            searchInput.setText("");

        } else if(id == R.id.send_item) {
            // The tapped view's tag carries the PoiItem. Only items with coordinates are returned;
            // other taps leave the screen open.
            if(v.getTag() != null && (v.getTag() instanceof PoiItem)) {
                PoiItem item = (PoiItem)v.getTag();
                if(item != null && item.getLatLonPoint() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("point", item);
                    // The typed text goes back as searchName, so the caller can put this item
                    // first in its list.
                    intent.putExtra("searchName", searchInput.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        }
        super.onClick(v);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Drops replies when the box was cleared (poiQuery null) or when the reply belongs to an
        // older query than the current one.
        if(poiQuery == null || (result != null && result.getQuery() != null && !poiQuery.equals(result.getQuery()))) {
            return;
        }
        // Only code 1000 is handled as success; any other code shows the no-result hint.
        if(rcode == 1000) {
            if(result != null && result.getPois() != null && result.getPois().size() > 0) {
                results = new ArrayList<PoiItem>();
                for(PoiItem item : result.getPois()) {
                    // Items without coordinates are left out, because the caller needs a point to
                    // move to.
                    if(item != null && item.getLatLonPoint() != null) {
                        results.add(item);
                    }
                }
                if(results != null && results.size() > 0) {
                    noResultView.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    resultAdapter = new PositionSearchAdapter(results, this);
                    resultList.setAdapter(resultAdapter);
                    // A new adapter and layout manager are set for each result, replacing the
                    // previous list.
                    resultList.setLayoutManager(new LinearLayoutManager(this));
                    if(!decorationAdded) {
                        resultList.addItemDecoration(new PositionSearchItemDecoration());
                        decorationAdded = true;
                    }
                } else {
                    showNoResult(keyword);
                }
            } else {
                showNoResult(keyword);
            }
        } else {
            showNoResult(keyword);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

}
