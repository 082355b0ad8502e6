/*
 * Shows the user's chat groups in a RecyclerView, split into groups the current user created and
 * all others. When the view is created, it builds the adapter and starts loadGroups. The load
 * callback sorts the repository's list into five type buckets, walks them in bucket order and
 * hands two lists to the adapter. Conversation-change events that report a create, destroy, quit
 * or type change run the same load again. canScrollUp lets an enclosing header pager ask about the
 * list's scroll state.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.headerviewpage.HeaderViewPage;
import com.belrebex.base.core.widget.headerviewpage.HeaderViewPageUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.contacts.adapter.MGroupAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends MBaseFragment implements HeaderViewPage{
    @BindView(R.id.org_group_list)
    RecyclerView orgGroupList;
    /**
     * Holds the view bindings made in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;

    private MGroupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter is created before loadGroups so the load callback has an adapter to update,
        // even if it runs before the list is attached.
        adapter = new MGroupAdapter(getActivity());
        loadGroups();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        orgGroupList.setLayoutManager(manager);
        orgGroupList.setAdapter(adapter);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because bindings exist only if onCreateView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadGroups() {
        DataRegistry.getInstance().getContactsGroupRepository().getGroups().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<List<GroupVo>>() {
            @Override
            public void accept(List<GroupVo> groupVoList) throws Exception {
                List<GroupVo> createGroupVoList = new ArrayList<GroupVo>();
                List<GroupVo> otherGroupVoList = new ArrayList<GroupVo>();
                // A null or empty result skips the sorting, so the adapter receives two empty
                // lists.
                if (CollectionUtils.isNotEmpty(groupVoList)) {
                    // Iterating the buckets in index order means each output list is ordered by
                    // bucket first, then by repository order within a bucket.
                    ArrayList<GroupVo>[] groupVoLists = groupByType(groupVoList);
                    for (ArrayList<GroupVo> groupVos : groupVoLists) {
                        for (int i = 0; i < groupVos.size(); i++) {
                            final GroupVo groupVo = groupVos.get(i);
                            String userId = AccountManager.getInstance().getUserId();
                            // A null or empty createId counts as not created by the user, which
                            // also keeps equals from being called on null.
                            if (!TextUtils.isEmpty(groupVo.createId) && groupVo.createId.equals(userId)) {
                                createGroupVoList.add(groupVo);
                            } else {
                                otherGroupVoList.add(groupVo);
                            }
                        }
                    }
                }
                adapter.updateGroups(createGroupVoList, otherGroupVoList);
            }
        });
    }




   /**
    * Splits the list into five buckets by type and departmentId, keeping input order within each
    * bucket, and every item lands in exactly one bucket. For example, type 2 with departmentId 0
    * goes to index 0 and type 2 with departmentId 7 to index 1. Type 5 goes to index 2, type 4 to
    * index 3, and any other type, such as 3, to index 4.
    */
   private ArrayList<GroupVo>[] groupByType(List<GroupVo> groupVoList) {
        ArrayList<GroupVo>[] groupVoLists = new ArrayList[5];
        groupVoLists[0] = new ArrayList<GroupVo>();
        groupVoLists[1] = new ArrayList<GroupVo>();
        groupVoLists[2] = new ArrayList<GroupVo>();
        groupVoLists[3] = new ArrayList<GroupVo>();
        groupVoLists[4] = new ArrayList<GroupVo>();
        for (int i = 0; i < groupVoList.size(); i++) {
            GroupVo groupVo = groupVoList.get(i);
            if (groupVo.type == 2 && groupVo.departmentId == 0) {
                groupVoLists[0].add(groupVo);
            } else if (groupVo.type == 2 && groupVo.departmentId != 0) {
                groupVoLists[1].add(groupVo);
            } else if (groupVo.type == 5) {
                groupVoLists[2].add(groupVo);
            } else if (groupVo.type == 4) {
                groupVoLists[3].add(groupVo);
            } else {
                groupVoLists[4].add(groupVo);
            }
        }
        return groupVoLists;
    }

    /**
     * Reloads the whole group list only for the four listed change kinds; other conversation
     * changes leave it as is.
     */
    public void onEventMainThread(EventConversationChange eventConversationChange) {
        if (eventConversationChange.isCreateGroup || eventConversationChange.isDetroy || eventConversationChange.isQuit || eventConversationChange.isModifyType) {
            loadGroups();
        }
    }


    /**
     * Delegates to HeaderViewPageUtils with the group list, the view that actually scrolls.
     */
    @Override
    public boolean canScrollUp(int y) {
        return HeaderViewPageUtils.canScrollUp(orgGroupList,y);
    }
}
