/*
 * Abstract base for person-selection fragments. It holds the selection mode, the limit, the user
 * maps and flags given through setSelectArgs, and it passes selections on to the listener supplied
 * there. Subclasses expect setSelectArgs to run before use. The maps and list are stored by
 * reference, so changes made by their owner are visible here.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;

public abstract class SelectBaseFragment extends BaseFragment implements SelectPersonActivity.SelectionListener{

    protected int selectMode;
    protected List<IUserVo> userList;

    protected int maxCount;
    protected Map<String, IUserVo> usersByKey;
    protected Map<String, IUserVo> selectedUsersByKey;

    protected int flags;

    protected PersonSelectListener listener;

    public void setSelectArgs(int selectMode, int maxCount,
                        Map<String, IUserVo> usersByKey,
                        Map<String, IUserVo> selectedUsersByKey, List<IUserVo> userList, int flags, PersonSelectListener listener) {
        this.selectMode = selectMode;
        this.maxCount = maxCount;

        this.usersByKey = usersByKey;
        this.selectedUsersByKey = selectedUsersByKey;
        this.flags = flags;
        this.userList = userList;
        this.listener = listener;
    }

    protected void onPersonSelected(EventSelectPerson event) {
        // Without a listener set, the selection event is dropped.
        if (listener != null) {
            listener.onPersonSelected(event);
        }
    }
}
