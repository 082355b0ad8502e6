/*
 * Renders an agent card: a fixed avatar, up to two app shortcuts from the card's app list, and an
 * assistant area that opens a service dialog. bindContent fills slot one from the first app, and
 * slot two only when a named second app exists. bindApp splits each name into a title and a
 * description. Each slot's tap opens its app through AppHelper.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

import java.util.List;

public class AgentViewHolder extends BaseViewHolder {

    @BindView(R.id.image_avatar)
    AvatarImageView imageAvatar;
    @BindView(R.id.sdv_icon1)
    SimpleDraweeView sdvIcon1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.linear_feedback)
    LinearLayout linearFeedback;
    @BindView(com.belrebex.didi.R.id.line)
    View line;
    @BindView(R.id.sdv_icon2)
    SimpleDraweeView sdvIcon2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.linear_order)
    LinearLayout linearOrder;
    @BindView(R.id.linear_apps)
    LinearLayout linearApps;
    private Activity activity;

    public AgentViewHolder(Activity activity, View rootView) {
        super(rootView);
        this.activity = activity;
        ButterKnife.bind(this, rootView);

        // The avatar is the same for every card, so it is set once here rather than in
        // bindContent.
        imageAvatar.setImageResource(R.drawable.icon_agent);
        imageAvatar.setRadius(0);
    }

    @Override
    public void bindContent(MyCardVO myCardVO) {
        final List<AppInfoVo> apps = myCardVO.getAppList();
        // A null or empty list hides only the app block, not the whole row.
        if (!CollectionUtils.isNotEmpty(apps)) {
            linearApps.setVisibility(View.GONE);
            return;
        }
        linearApps.setVisibility(View.VISIBLE);

        bindApp(apps.get(0), sdvIcon1, tvTitle1, tvDesc1);

        linearFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppHelper.openApp(activity, apps.get(0));
            }
        });

        // Slot two and its divider line appear only when there are at least two apps and the
        // second has a non-empty name. For example, a single app, or a second app named "", leaves
        // only slot one visible.
        if (apps.size() <= 1 || TextUtils.isEmpty(apps.get(1).getName())){
            line.setVisibility(View.GONE);
            linearOrder.setVisibility(View.GONE);
            return;
        }

        bindApp(apps.get(1), sdvIcon2, tvTitle2, tvDesc2);
        line.setVisibility(View.VISIBLE);
        linearOrder.setVisibility(View.VISIBLE);
        linearOrder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppHelper.openApp(activity, apps.get(1));
            }
        });

    }

    /**
     * The name must be non-null. It is split with limit -1, so trailing empty parts are kept. For
     * example, "Title,Desc" gives title "Title" and description "Desc". "A,B,C" shows "A" and "B"
     * and drops "C". "A," shows "A" with an empty but visible description. A name without a comma
     * hides the description view.
     */
    private void bindApp(AppInfoVo app, SimpleDraweeView sdv, TextView tvTitle, TextView tvDesc) {
        sdv.setImageURI(app.getIcon());
        if (app.getName().contains(",")) {
            String[] strings = app.getName().split(",", -1);
            tvTitle.setText(strings[0]);
            tvDesc.setText(strings[1]);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(app.getName());
            tvDesc.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.assistant_layout)
    public void onViewClicked(View view) {
        // The binding routes only assistant_layout here, so this check passes on every call it
        // delivers.
        if (view.getId() == R.id.assistant_layout) {
            Analytics.onEvent(AnalyticsEvents.AX);
            AppHelper.showServiceDialogWithOptions(activity, activity.getString(com.belrebex.base.R.string.phone_to_caiyun), false, false);
        }
    }
}
