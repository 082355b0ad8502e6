/*
 * Shows, under a label as title, the users returned for one organisation and label id. start puts
 * orgId, label and labelId into the Intent. onCreate reads them, sets the title, and asks
 * UserLabelService for the users via RxSchedulers.ioToMain. When the users arrive it builds the
 * adapter; if the call fails it shows the error text. The subscription is kept in disposables.
 */
package com.belrebex.qoffice.biz.impression;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.impression.adapter.ImpressionDetailAdapter;
import com.belrebex.qoffice.biz.impression.service.UserLabelService;

/**
 * The colleagues of one organisation who gave a label, under the label as topic: the user's own
 * label of that name, or the label of the id given.
 */
public class ImpressionDetailActivity extends AppBaseActivity {

    private static final String ORG_ID = "orgId";
    private static final String LABEL = "label";
    private static final String LABEL_ID = "labelId";

    /**
     * Passes label as the id too, so getLabelUsers2 receives the label's name: start(ctx, 5,
     * "kind") sends labelId "kind".
     */
    public static void start(Context context, long orgId, String label) {
        start(context, orgId, label, label);
    }

    public static void start(Context context, long orgId, String label, String labelId) {
        Intent intent = new Intent(context, ImpressionDetailActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(LABEL, label);
        intent.putExtra(LABEL_ID, labelId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_impression_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // A missing orgId reads as 0.
        long orgId = getIntent().getLongExtra(ORG_ID, 0);
        String label = getIntent().getStringExtra(LABEL);
        ((TextView) findViewById(R.id.title)).setText(label);
        // The layout manager is set before the adapter arrives, so the list stays empty until the
        // call returns.
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // labelId is read straight from the Intent, and getStringExtra returns null if the
        // activity was started without it.
        disposables.add(UserLabelService.getInstance().getLabelUsers2(orgId, getIntent().getStringExtra(LABEL_ID))
                .compose(RxSchedulers.ioToMain())
                .subscribe(users -> list.setAdapter(new ImpressionDetailAdapter(this, orgId, label, users)),
                        e -> ErrorHandlers.handleGeneralError(e, (code, text) -> showError(text))));
    }
}
