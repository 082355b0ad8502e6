/*
 * Binds a single-task row. The first entry of the card's app list gives the label text and is
 * opened through AppHelper when the row is tapped. A null or empty list hides the whole item
 * instead.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

import java.util.List;

/**
 * 任务列表
 */

public class TaskViewHolder extends BaseViewHolder {
    @BindView(R.id.linear_task)
    View linearTask;
    @BindView(R.id.tv_task)
    TextView tvTask;

    private Context context;


    public TaskViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindContent(final MyCardVO card) {
        final List<AppInfoVo> appList = card.getAppList();
        // Only index 0 is read; any further entries in the list are ignored.
        if (CollectionUtils.isEmpty(appList)) {
            hideItem();
        } else {
            showItem();
            tvTask.setText(appList.get(0).getName());
            // Each bind sets a new debounced listener that replaces the old one, so a tap opens
            // the first app of the most recently bound card.
            linearTask.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    AppHelper.openApp(context, appList.get(0));
                }
            });
        }
    }
}
