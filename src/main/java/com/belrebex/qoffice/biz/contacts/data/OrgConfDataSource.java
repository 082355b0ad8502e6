/*
 * Declares a per-organisation configuration check and a bulk save of configurations keyed by org
 * id; isOrgMember forwards its arguments to the check.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.protocol.contacts.OrgConfVo;

import java.util.TreeMap;

public interface OrgConfDataSource {

    boolean isOrgConfValid(long orgId, String flag);

    void saveOrgConfs(TreeMap<Long, OrgConfVo> confMap);

    default boolean isOrgMember(long orgId, String userId) {
        return isOrgConfValid(orgId, userId);
    }
}
