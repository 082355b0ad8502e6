/*
 * Binds a user info card that can also show up to two task shortcuts. bindContent first runs the
 * inherited bindUserInfo. Then, only when the account is in the special area and
 * AppUtils.isCaiyunVersion() returns true, it uses the first two entries of the card's app list as
 * a main task and a tag task, each of which opens its app on click. In every other case the task
 * row is hidden.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class FriendlyUserViewHolder extends UserInfoViewHolder {
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_tag)
    TextView tvTaskTag;
    @BindView(R.id.linear_task)
    LinearLayout linearTask;
    @BindView(R.id.linear_task_tag)
    LinearLayout linearTaskTag;

    public FriendlyUserViewHolder(EnterpriseServiceFragment fragment, View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void bindContent(MyCardVO data) {
        bindUserInfo();
        // Both checks must pass. If either fails, the task row is hidden whatever the app list
        // holds.
        if (AccountManager.getInstance().isSpecialArea() && AppUtils.isCaiyunVersion()) {
            final List<AppInfoVo> appList = data.getAppList();
            if (CollectionUtils.isEmpty(appList)) {
                linearTask.setVisibility(View.GONE);
            } else {
                linearTask.setVisibility(View.VISIBLE);
                // App 0 fills the main task, and app 1, when present, fills the tag. Apps past the
                // second are not shown.
                tvTaskName.setText(appList.get(0).getName());
                linearTask.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        AppHelper.openApp(context, appList.get(0));
                    }
                });
                // With only one app, the tag row is hidden so a reused holder does not keep a
                // previous card's tag.
                if (appList.size()>1){
                    linearTaskTag.setVisibility(View.VISIBLE);
                    tvTaskTag.setText(appList.get(1).getName());
                    linearTaskTag.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            AppHelper.openApp(context, appList.get(1));
                        }
                    });
                }else {
                    linearTaskTag.setVisibility(View.GONE);
                }
            }
        } else {
            linearTask.setVisibility(View.GONE);
        }
    }
}
