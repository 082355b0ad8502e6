/*
 * Shows a two-level industry list fetched through getIndustries and returns the one picked. The
 * adapter holds only names; industries keeps the full top level, and selected tells which level is
 * on screen. onPick reads positions against that level, and back from the branch list restores the
 * top level instead of closing.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.protocol.teamsrv.Industry;
import com.belrebex.protocol.teamsrv.PIndustry;
import com.belrebex.qoffice.biz.open.team.TeamOrgRemoteSource;
import com.belrebex.qoffice.biz.open.team.TeamOrgRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks an industry from the server's list, then one of its branches when it has some; the choice
 * is handed back as "selectIndustry" ("name,id") and, for the web pages, as "h5selectIndustry".
 */
public class PickIndustryActivity extends AppBaseActivity {

    /**
     * The top level as last loaded. It is kept so the list can be refilled after leaving the
     * branch list.
     */
    private final List<PIndustry> industries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Null while the top level is shown; otherwise the industry whose branches are listed.
     */
    private PIndustry selected;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void start(Context context, int requestCode) {
        startForResult((Activity) context, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PickIndustryActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        setContentView(list);
        disposables.add(new TeamOrgRepository(TeamOrgRemoteSource.getInstance()).getIndustries()
                .compose(RxSchedulers.<List<PIndustry>>ioToMain())
                .subscribe(this::showIndustries, error -> showToast(error.getMessage())));
    }

    private void showIndustries(List<PIndustry> list) {
        industries.clear();
        industries.addAll(list);
        adapter.clear();
        for (PIndustry industry : list) {
            adapter.add(industry.getName());
        }
    }

    private void onPick(int position) {
        // On the top level, an industry with null or empty branches finishes at once. Otherwise it
        // becomes selected, and its branch names replace the list.
        if (selected == null) {
            PIndustry industry = industries.get(position);
            if (industry.getSubIndustry() == null || industry.getSubIndustry().isEmpty()) {
                finishWith(industry.getName(), industry.getId());
                return;
            }
            selected = industry;
            adapter.clear();
            for (Industry sub : industry.getSubIndustry()) {
                adapter.add(sub.getName());
            }
        } else {
            // Positions map straight onto getSubIndustry, because the adapter was filled from it
            // in the same order.
            Industry sub = selected.getSubIndustry().get(position);
            finishWith(sub.getName(), sub.getId());
        }
    }

    private void finishWith(String name, int id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("code", String.valueOf(id));
        // For example, name Retail with id 12 gives "Retail,12" and the map {name=Retail,
        // code=12}.
        setResult(RESULT_OK, new Intent().putExtra("selectIndustry", name + "," + id).putExtra("h5selectIndustry", map));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (selected == null) {
            super.onBackPressed();
        } else {
            selected = null;
            // A copy is passed because showIndustries clears industries before adding the list
            // back. Passing the field itself would leave it empty.
            showIndustries(new ArrayList<>(industries));
        }
    }
}
