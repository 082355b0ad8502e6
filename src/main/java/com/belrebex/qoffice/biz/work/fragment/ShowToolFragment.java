/*
 * Shows all shortcut groups, read-only, in a vertical list backed by a single AllToolGroupAdapter.
 * setData stores the lists. refresh builds the adapter from both lists on first use; after that it
 * passes only the card list to the existing adapter.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.adapter.AllToolGroupAdapter;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

/**
 * 只显示的状态
 */

public class ShowToolFragment extends BaseFragment {


    @BindView(R.id.recycler2_view)
    RecyclerView recyclerView;
    /**
     * Kept across view recreation; once it is built, a shortcuts list set later through setData is
     * never handed to it again.
     */
    private AllToolGroupAdapter adapter = null;
    private Unbinder unbinder;
    private List<Shortcut> shortcuts = new ArrayList<>();
    private List<HomeCardVo> homeCards = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_tool, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // On the first view this creates the adapter. When the view is recreated and the adapter
        // already exists, refresh only updates the cards, and the next line re-attaches that
        // adapter to the new list.
        refresh();
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void refresh() {
        if (adapter == null) {
            adapter = new AllToolGroupAdapter(getActivity(), 0, shortcuts, homeCards);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setCards(homeCards);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setData(List<Shortcut> shortcuts, List<HomeCardVo> homeCards) {
        this.shortcuts = shortcuts;
        this.homeCards = homeCards;
    }
}
