/*
 * Holds two helpers for the person picker. One reads and writes the org_struct_is_member flag in
 * PreferenceHelper. The other pulls users or departments out of a set of picked rows.
 */
package com.belrebex.qoffice.biz.contacts.selectperson;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectPersonUtils {

    /**
     * Reads false when the flag has never been written. The key must match the one written by
     * setOrgStructMember.
     */
    public static boolean isOrgStructMember() {
        return PreferenceHelper.getInstance().getBooleanWithDefault("org_struct_is_member", false);
    }

    public static void setOrgStructMember(boolean orgStructMember) {
        PreferenceHelper.getInstance().putBoolean2("org_struct_is_member", orgStructMember);
    }

    /**
     * Rows without a user are skipped, so departments, groups and tags add nothing. The list
     * follows the set's iteration order, and an empty set gives an empty list.
     */
    public static List<UserVo> extractUserVos(Set<SelectVO> selectVos) {
        List<UserVo> userVos = new ArrayList<>();
        for (SelectVO selectVo : selectVos) {
            UserVo userVo = selectVo.getUserVO();
            if (userVo != null) {
                userVos.add(userVo);
            }
        }
        return userVos;
    }

    /**
     * Keeps only the rows whose data is a BranchVo, in the set's iteration order.
     */
    public static List<BranchVo> extractBranchVos(Set<SelectVO> selectVos) {
        List<BranchVo> branchVos = new ArrayList<>();
        for (SelectVO selectVo : selectVos) {
            BranchVo branchVo = selectVo.getData(BranchVo.class);
            if (branchVo != null) {
                branchVos.add(branchVo);
            }
        }
        return branchVos;
    }
}
