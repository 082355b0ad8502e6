/*
 * Maps each SelectVO's view type to one of four holders and binds the row into it: users to
 * UserViewHolder, titles and sub-titles to TitleViewHolder, departments and the 全选 row to
 * CheckHolder, and any other type to a plain one-line entry row. Taps are turned into
 * SelectCallbackVo requests (a pick, a list pick or a next-page request) that go to the shared
 * SelectCallback. The list, page, rule, callback and presenter are passed by reference to every
 * user and check holder, so the adapter and those holders all work on the same list.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.selectperson.adapter.viewholder.BaseViewHolder;
import com.belrebex.qoffice.biz.contacts.selectperson.adapter.viewholder.TitleViewHolder;
import com.belrebex.qoffice.biz.contacts.selectperson.adapter.viewholder.UserViewHolder;
import com.belrebex.qoffice.biz.contacts.selectperson.fragment.SelectCallback;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectCallbackVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;
import com.belrebex.qoffice.biz.contacts.selectperson.presenter.SelectPersonPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The rows of one picker list: titles, users and departments (picked with their check box), 全选
 * (picks the list's rows) and the entries that open a list of their own (companies, departments,
 * groups, tags), which a tap opens.
 */
public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<SelectVO> selectVos;
    private final SelectFragmentVO fragmentVo;
    private final SelectRuleVO ruleVo;
    private final SelectCallback callback;
    private final SelectPersonPresenter presenter;

    public SelectAdapter(Activity activity, List<SelectVO> selectVos, SelectFragmentVO fragmentVo, SelectRuleVO ruleVo,
                         SelectCallback callback, SelectPersonPresenter presenter) {
        this.activity = activity;
        this.selectVos = selectVos;
        this.fragmentVo = fragmentVo;
        this.ruleVo = ruleVo;
        this.callback = callback;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own view type picks its holder, so one list may mix titles, users, departments
        // and entries in any order.
        return selectVos.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == SelectVO.VIEW_TYPE_USER) {
            return new UserViewHolder(inflater.inflate(com.belrebex.hbcy.R.layout.item_select_user, parent, false),
                    activity, selectVos, fragmentVo, ruleVo, callback, presenter);
        }
        // Titles and sub-titles share one layout and one holder.
        if (viewType == SelectVO.VIEW_TYPE_TITLE || viewType == SelectVO.VIEW_TYPE_SUB_TITLE) {
            return new TitleViewHolder(inflater.inflate(com.belrebex.hbcy.R.layout.item_select_title, parent, false));
        }
        // Departments and 全选 share one layout and holder; CheckHolder tells them apart at bind and
        // tap time by the row's view type.
        if (viewType == SelectVO.VIEW_TYPE_BRANCH || viewType == SelectVO.VIEW_TYPE_ALL_CHECK) {
            return new CheckHolder(inflater.inflate(com.belrebex.hbcy.R.layout.item_select_branch, parent, false),
                    activity, selectVos, fragmentVo, ruleVo, callback, presenter);
        }
        // Every other view type, such as the entries that open a list of their own, gets the
        // platform's one-line text layout.
        return new EntryHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch follows the holder's class, which onCreateViewHolder chose from this same row's
        // view type, so the final cast to EntryHolder holds for every remaining type.
        SelectVO vo = selectVos.get(position);
        if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).bind(vo);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(vo);
        } else if (holder instanceof CheckHolder) {
            ((CheckHolder) holder).bind(vo);
        } else {
            ((EntryHolder) holder).name.setText(vo.getName());
            // The listener is set again on each bind, replacing the old one, so a recycled row
            // opens the entry now bound to it. A null next page or a null callback makes the tap
            // do nothing.
            holder.itemView.setOnClickListener(v -> {
                SelectFragmentVO next = vo.nextFragmentVO();
                if (next != null && callback != null) {
                    callback.onSelectCallback(SelectCallbackVo.nextRequest(next));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView then asks for no view type and no bind.
        return selectVos == null ? 0 : selectVos.size();
    }

    /**
     * A department (its check box picks it, the row opens its members) or 全选 (picks or unpicks
     * the list's rows that may be picked).
     */
    static class CheckHolder extends BaseViewHolder {
        final CheckBox check;
        final TextView name;

        CheckHolder(View itemView, Activity activity, List<SelectVO> selectVos, SelectFragmentVO fragmentVo,
                    SelectRuleVO ruleVo, SelectCallback callback, SelectPersonPresenter presenter) {
            super(itemView, activity, selectVos, fragmentVo, ruleVo, callback, presenter);
            check = (CheckBox) itemView.findViewById(com.belrebex.hbcy.R.id.select_cb);
            name = (TextView) itemView.findViewById(com.belrebex.didi.R.id.name_tv);
            // A tap on the box always sends a pick. A tap elsewhere on the row opens the row's own
            // page when it has one, and otherwise sends a pick too.
            check.setOnClickListener(v -> onCheck());
            itemView.setOnClickListener(v -> {
                // itemVo is read at tap time, so the handler set once in the constructor follows
                // whichever row is bound then.
                SelectFragmentVO next = itemVo.nextFragmentVO();
                if (next != null) {
                    onSelectCallback(SelectCallbackVo.nextRequest(next));
                } else {
                    onCheck();
                }
            });
        }

        private boolean isAllCheck() {
            return itemVo.getViewType() == SelectVO.VIEW_TYPE_ALL_CHECK;
        }

        private void onCheck() {
            if (isAllCheck()) {
                // For 全选 the request carries the list's rows as filtered by ruleVo.pureSet. Its
                // flag is true unless the rule already contains every one of them; for example, 5
                // such rows with 3 already held gives containAll false, so the flag is true.
                Set<SelectVO> rows = ruleVo.pureSet(selectVos);
                onSelectCallback(SelectCallbackVo.listRequest(new ArrayList<>(rows), !ruleVo.containAll(rows)));
            } else {
                // A single row is sent together with its parentVo.
                onSelectCallback(SelectCallbackVo.selectRequest(itemVo, parentVo));
            }
        }

        @Override
        public void bind(SelectVO vo) {
            super.bind(vo);
            name.setText(vo.getName());
            if (isAllCheck()) {
                // Checked exactly when the rule already holds every filtered row. It is recomputed
                // on each bind, so it reflects picks made elsewhere once the row is bound again.
                check.setChecked(ruleVo.containAll(ruleVo.pureSet(selectVos)));
            } else {
                // The callback gets whether the box is enabled; the name then takes the main text
                // colour when enabled and grey otherwise.
                setupCheckBox(check, (enabled, checked) -> name.setTextColor(context.getResources().getColor(enabled
                        ? com.belrebex.didi.R.color.s_text_main_color : com.belrebex.didi.R.color.c_gray4)));
            }
        }
    }

    /**
     * A one-line row that only shows the name; its tap handler is set in onBindViewHolder, not
     * here.
     */
    static class EntryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        EntryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
