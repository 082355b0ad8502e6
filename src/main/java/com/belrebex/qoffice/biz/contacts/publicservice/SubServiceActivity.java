/*
 * Lists the entries of one service and dials the number of the tapped entry. start packs the list
 * under "data" and the name under "name"; initViews reads back the same keys, so the two must
 * change together. The list is cast to Serializable, so the caller must pass a serializable list,
 * as PublicServiceFragment's ArrayList is. A search button opens the search screen with type 4.
 */
package com.belrebex.qoffice.biz.contacts.publicservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.biz.contacts.adapter.SubServiceAdapter;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;

import java.io.Serializable;
import java.util.List;

public class SubServiceActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    private String title;
    private List<ServiceVO> services;
    private ListView listView;
    private SubServiceAdapter adapter;
    private View searchBtn;

    public static void start(Context context, String name, List<ServiceVO> list) {
        Intent intent = new Intent(context, SubServiceActivity.class);
        intent.putExtra("data", (Serializable) list);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_service_phone);
        initBack();
        initViews();
    }

    private void initViews() {
        title = getIntent().getStringExtra("name");
        // Unchecked cast back from the extra written by start; the entries must be Serializable to
        // survive the Intent.
        services = (List<ServiceVO>) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(com.belrebex.didi.R.id.title)).setText(title);
        listView = (ListView) findViewById(R.id.service_phone_list);
        adapter = new SubServiceAdapter(this, services);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchBtn = findViewById(R.id.img_search);
        // Passing this works because onClick below overrides a click handler from
        // SwipeBackActivity.
        searchBtn.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceVO vo = adapter.getItem(position);
        // Dials the entry's phone and shows the sub-service name as the call title.
        AppHelper.callNumberWithTitle(this, vo.phone, vo.subService, "");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_search) {
            SearchActivity.startSearchWithType(this, 4, "");
        }
        // The base handler still runs for every click, including the search button, so its own
        // handling is kept.
        super.onClick(view);
    }
}
