/*
 * Keeps per-organization configuration loaded from preferences and answers whether an org's
 * hidden-mobile departments apply to a given user. The constructor reads the JSON map stored under
 * org_setting_map, and saveOrgConfs swaps in a new map. isOrgConfValid compares the configured
 * department ids with the departments of every position the user holds in that org.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.qoffice.biz.contacts.data.OrgConfDataSource;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class OrgSettingDataImpl implements OrgConfDataSource {

    /**
     * Keyed by org id. The map is empty when nothing is stored and stays null when the stored JSON
     * parses to null.
     */
    private TreeMap<Long, OrgConfVo> orgConfMap = null;

    public OrgSettingDataImpl() {
        loadOrgConf();
    }

    @Override
    public void saveOrgConfs(TreeMap<Long, OrgConfVo> orgConfMap) {
        // Only the in-memory map is replaced; nothing is written back to preferences here.
        this.orgConfMap = orgConfMap;
    }

    private void loadOrgConf() {
        String str = PreferenceHelper.getInstance().getString("org_setting_map");
        if (!TextUtils.isEmpty(str)) {
            TreeMap<Long, OrgConfVo> map = JsonUtils.fromJson(str, new TypeToken<TreeMap<Long, OrgConfVo>>() {
            }.getType());
            if (map != null) {
                orgConfMap = map;
            }
        } else {
            orgConfMap = new TreeMap<>();
        }
    }

    /**
     * 判断机构的隐私设置（隐藏手机号的部门）是否对该用户生效
     *
     * @param orgId
     * @param userId
     */
    @Override
    public boolean isOrgConfValid(long orgId, String userId) {
        // An empty id, the current user's own id, or a non-numeric id all return false.
        if (TextUtils.isEmpty(userId)) return false;
        if (userId.equals(AccountManager.getInstance().getUserId())) return false;
        long tmpUserId;
        try {
            tmpUserId = Long.valueOf(userId);
        } catch (Exception e) {
            return false;
        }

        // A user may hold several positions in one org, each a UserVo with its own departmentIds,
        // and a match on any of them is enough.
        List<UserVo> users = CoreManager.getInstance().getContactsRepository().getUsersByOrgAndUid(orgId, tmpUserId);
        if (CollectionUtils.isNotEmpty(users)) {//人员有多岗位
            OrgConfVo orgConfVo = orgConfMap == null ? null : orgConfMap.get(orgId);

            for (UserVo user : users) {
                if (orgConfMap == null || orgConfVo == null) {
                    continue;
                }
                ArrayList<Long> deptIds = orgConfVo.getHideMobileDepts();
                if (!CollectionUtils.isNotEmpty(deptIds)) {
                    continue;
                }

                for (long deptId : deptIds) {
                    // A department id of 0 matches every user. Otherwise the user must share a
                    // department: hidden departments [12] and a position in departments [4, 12]
                    // give true.
                    if (deptId == 0) return true;

                    for (long userDeptId : user.departmentIds) {
                        if (deptId == userDeptId) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
