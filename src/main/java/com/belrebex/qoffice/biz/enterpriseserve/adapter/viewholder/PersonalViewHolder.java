/*
 * Shows the signed-in user's header, inherited from UserInfoViewHolder, above a grid of app
 * entries taken from the card's app list. The column count is fixed once, in the constructor, from
 * the stored font-size preference. Each bind refreshes the user info and then either hides the
 * grid or gives it a new PersonalLayoutAdapter over the card's list.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.PersonalLayoutAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;

import java.util.List;

/**
 * 用来显示App等相关信息的ViewHolder
 */
public class PersonalViewHolder extends UserInfoViewHolder {

    @BindView(R.id.app_list)
    RecyclerView appList;

    public PersonalViewHolder(EnterpriseServiceFragment fragment, View view) {
        super(fragment, view);

        int customFontSize = PreferenceHelper.getInstance()
                .getIntWithDefault("custom_font_size", 1);

        // appList and context are already set here because the superclass constructor binds views
        // for this runtime class. The preference defaults to 1, so the default gives 4 columns; a
        // stored value of 3 or more gives 3.
        appList.setLayoutManager(new NoScrollGridLayoutManager(context, customFontSize < 3 ? 4 : 3));
    }

    @Override
    public void bindContent(MyCardVO card) {
        // Runs on every bind, in addition to the call made in the superclass constructor.
        bindUserInfo();

        // When both checks return true, the grid is hidden and no adapter is built.
        if (AccountManager.getInstance().isSpecialArea() && AppUtils.isCaiyunVersion()) {
            appList.setVisibility(View.GONE);
            return;
        }

        List<AppInfoVo> list = card.getAppList();
        // A null or empty list hides the grid. Otherwise a new adapter replaces any earlier one on
        // every bind.
        if (CollectionUtils.isEmpty(list)) {
            appList.setVisibility(View.GONE);
        } else {
            appList.setVisibility(View.VISIBLE);

            PersonalLayoutAdapter adapter = new PersonalLayoutAdapter(context, R.layout.fragment_service_personal_item, list);
            appList.setAdapter(adapter);
        }
    }
}
