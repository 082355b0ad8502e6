/*
 * Renders one person row in the select-person list and turns taps on the row or its checkbox into
 * a select request. bind fills the avatar and name from the SelectVO. It then chooses how to show
 * the title, badge and status by whether the item carries a UserVo, a FrequentUserVo or neither.
 * The checkbox setup then reports an enabled flag that dims or restores the row. In search mode
 * the search text is highlighted in the name and title.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.fragment.SelectCallback;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectCallbackVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;
import com.belrebex.qoffice.biz.contacts.selectperson.presenter.SelectPersonPresenter;
import com.belrebex.router.model.IUserVo;

import java.util.List;

/**
 * 用户列表Item
 */
public class UserViewHolder extends BaseViewHolder {

    @BindView(com.belrebex.hbcy.R.id.select_cb)
    CheckBox   selectCb;
    @BindView(R.id.avatar_view)
    AvatarImageView  avatarView;
    @BindView(com.belrebex.hbcy.R.id.badge_img)
    ImageView  badgeImg;
    @BindView(com.belrebex.didi.R.id.name_tv)
    TextView   nameTv;
    @BindView(com.belrebex.didi.R.id.title_tv)
    TextView   titleTv;
    @BindView(com.belrebex.hbcy.R.id.status_tv)
    TextView   statusTv;
    @BindView(com.belrebex.hbcy.R.id.user_layout)
    RelativeLayout userLayout;

    public UserViewHolder(View itemView, Context context, List<SelectVO> selectVos, SelectFragmentVO selectFragmentVO,
                            SelectRuleVO selectRuleVO, SelectCallback callback, SelectPersonPresenter selectPersonPresenter) {
        super(itemView, context, selectVos, selectFragmentVO, selectRuleVO, callback, selectPersonPresenter);
        // userLayout and selectCb are used right after super, so they must already be bound when
        // the base constructor returns. Both views share one debounced handler, so tapping either
        // one sends the same request.
        AppUtils.bindDebouncedClicks(userLayout, selectCb,v -> {
            onItemClick(v);
        });
    }

    private void onItemClick(View view) {
        // The request is built from the itemVo and parentVo that the base holder holds at tap
        // time.
        onSelectCallback(SelectCallbackVo.selectRequest(itemVo, parentVo));
    }

    @Override
    public void bind(SelectVO vo) {
        super.bind(vo);

        avatarView.setUserAvatar(vo.getName(), vo.getSelectId());
        nameTv.setText(vo.getName());
        UserVo userVo = vo.getData(UserVo.class);
        // Subtitle choice for a UserVo: a non-empty title wins; otherwise a uid of 0 or below
        // shows the mobile number instead. For example, an empty title with uid 0 shows the
        // mobile, while an empty title with uid 5 hides the line.
        if (userVo != null) {
            if (!TextUtils.isEmpty(userVo.title)) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(userVo.title);
            } else if (userVo.uid <= 0) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(userVo.mobile);
            } else {
                titleTv.setVisibility(View.GONE);
            }
            AppHelper.setAdminTagByUser(badgeImg, userVo.orgId, String.valueOf(userVo.uid));

            AppHelper.setUserStatusView(avatarView, statusTv, userVo);

        } else {
            // Frequent contacts get no admin badge or status text; only the avatar status marks
            // whether they have logged in, using the not_activited string when they have not.
            FrequentUserVo frequentUserVo = vo.getData(FrequentUserVo.class);
            if (frequentUserVo != null) {
                if (!TextUtils.isEmpty(frequentUserVo.title)) {
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(frequentUserVo.title);
                } else {
                    titleTv.setVisibility(View.GONE);
                }
                badgeImg.setVisibility(View.GONE);
                if (!frequentUserVo.isLogin) {
                    avatarView.setUserStatus(AppContext.getInstance().getString(R.string.not_activited));
                } else {
                    avatarView.setUserStatus("");
                }
                statusTv.setVisibility(View.GONE);
            } else {
                // With neither payload, all optional views are hidden, so a recycled row does not
                // keep another person's title, badge or status.
                titleTv.setVisibility(View.GONE);
                badgeImg.setVisibility(View.GONE);
                statusTv.setVisibility(View.GONE);
            }
        }
        // The base checkbox setup decides the enabled state and passes it on to
        // updateEnabledState.
        setupCheckBox(selectCb, (enabled,b) -> {
            updateEnabledState(enabled,b);
        });
        // Type 12 is the value isSearchMode treats as search, and here the fragment title is used
        // as the search text. When the item is a User search hit whose pinyin units match that
        // text, matchPinyin writes the matched text into sb, and that is highlighted against the
        // real name; otherwise the search text itself is highlighted in the displayed name.
        if (fragmentVo.getFragmentType() == 12
                && !TextUtils.isEmpty(fragmentVo.getTitle())) {
            StringBuffer sb = new StringBuffer();
            if (userVo == null || userVo.getSearchType() != IUserVo.SearchType.User || !PinyinUtils
                    .matchPinyin(userVo.getNamePinyinUnits(), userVo.name, fragmentVo.getTitle(), sb))
                AppHelper.setBrandHighlight(nameTv, nameTv.getText().toString(), fragmentVo.getTitle());
            else
                AppHelper.setBrandHighlight(nameTv, userVo.name, sb.toString());
            // The subtitle is matched only against the raw search text, never against the pinyin
            // result.
            AppHelper.setBrandHighlight(titleTv, titleTv.getText().toString(), fragmentVo.getTitle());
        }
    }

    /**
     * Disabled rows stop reacting to taps on userLayout, fade the avatar to 70% opacity and get a
     * grey name. Enabled rows restore full opacity and the main text colour, which matters because
     * holders are reused across rows.
     */
    private void updateEnabledState(Boolean enabled,Boolean isChecked){
        if(enabled){
            userLayout.setEnabled(true);
            avatarView.setAlpha(1.0f);
            nameTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.s_text_main_color));
        }else{
            userLayout.setEnabled(false);
            avatarView.setAlpha(0.7f);
            nameTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        }
    }

}
