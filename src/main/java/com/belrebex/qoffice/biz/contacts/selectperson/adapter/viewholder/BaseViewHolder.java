package com.belrebex.qoffice.biz.contacts.selectperson.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.belrebex.qoffice.biz.contacts.selectperson.fragment.SelectCallback;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectCallbackVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;
import com.belrebex.qoffice.biz.contacts.selectperson.presenter.SelectPersonPresenter;

import java.util.List;

/**
 * A row of the picker's lists: it knows the entry it shows (itemVo), the list it stands in
 * (parentVo), the selection rule, and where to send its requests.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told whether the row's entry may be picked and whether it is picked.
     */
    public interface CheckStateListener {
        void onCheckState(Boolean enabled, Boolean checked);
    }

    protected final Context context;
    protected final List<SelectVO> selectVos;
    protected final SelectFragmentVO fragmentVo;
    protected final SelectRuleVO ruleVo;
    protected final SelectCallback callback;
    protected final SelectPersonPresenter presenter;
    protected SelectVO itemVo;
    protected SelectFragmentVO parentVo;

    public BaseViewHolder(View itemView, Context context, List<SelectVO> selectVos, SelectFragmentVO fragmentVo,
                          SelectRuleVO ruleVo, SelectCallback callback, SelectPersonPresenter presenter) {
        super(itemView);
        this.context = context;
        this.selectVos = selectVos;
        this.fragmentVo = fragmentVo;
        this.ruleVo = ruleVo;
        this.callback = callback;
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    public void bind(SelectVO vo) {
        itemVo = vo;
        parentVo = fragmentVo;
    }

    /**
     * A select request for an entry that is picked already unselects it, so a second tap unticks.
     */
    protected void onSelectCallback(SelectCallbackVo callbackVo) {
        if (callbackVo.getActionCode() == 1 && ruleVo.isSelect(callbackVo.getSelectVO())) {
            callbackVo = SelectCallbackVo.unselectRequest(callbackVo.getSelectVO(), callbackVo.getSelectFragmentVO());
        }
        if (callback != null) {
            callback.onSelectCallback(callbackVo);
        }
    }

    /**
     * Shows the pick state of the entry; the box is hidden when only one entry may be picked.
     */
    protected void setupCheckBox(CheckBox checkBox, CheckStateListener listener) {
        boolean enabled = ruleVo.canSelect(itemVo, fragmentVo);
        boolean checked = ruleVo.isSelect(itemVo);
        checkBox.setVisibility(ruleVo.isMultipleChoice() ? View.VISIBLE : View.GONE);
        checkBox.setEnabled(enabled);
        checkBox.setChecked(checked);
        listener.onCheckState(enabled, checked);
    }
}
