/*
 * Lists the organization's tag groups so the user can select or deselect every member of a tag at
 * once, or open a tag to pick from its members. The selected tag ids and the tag-group map come in
 * through newInstance and are shared with the adapter and the caller. loadTags fills the list and
 * the map from TagGroupRepository. EventBus events reload the list or replace one changed group,
 * and a replaced group that is already selected is turned into remove and add events covering only
 * the members that changed.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.eventbus.EventTagGroupChange;
import com.belrebex.core.eventbus.EventTagListChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.TagReceiverAdapter;
import com.belrebex.qoffice.biz.contacts.data.impl.TagGroupRepository;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectTagFragment extends SelectBaseFragment {

    private Set<Long> tagIds;//已经选中的标签
    /**
     * Cleared and refilled by each load, keyed by getBId; when newInstance got a non-null map, the
     * caller's map object is the one that changes.
     */
    private Map<Long, TagGroupVO> tagGroupMap;

    /**
     * Shared with the adapter by reference and updated in place; the tag-change handler also
     * locates groups in it by equals.
     */
    private List<TagGroupVO> tagGroups = new ArrayList<>();
    private TagReceiverAdapter tagAdapter;
    private View emptyView;

    /**
     * Both values are kept in plain fields and the arguments Bundle stays empty, so a recreated
     * fragment starts with them unset. onCreate falls back to an empty tagIds and tagGroupMap.
     */
    public static SelectTagFragment newInstance(Set<Long> tagIds, Map<Long, TagGroupVO> tagGroupMap) {
        SelectTagFragment fragment = new SelectTagFragment();
        Bundle args = new Bundle();
        fragment.tagGroupMap = tagGroupMap;
        fragment.tagIds = tagIds;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tagIds == null) {
            tagIds = new HashSet<>();
        }
        if (tagGroupMap == null) {
            tagGroupMap = new HashMap<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_tag, container, false);
        // onCreateView can run more than once for one instance, and the check stops a second
        // registration; unregistering happens in onDestroy, so the fragment keeps receiving events
        // while its view is torn down.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must come before loadTags, because the load callback writes to emptyView and
        // tagAdapter.
        initViews(contentView);
        loadTags();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventTagListChange eventTagListChange) {
        loadTags();
    }

    public void onEventMainThread(EventTagGroupChange event) {
        TagGroupVO tagGroupVO = event.changeTag;
        if (tagGroupVO != null) {
            // The group is looked up by equals, so a changed object matches its older copy; a
            // group not in the list is ignored.
            int index = tagGroups.indexOf(tagGroupVO);
            if (index > -1) {
                TagGroupVO oldTagGroupVO = tagGroups.set(index, tagGroupVO);
                // The tag is already selected, so the selection has to follow its new membership:
                // old {A,B} and new {B,C} send removal of [A], then addition of [C]. A tag that is
                // not selected only needs a redraw.
                if (tagIds.contains(tagGroupVO.getBId())) {
                    List<UserVo> addList = new ArrayList<>(tagGroupVO.getTagUsers());
                    // deleteList is the old group's own member list and is trimmed in place; that
                    // is acceptable because the old group has just been replaced in tagGroups.
                    List<UserVo> deleteList = oldTagGroupVO.getTagUsers();
                    addList.removeAll(deleteList);
                    deleteList.removeAll(tagGroupVO.getTagUsers());
                    // Both diffs are sent with tagId 0, so they are not tied to any tag; removals
                    // are sent before additions.
                    sendTagChange(false, deleteList, 0);
                    sendTagChange(true, addList, 0);
                } else {
                    onSelectionChanged();
                }
            }
        }
    }


    private void sendTagChange(boolean isAdd, List<UserVo> userVoList, long tagId) {
        EventSelectPerson eventSelectPerson = new EventSelectPerson();
        eventSelectPerson.isAdd = isAdd;
        eventSelectPerson.userList = userVoList;
        eventSelectPerson.tagId = tagId;
        onPersonSelected(eventSelectPerson);
    }

    private void loadTags() {
        // Loads groups for the organization that is current when the call is made, and delivers
        // them on the main thread via RxSchedulers; the subscription joins the base class's
        // disposables.
        disposables.add(TagGroupRepository.getInstance().getTagGroups(AccountManager.getInstance().getCurrentOrgId())
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<TagGroupVO>>() {
                    @Override
                    public void onNext(List<TagGroupVO> tagGroupVOS) {
                        onTagGroups(tagGroupVOS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are mapped by ErrorHandlers to a message, which is shown through
                        // the base class's showError.
                        ErrorHandlers.handleGeneralError(e, (code, message) -> onErrorMessage(code, message));
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onErrorMessage(Integer code, String message) {
                        showError(message);
                    }

                    public void onTagGroups(List<TagGroupVO> tagGroupVOS) {
                        tagGroups.clear();
                        tagGroupMap.clear();
                        // A null or empty list shows the empty view and clears the list.
                        if (CollectionUtils.isNotEmpty(tagGroupVOS)) {
                            for (TagGroupVO tagGroupVO : tagGroupVOS) {
                                tagGroupMap.put(tagGroupVO.getBId(), tagGroupVO);
                                tagGroups.add(tagGroupVO);
                            }
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        tagAdapter.notifyDataSetChanged();
                    }
                }));
    }

    public void initViews(View currentView) {
        emptyView = currentView.findViewById(com.belrebex.base.R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) currentView.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        tagAdapter = new TagReceiverAdapter(getActivity(), tagGroups, tagIds, selectMode, new TagReceiverAdapter.TagSelectListener() {
            @Override
            public void onCheckClick(TagGroupVO tagGroupVO) {
                EventSelectPerson eventSelectPerson = new EventSelectPerson();
                // A click toggles the tag: it is added when its id is not yet in tagIds and
                // removed otherwise, and all of its members are carried in the event with the tag
                // id.
                eventSelectPerson.isAdd = !tagIds.contains(tagGroupVO.getBId());
                eventSelectPerson.userList = tagGroupVO.getTagUsers();
                eventSelectPerson.tagId = tagGroupVO.getBId();
                onPersonSelected(eventSelectPerson);
            }

            @Override
            public void onItemClick(TagGroupVO tagGroupVO) {
                // The member list opens only when the host is a live SelectPersonActivity;
                // otherwise the click does nothing.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof SelectPersonActivity) {
                    ((SelectPersonActivity) getActivity()).showUserFragment(tagGroupVO.getTagName(), tagGroupVO.getTagUsers());
                }
            }
        });
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    public void onSelectionChanged() {
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }
    }
}
