/*
 * Lets the user walk down a region tree, loaded as JSON from getRegion2, and returns the chosen
 * leaf. AreaAdapter shows one level at a time and calls back here: onDistrictsSelected descends,
 * onAreaCodeSelected ends the pick. The parents stack holds the levels left behind, so back climbs
 * one level until the top, where it closes the screen.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.qoffice.biz.open.adapter.AreaAdapter;
import com.belrebex.qoffice.biz.open.model.AreaModel;
import com.belrebex.qoffice.biz.open.team.TeamOrgRemoteSource;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks an area from the server's region list, going down through its districts; the leaf is
 * handed back as "areaInfo" ("name,code") and, for the web pages, as the map "h5AreaInfo".
 */
public class PickAreaActivity extends AppBaseActivity implements AreaAdapter.OnAreaSelectListener {

    /**
     * Holds the earlier levels, oldest first; its size equals how deep the user has gone.
     */
    private final List<List<AreaModel>> parents = new ArrayList<>();
    private AreaAdapter adapter;

    /**
     * The context must be an Activity, because the result returns to it. Any other context throws
     * ClassCastException on the cast.
     */
    public static void start(Context context, int requestCode) {
        ((android.app.Activity) context).startActivityForResult(new Intent(context, PickAreaActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AreaAdapter(new ArrayList<>(), this);
        adapter.setListener(this);
        list.setAdapter(adapter);
        setContentView(list);
        disposables.add(TeamOrgRemoteSource.getInstance().getRegion2().compose(RxSchedulers.<String>ioToMain())
                .subscribe(json -> adapter.setAreas(JsonUtils.fromJson(json, new TypeToken<List<AreaModel>>() {
                }.getType())), error -> showToast(error.getMessage())));
    }

    @Override
    public void onDistrictsSelected(List<AreaModel> areas, List<AreaModel> selectedAreas, String parent) {
        // Pushes areas onto the stack that onBackPressed pops, then shows selectedAreas. parent is
        // not used.
        parents.add(areas);
        adapter.setAreas(selectedAreas);
    }

    @Override
    public void onAreaCodeSelected(String areaInfo) {
        // For example, "Area,123" gives name Area and code 123. A string without a comma becomes
        // the name, with an empty code.
        String[] parts = areaInfo.split(",");
        HashMap<String, String> map = new HashMap<>();
        map.put("name", parts[0]);
        map.put("code", parts.length > 1 ? parts[1] : "");
        setResult(RESULT_OK, new Intent().putExtra("areaInfo", areaInfo).putExtra("h5AreaInfo", map));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (parents.isEmpty()) {
            super.onBackPressed();
        } else {
            adapter.setAreas(parents.remove(parents.size() - 1));
        }
    }
}
