/*
 * Lets the user edit a chosen list of shortcuts: a height-capped four-column grid shows the chosen
 * shortcuts and can be reordered by dragging, while a second vertical list shows all groups. The
 * grid adapter's callback removes a shortcut and the all-groups adapter's callback adds one.
 * setData must run before the view is created, because onCreateView hands the stored lists to both
 * adapters. Each removal or addition changes that same list object in place, then refreshAdapters
 * notifies both adapters.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.adapter.AddToolAdapter;
import com.belrebex.qoffice.biz.work.adapter.AllToolGroupAdapter;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.widget.MySpanSizeLookup;
import com.belrebex.qoffice.widget.MaxHeightRecyclerView;

import java.util.List;

public class EditToolFragment extends BaseFragment {

    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.recycler1_view)
    MaxHeightRecyclerView recycler1View;
    @BindView(R.id.recycler2_view)
    RecyclerView recycler2View;
    private AddToolAdapter addToolAdapter;
    private AllToolGroupAdapter allToolAdapter;
    private Unbinder unbinder;
    /**
     * Same list object that was passed to setData, not a copy, so edits made here are also seen by
     * whoever passed it in.
     */
    private List<Shortcut> shortcuts;
    private List<HomeCardVo> homeCards;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_tool, container, false);
        unbinder = ButterKnife.bind(this, view);
        int screenHeight = AppUtils.getScreenHeight(getActivity());
        // Caps the grid at half the screen height minus 55 dp; e.g. on a 1920 px screen where 55
        // dp comes to 165 px, the cap is 960 − 165 = 795 px.
        recycler1View.setMaxHeight(screenHeight / 2 - AppUtils.dipToPx(getContext(), 55.0F));
        addToolAdapter = new AddToolAdapter(getContext(), shortcuts, v -> EditToolFragment.this.removeTool(v));
        recycler1View.setAdapter(addToolAdapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new MySpanSizeLookup());
        recycler1View.setLayoutManager(manager);
        // Built without a drag listener, so a drag only reorders items through the adapter's
        // onItemMove and fires no extra callback.
        TouchHelperCallback callback = new TouchHelperCallback(addToolAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recycler1View);

        allToolAdapter = new AllToolGroupAdapter(getActivity(), 1, shortcuts, homeCards, v -> EditToolFragment.this.addTool(v));
        recycler2View.setAdapter(allToolAdapter);
        recycler2View.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshAdapters();
        return view;
    }

    private void removeTool(View v) {
        // Needs the view's tag to be a Shortcut or the cast throws; remove drops the first equal
        // element and leaves the list unchanged if none matches.
        Shortcut s = (Shortcut) v.getTag();
        shortcuts.remove(s);
        refreshAdapters();
    }

    private void addTool(View v) {
        if (shortcuts.size() >= Integer.MAX_VALUE) {
            showToast(getString(R.string.work_manager_common_tool_max_item, Integer.MAX_VALUE));
            return;
        }
        Shortcut s = (Shortcut) v.getTag();
        // keep the special trailing shortcut at the end of the list
        if (shortcuts.size() > 0 && WorkCacheHelper.isTargetShortcut(shortcuts.get(shortcuts.size() - 1))) {
            // E.g. with T as the trailing special shortcut, [A, B, T] becomes [A, B, S, T], while
            // [A, B] becomes [A, B, S]; the size check keeps get(size − 1) from failing on an
            // empty list.
            shortcuts.add(shortcuts.size() - 1, s);
        } else {
            shortcuts.add(s);
        }

        refreshAdapters();
        // Scrolls to the last index; when a trailing special shortcut exists, that is the item
        // shown, with the new item just before it.
        MainThread.post(() -> EditToolFragment.this.scrollToLast());

    }

    private void scrollToLast() {
        recycler1View.scrollToPosition(shortcuts.size() - 1);
    }


    public void refreshAdapters() {
        descTv.setText(R.string.work_manager_common_tool_edit_hint);
        addToolAdapter.notifyDataSetChanged();
        allToolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    public void setData(List<Shortcut> shortcuts, List<HomeCardVo> homeCards) {
        this.shortcuts = shortcuts;
        this.homeCards = homeCards;
    }
}
