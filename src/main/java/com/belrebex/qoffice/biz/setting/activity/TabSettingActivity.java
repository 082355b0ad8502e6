/*
 * Shows the five main tabs as a vertical list. TabSettingAdapter renders each row and lets the
 * user pick one as the default tab. The default is stored in preferences as the row's index, so
 * the order of the adds below fixes what each saved number means. Reordering or inserting items
 * would silently point a saved default at a different tab.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;

import java.util.ArrayList;

public class TabSettingActivity extends SwipeBackActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private TabSettingAdapter adapter;
    /**
     * The order of this list is the position index the adapter saves: messages 0, agenda 1, work
     * 2, contacts 3, my 4.
     */
    private ArrayList<TabSettingAdapter.TabItem> tabItems = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, TabSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_setting);
        // Binding must happen before initBack and before recycleView is used below, or the field
        // is still null.
        ButterKnife.bind(this);

        initBack();

        tabItems.add(new TabSettingAdapter.TabItem(com.belrebex.base.R.string.icon_font_xiaoxi1, com.belrebex.base
                .R.string.tab_message));
        tabItems.add(new TabSettingAdapter.TabItem(com.belrebex.base.R.string.icon_font_richengcopy, com.belrebex.base
                .R.string.tab_agenda));
        tabItems.add(new TabSettingAdapter.TabItem(com.belrebex.base.R.string.icon_font_gongzuocopy, com.belrebex.base
                .R.string.tab_work));
        tabItems.add(new TabSettingAdapter.TabItem(com.belrebex.base.R.string.icon_font_tongxunlucopy, com.belrebex.base
                .R.string.tab_contacts));
        tabItems.add(new TabSettingAdapter.TabItem(com.belrebex.base.R.string.icon_font_fuzeren, com.belrebex.base
                .R.string.tab_my));

        // The adapter keeps this list and reads its positions against the stored default index.
        adapter = new TabSettingAdapter(this, tabItems);

        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(adapter);
    }

}
