/*
 * Shows the organization's tags in a vertical list, loaded through TagListPresenter when the view
 * is created and reloaded whole on tag-list or tag-group change events. The presenter delivers
 * results through showTags and onTagDeleted. Both rewrite the same list the adapter reads and then
 * redraw it. A tap opens the tag's detail. A long press asks for confirmation before the presenter
 * deletes the tag.
 */
package com.belrebex.qoffice.biz.tag.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.core.eventbus.EventTagGroupChange;
import com.belrebex.core.eventbus.EventTagListChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.tag.TagDetailActivity;
import com.belrebex.qoffice.biz.tag.list.adapter.TagAdapter;
import com.belrebex.qoffice.biz.tag.list.presenter.TagListPresenter;
import com.belrebex.qoffice.biz.tag.list.presenter.TagListView;


import java.util.ArrayList;
import java.util.List;

/**
 * The organization's tags: a tap opens one, a long press offers to delete it, the header adds one.
 * The list reloads when a tag is saved.
 */
public class TagListFragment extends MBaseFragment implements TagListView, TagAdapter.TagActionListener {

    /**
     * The very list handed to TagAdapter, so it is only ever changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<TagGroupVO> tags = new ArrayList<>();
    private TagAdapter adapter;

    /**
     * @param showTitle whether the page shows a title of its own; the contacts tab has its own
     */
    public static TagListFragment newInstance(boolean showTitle) {
        TagListFragment fragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitle", showTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter2 createPresenter() {
        // mPresenter is cast to TagListPresenter throughout, which holds because this is the
        // presenter created here.
        return new TagListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TagAdapter(inflater.getContext(), tags, this);
        list.setAdapter(adapter);
        ((TagListPresenter) mPresenter).loadTags();
        return list;
    }

    /**
     * Either event triggers a full reload rather than patching a single row.
     */
    public void onEventMainThread(EventTagListChange event) {
        ((TagListPresenter) mPresenter).loadTags();
    }

    public void onEventMainThread(EventTagGroupChange event) {
        ((TagListPresenter) mPresenter).loadTags();
    }

    @Override
    public void showTags(List<TagGroupVO> tagGroupVOList) {
        tags.clear();
        // A null result leaves the list empty.
        if (tagGroupVOList != null) {
            tags.addAll(tagGroupVOList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTagDeleted(long tagId) {
        // Removes only the first tag whose id matches; with no match the list stays as it is but
        // is still redrawn.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getBId() == tagId) {
                tags.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTagClicked(TagGroupVO tag) {
        TagDetailActivity.start(getActivity(), tag);
    }

    @Override
    public void onTagLongClicked(TagGroupVO tag) {
        // Nothing is deleted unless the user confirms.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.tag_delete_hint),
                () -> ((TagListPresenter) mPresenter).deleteTag(tag.getBId()));
    }
}
