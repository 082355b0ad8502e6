/*
 * Shows a table from the static formData as a transposed grid with a fixed corner cell, a header
 * row that scrolls sideways and a label column that scrolls up and down, both tracking the
 * scrolling body. Callers fill formData and then call start with a title; onCreate pairs the
 * scroll listeners and runs fillTable once to build every cell view. The first row's later cells
 * become the labels down the side, the first cell of each later row becomes a header across the
 * top, and every other cell is placed by its column index. The columns of formData therefore show
 * as rows.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.observablescrollview.ObservableHorizontalScrollView;
import com.belrebex.base.core.widget.observablescrollview.ObservableScrollView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 原始表
 */
public class OriginalFormActivity extends SwipeBackActivity {
    @BindView(R.id.osv_column)
    ObservableScrollView mOsvColumn;
    @BindView(R.id.osv_content)
    ObservableScrollView mOsvContent;
    @BindView(R.id.ohs_head)
    ObservableHorizontalScrollView mOhsHead;
    @BindView(R.id.ohs_content)
    ObservableHorizontalScrollView mOhsContent;
    @BindView(R.id.ll_data_container)
    LinearLayout mDataContainer;
    @BindView(R.id.tv_anchor)
    TextView mTvAnchor;
    @BindView(R.id.tv_form_title)
    TextView mTvFormTitle;


    public static void start(Context context, String title) {
        Intent intent = new Intent(context, OriginalFormActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        mTvFormTitle.setText(getIntent().getStringExtra("title"));
        // Each listener drives its partner: body and label column share vertical scrolling, and
        // body and header row share horizontal scrolling, so the frozen edges follow whichever
        // side is dragged.
        mOsvContent.setScrollChangedListener(y -> syncColumnScroll(y));
        mOsvColumn.setScrollChangedListener(y -> syncContentScroll(y));
        mOhsContent.setScrollChangedListener(x -> syncHeadScroll(x));
        mOhsHead.setScrollChangedListener(x -> syncDataScroll(x));
        fillTable();
    }

    private void syncColumnScroll(int y) {
        mOsvColumn.syncScroll(y);
    }

    private void syncContentScroll(int y) {
        mOsvContent.syncScroll(y);
    }

    private void syncHeadScroll(int x) {
        mOhsHead.syncScroll(x);
    }

    private void syncDataScroll(int x) {
        mOhsContent.syncScroll(x);
    }

    private void fillTable() {
        // Null or empty formData, or an empty first row, leaves the table blank.
        if (CollectionUtils.isEmpty(formData)) {
            return;
        }
        List<String> title = formData.get(0);
        if (CollectionUtils.isEmpty(title)) {
            return;
        }
        String anchor = title.get(0);
        mTvAnchor.setText(anchor);

        List<String> head = new ArrayList<>();
        // Labels for the displayed rows: the first row's cells after the corner cell.
        List<String> column = title.subList(1, title.size());
        List<List<String>> data = new ArrayList<>();
        // m counts source rows and n counts cells within a row.
        int m = 0;
        for (List<String> record : formData) {
            int n = 0;
            for (String s : record) {
                // Example: [[Item, Jan, Feb], [A, 1, 2], [B, 3, 4]] gives the corner Item, head
                // [A, B], column [Jan, Feb] and data [[1, 3], [2, 4]].
                if (n == 0 && m == 0) {
                    // top-left cell is shown in the anchor view
                } else if (n == 0) {
                    head.add(s);
                } else {
                    if (m == 0) {
                        // Each first-row cell after the corner opens one list, so data holds one
                        // list per source column.
                        data.add(new ArrayList<>());
                    } else {
                        // A later row with more cells than the first row makes data.get(n - 1)
                        // throw.
                        data.get(n - 1).add(s);
                    }
                }
                n++;
            }
            m++;
        }

        //头部表格
        LinearLayout headContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.original_row_container, null);
        // The tallest header cell sets the corner cell's height so it lines up with the header
        // row.
        int anchorHeight = 0;
        for (String s : head) {
            View view = LayoutInflater.from(this).inflate(R.layout.original_data_text, headContainer, false);
            TextView tvData = (TextView) view.findViewById(R.id.tv_data);
            tvData.setText(s);
            tvData.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.c_gray1));
            // Heights are measured at the fixed cell width, so wrapped text makes a cell taller.
            int h = AppUtils.measureHeight(tvData, COLUMN_WIDTH);
            if (anchorHeight < h) {
                anchorHeight = h;
            }
            headContainer.addView(tvData);
        }
        mOhsHead.addView(headContainer);
        setViewHeight(mTvAnchor, anchorHeight);
        //列和表格体
        LinearLayout columnContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.original_column_container, mOsvColumn, false);
        int columnIndex = 0;
        for (List<String> datum : data) {
            View view = LayoutInflater.from(this).inflate(R.layout.original_data_text, columnContainer, false);
            TextView tvData = (TextView) view.findViewById(R.id.tv_data);
            // data has one list per entry in column, so columnIndex stays in range and matches
            // each label to its row.
            tvData.setText(column.get(columnIndex));
            tvData.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.c_gray1));
            int columnHeight = AppUtils.measureHeight(tvData, COLUMN_WIDTH);

            LinearLayout dataView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.original_row_container, mDataContainer, false);
            int dataContainerHeight = 0;
            LinearLayout container = (LinearLayout) dataView.findViewById(R.id.ll_row_container);
            for (String s : datum) {
                View dataTextView = LayoutInflater.from(this).inflate(R.layout.original_data_text, container, false);
                TextView tvDataText = (TextView) dataTextView.findViewById(R.id.tv_data);
                tvDataText.setText(s);
                int h = AppUtils.measureHeight(tvDataText, COLUMN_WIDTH);
                if (dataContainerHeight < h) {
                    dataContainerHeight = h;
                }
                container.addView(tvDataText);
            }
            // Whichever side is shorter is stretched to the taller height so a label lines up with
            // its row; equal heights change nothing.
            if (dataContainerHeight > columnHeight) {
                setViewHeight(tvData, dataContainerHeight);
            } else if (dataContainerHeight < columnHeight) {
                setViewHeight(container, columnHeight);
            }
            mDataContainer.addView(container);
            columnContainer.addView(tvData);
            columnIndex++;
        }
        mOsvColumn.addView(columnContainer);
    }

    /**
     * Only edits the view's existing LayoutParams, so the view must already have them, as views
     * inflated against a parent do. No layout is requested here, and the new height takes effect
     * at the next layout pass.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_original_form;
    }

    /**
     * Fixed width every cell is measured against, converted from 80 by
     * AppUtils.toPxWithAppContext.
     */
    private static final int COLUMN_WIDTH = AppUtils.toPxWithAppContext(80);
    /**
     * Read by fillTable, where null or empty leaves the table blank. Cleared in onDestroy once the
     * activity finishes, so the data is not held after it closes but stays for its recreation.
     */
    public static List<List<String>> formData;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            formData = null;
        }
    }
}
