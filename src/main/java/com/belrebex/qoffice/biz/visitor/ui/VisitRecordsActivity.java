/*
 * Lists the current org's visits. Each resume fetches them again, and showVisits refills two
 * things in step: the visits list behind the rows and the adapter's text rows. A tap uses the
 * row's position to find the visit and open its page with the current org and the visit's did.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.visitor.VisitorUiHelper;
import com.belrebex.qoffice.biz.visitor.data.VisitorRequestService;

import java.util.ArrayList;
import java.util.List;

/**
 * The visits of the org that the user made or receives (at the front desk, all of them), newest
 * first, each with its visitor, state and start; a visit's page opens on a tap. The list reloads
 * on return, since the page can change the visit.
 */
public class VisitRecordsActivity extends SwipeBackActivity {

    private ArrayAdapter<String> adapter;
    /**
     * Holds one entry per adapter row at the same index, so a tapped position finds its visit.
     */
    private final List<VisitFullInfo> visits = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VisitRecordsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // Rows are plain strings in a stock one-line layout; the data arrives later in onResume.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lv_visit_records);
        list.setAdapter(adapter);
        // The trailing empty string is passed as it stands.
        list.setOnItemClickListener((parent, view, position, id) -> VisitorDetailActivity.launch(this,
                AccountManager.getInstance().getCurrentOrgId(), visits.get(position).getDid(), ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, first showing included, so changes made on a visit's page appear
        // on return. Failures only show the error message.
        disposables.add(new VisitorRequestService().getVisitRecords()
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::showVisits, e -> ErrorHandlers.handleVisitError(e, (code, msg) -> showError(msg))));
    }

    private void showVisits(List<VisitFullInfo> data) {
        // Both lists are cleared and refilled together to keep row positions and visits matched.
        visits.clear();
        visits.addAll(data);
        adapter.clear();
        for (VisitFullInfo visit : data) {
            // A row reads as the visitor's name, the state text and the formatted start, separated
            // by two spaces.
            adapter.add(visit.getDetail().getUser().getName() + "  " + VisitorUiHelper.getStatusText(this, visit.getVisitType())
                    + "  " + DateUtils.formatDateTime(visit.getDetail().getStartTime()));
        }
    }
}
