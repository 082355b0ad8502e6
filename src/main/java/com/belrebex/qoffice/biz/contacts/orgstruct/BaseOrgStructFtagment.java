/*
 * Abstract base for the org-structure fragments: the host calls loadDepartment to switch
 * department, taps come back through OrgItemClickListener, and getOrgId/getTitle default to 0 and
 * "".
 */
package com.belrebex.qoffice.biz.contacts.orgstruct;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;

public abstract class BaseOrgStructFtagment extends BaseFragment {

    public interface OrgItemClickListener {
        void onOrgItemClick(BaseOrgStructFtagment fragment, OrgViewItem item);
    }

    abstract void loadDepartment(Long departId, String departName);

    protected long getOrgId() {
        return 0L;
    }

    protected String getTitle() {
        return "";
    }
}
