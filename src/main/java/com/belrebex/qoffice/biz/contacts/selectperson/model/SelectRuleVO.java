/*
 * Holds the selection state and rules of the person picker, built once from the launching Intent.
 * The constructor reads preselected users and branches, users that may not be chosen, a count
 * limit and a rule for the current account, and sorts them into per-kind sets of branches, tags,
 * groups and users plus must-select and forbidden sets. handleSelect, addSelectVO and
 * removeSelectVO are the mutation path; each add or remove clears the cached user count and
 * display list, which getSelectUserCount and getSelectListForShow rebuild on their next call. The
 * remaining methods answer queries about selection, selectability and the limit.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.model;

import android.content.Intent;

import com.belrebex.base.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.SelectPersonNewActivity;
import com.belrebex.qoffice.biz.contacts.selectperson.model.selectable.AppointBranchesSelectable;
import com.belrebex.qoffice.biz.contacts.selectperson.model.selectable.StringSelectable;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectRuleVO {

    private SelectPersonNewActivity activity;
    private Intent intent;

    public static final int MODE_MULTIPLE = 0;
    public static final int MODE_SINGLE = 1;
    /**
     * After construction the limit is either 1, which also sets MODE_SINGLE, or Integer.MAX_VALUE
     * with MODE_MULTIPLE.
     */
    private int mMode, mNeedType, mBizType, maxCount, selectMeType, defaultType;

    private Set<SelectVO> mBranchSelectSet = new HashSet<>();
    private Set<SelectVO> mTagSelectSet = new HashSet<>();
    private Set<SelectVO> mGroupSelectSet = new HashSet<>();
    private Set<SelectVO> mUserSelectSet = new HashSet<>();
    /**
     * removeSelectVO never removes must-select entries and addSelectVO never adds forbidden ones;
     * canSelect reports both kinds as not selectable.
     */
    private Set<SelectVO> mMustSelectSet = new HashSet<>();
    private Set<SelectVO> mForbidSelectSet = new HashSet<>();
    /**
     * Users that were selected and then deselected through removeSelectVO; this class only adds to
     * it.
     */
    private Set<SelectVO> mCancelSelectUserSet = new HashSet<>();
    /**
     * Caches: a null list or a count of -1 means stale, and invalidCache resets both so the
     * getters recompute.
     */
    private List<SelectVO> selectDetailFragmentList;
    private int selectUserCount = -1;

    public SelectRuleVO(SelectPersonNewActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
        this.mNeedType = intent.getIntExtra("needType", 1);
        this.mBizType = intent.getIntExtra("bizType", 0);
        this.maxCount = intent.getIntExtra("count", 500);
        // Any count other than 1 lifts the limit: the default 500 or an explicit 20 both become
        // Integer.MAX_VALUE, while 1 stays 1.
        this.maxCount = this.maxCount == 1 ? 1 : Integer.MAX_VALUE;
        defaultType = intent.getIntExtra("defaultType", 0);

        // The extra ending in 1 is the base list (a new list when absent) and the other is
        // appended to it; with defaultType 0 each resulting entry is also locked as must-select.
        // The forbidden set is filled only further down, so addSelectVO does not filter these
        // entries against the unable lists.
        List<IUserVo> canSelectedList = (List<IUserVo>) IntentWrapper.getExtra(intent, "selectedList1");
        List<IUserVo> alreadySelectedList = (List<IUserVo>) IntentWrapper.getExtra(intent, "selectedList");
        if (canSelectedList == null) {
            canSelectedList = new ArrayList<>();
        }
        if (CollectionUtils.isNotEmpty(alreadySelectedList)) {
            canSelectedList.addAll(alreadySelectedList);
        }
        if (CollectionUtils.isNotEmpty(canSelectedList)) {
            for (IUserVo userVo : canSelectedList) {
                SelectVO selectVO = new SelectVO(5, userVo);
                addSelectVO(selectVO);

                if (defaultType == 0) {
                    mMustSelectSet.add(selectVO);
                }
            }
        }
        // Branches go through the same merge and locking as users.
        List<IBranchVo> canSelectedBranchList = (List<IBranchVo>) IntentWrapper.getExtra(intent, "selectedBranchList1");
        List<IBranchVo> alreadySelectedBranchList = (List<IBranchVo>) IntentWrapper.getExtra(intent, "selectedBranchList");
        if (canSelectedBranchList == null) {
            canSelectedBranchList = new ArrayList<>();
        }
        if (CollectionUtils.isNotEmpty(alreadySelectedBranchList)) {
            canSelectedBranchList.addAll(alreadySelectedBranchList);
        }
        if (CollectionUtils.isNotEmpty(canSelectedBranchList)) {
            for (IBranchVo branchVo : canSelectedBranchList) {
                SelectVO selectVO = new SelectVO(4, branchVo);
                addSelectVO(selectVO);

                if (defaultType == 0) {
                    mMustSelectSet.add(selectVO);
                }
            }
        }
        // Users from both unable extras go only into the forbidden set, which from here on makes
        // addSelectVO ignore them and canSelect return false.
        List<IUserVo> unableList = (List<IUserVo>) IntentWrapper.getExtra(intent, "unableList1");
        List<IUserVo> unableList1 = (List<IUserVo>) IntentWrapper.getExtra(intent, "unableList");
        if (unableList == null) {
            unableList = new ArrayList<>();
        }
        if (CollectionUtils.isNotEmpty(unableList1)) {
            unableList.addAll(unableList1);
        }
        if (CollectionUtils.isNotEmpty(unableList)) {
            for (IUserVo userVo : unableList) {
                mForbidSelectSet.add(new SelectVO(5, userVo));
            }
        }

        UserVo userVo = new UserVo(Long.valueOf(AccountManager.getInstance().getUserId()),
                AccountManager.getInstance().getPhone());
        selectMeType = intent.getIntExtra("selectMeType", 0);
        // Current-account rule: 2 makes it selected and unremovable, 1 unselectable, 3 preselected
        // but removable; any other value leaves it alone. These cases write the sets directly,
        // bypassing the forbidden check in addSelectVO.
        switch (selectMeType) {
            case 2:
                mMustSelectSet.add(new SelectVO(5, userVo));
                mUserSelectSet.add(new SelectVO(5, userVo));
                break;
            case 1:
                mForbidSelectSet.add(new SelectVO(5, userVo));
                break;
            case 3:
                mUserSelectSet.add(new SelectVO(5, userVo));
                break;
            default:
        }

        this.mMode = this.maxCount == 1 ? MODE_SINGLE : MODE_MULTIPLE;
    }

    public SelectFragmentVO getFirstFragmentVO() {
        // Starting screen in priority order: a nonzero orgId opens that organization as a branch
        // view, else a non-empty depart list opens the appointed-branches view, else the main
        // view.
        long orgId = intent.getLongExtra("orgId", 0);
        if (orgId != 0) {
            OrganizationVo organizationVo = AccountManager.getInstance().getOrganization(orgId);
            return new SelectFragmentVO(SelectFragmentVO.FRAGMENT_BRANCH, new SelectVO(3, organizationVo));
        }

        ArrayList appointBranchesVoList = (ArrayList) intent.getSerializableExtra("depart");
        if (CollectionUtils.isNotEmpty(appointBranchesVoList)) {
            return new SelectFragmentVO(SelectFragmentVO.FRAGMENT_BRANCH_APPOINT,
                    activity.getString(R.string.select_person),
                    new SelectVO(new AppointBranchesSelectable(appointBranchesVoList)));
        } else {
            return new SelectFragmentVO(SelectFragmentVO.FRAGMENT_MAIN, activity.getString(R.string.select_person));
        }
    }

    public boolean shouldBackUsers() {
        return intent.getBooleanExtra("returnUser", false);
    }

    public boolean canSelect(SelectVO beanVO, SelectFragmentVO fragmentVO) {
        // True only when the entry is neither forbidden nor must-select; an ordinary selected
        // entry still counts as selectable.
        return !mForbidSelectSet.contains(beanVO) && !mMustSelectSet.contains(beanVO);
    }

    public boolean isSelect(SelectVO selectVO) {
        // Looks in the set matching the entry's type string; entries of any other type are
        // reported as not selected.
        if ("user".equals(selectVO.getType())) {
            return mUserSelectSet.contains(selectVO);
        } else if ("branch".equals(selectVO.getType())) {
            return mBranchSelectSet.contains(selectVO);
        } else if ("tag".equals(selectVO.getType())) {
            return mTagSelectSet.contains(selectVO);
        } else if ("group".equals(selectVO.getType())) {
            return mGroupSelectSet.contains(selectVO);
        } else {
            return false;
        }
    }

    public boolean isMultipleChoice() {
        return mMode == MODE_MULTIPLE;
    }

    public void handleSelect(List<SelectVO> selectableList, boolean select) {
        // Deselection removes each entry. Selection checks the limit before each add and stops at
        // the first entry that finds it reached, keeping the ones added so far; in single mode,
        // selecting users A and B adds A, then the count is 1, the toast shows and B is skipped.
        for (SelectVO selectableVO : selectableList) {
            if (!select) {
                removeSelectVO(selectableVO);
            } else {
                int count = getSelectUserCount();
                if (count >= maxCount) {
                    activity.showToast("已超过最大数量");
                    break;
                }
                addSelectVO(selectableVO);
            }
        }
    }

    private void invalidCache() {
        selectUserCount = -1;
        selectDetailFragmentList = null;
    }

    private void addSelectVO(SelectVO selectVO) {
        // Forbidden entries are dropped silently; entries of an unrecognised type are stored
        // nowhere but still clear the caches.
        if (mForbidSelectSet.contains(selectVO)) {
            return;
        }
        if ("user".equals(selectVO.getType())) {
            mUserSelectSet.add(selectVO);
        } else if ("branch".equals(selectVO.getType())) {
            mBranchSelectSet.add(selectVO);
        } else if ("tag".equals(selectVO.getType())) {
            mTagSelectSet.add(selectVO);
        } else if ("group".equals(selectVO.getType())) {
            mGroupSelectSet.add(selectVO);
        }
        invalidCache();
    }

    private void removeSelectVO(SelectVO selectVO) {
        // Must-select entries are kept. A user goes into the cancel set only if it was actually
        // selected; other kinds are removed without any record.
        if (mMustSelectSet.contains(selectVO)) {
            return;
        }
        if ("user".equals(selectVO.getType())) {
            if (mUserSelectSet.contains(selectVO)) {
                mCancelSelectUserSet.add(selectVO);
                mUserSelectSet.remove(selectVO);
            }
        } else if ("branch".equals(selectVO.getType())) {
            mBranchSelectSet.remove(selectVO);
        } else if ("tag".equals(selectVO.getType())) {
            mTagSelectSet.remove(selectVO);
        } else if ("group".equals(selectVO.getType())) {
            mGroupSelectSet.remove(selectVO);
        }
        invalidCache();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getBizType() {
        return mBizType;
    }

    public boolean isOverMax() {
        // Strictly greater, because handleSelect checks only before each add: in single mode,
        // adding a branch of 3 users to an empty selection gives a count of 3 and makes this true.
        return getSelectUserCount() > maxCount;
    }

    public int getSelectUserCount() {
        // Cached until the next add or remove. Branches add their userCounts, groups their
        // memberCount, tags the size of their tag-user list (0 when null), and each directly
        // selected user adds 1; entries whose data is not of the expected class add nothing.
        if (selectUserCount >= 0) {
            return selectUserCount;
        }
        selectUserCount = 0;
        for (SelectVO selectVO : mBranchSelectSet) {
            BranchVo branchVO = selectVO.getData(BranchVo.class);
            if (branchVO != null) {
                selectUserCount += branchVO.userCounts;
            }
        }
        for (SelectVO selectVO : mGroupSelectSet) {
            GroupVo groupVO = selectVO.getData(GroupVo.class);
            if (groupVO != null) {
                selectUserCount += groupVO.memberCount;
            }
        }
        for (SelectVO selectVO : mTagSelectSet) {
            TagGroupVO tagGroupVO = selectVO.getData(TagGroupVO.class);
            if (tagGroupVO != null) {
                int tagUserCount = tagGroupVO.getTagUsers() != null ? tagGroupVO.getTagUsers().size() : 0;
                selectUserCount += tagUserCount;
            }
        }
        selectUserCount += mUserSelectSet.size();
        return selectUserCount;
    }

    public int getBranchSetSize() {
        return mBranchSelectSet.size();
    }

    public int getTagSetSize() {
        return mTagSelectSet.size();
    }

    public int getGroupSetSize() {
        return mGroupSelectSet.size();
    }

    public int getUserSetSize() {
        return mUserSelectSet.size();
    }

    public int getAllSetSize() {
        // Counts entries, not people: a selected branch adds one here.
        return getBranchSetSize() + getTagSetSize() + getGroupSetSize() + getUserSetSize();
    }

    public List<SelectVO> getSelectListForShow() {
        // A header entry precedes each non-empty kind, in the order branches, groups, tags, users;
        // for example 2 branches and 1 user give 5 entries: header, 2 branches, header, user.
        // Order within a kind follows HashSet iteration.
        if (selectDetailFragmentList != null) {
            return selectDetailFragmentList;
        }

        selectDetailFragmentList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mBranchSelectSet)) {
            selectDetailFragmentList.add(new SelectVO(1, new StringSelectable("部门")));
            selectDetailFragmentList.addAll(mBranchSelectSet);
        }
        if (CollectionUtils.isNotEmpty(mGroupSelectSet)) {
            selectDetailFragmentList.add(new SelectVO(1, new StringSelectable("群组")));
            selectDetailFragmentList.addAll(mGroupSelectSet);
        }
        if (CollectionUtils.isNotEmpty(mTagSelectSet)) {
            selectDetailFragmentList.add(new SelectVO(1, new StringSelectable("常用组")));
            selectDetailFragmentList.addAll(mTagSelectSet);
        }
        if (CollectionUtils.isNotEmpty(mUserSelectSet)) {
            selectDetailFragmentList.add(new SelectVO(1, new StringSelectable("人员")));
            selectDetailFragmentList.addAll(mUserSelectSet);
        }
        return selectDetailFragmentList;
    }

    private Set<SelectVO> getAllSelectSet() {
        Set<SelectVO> commonContactSet = new HashSet<>(getAllSetSize());
        commonContactSet.addAll(mBranchSelectSet);
        commonContactSet.addAll(mTagSelectSet);
        commonContactSet.addAll(mGroupSelectSet);
        commonContactSet.addAll(mUserSelectSet);
        return commonContactSet;
    }

    public Set<SelectVO> getMustSelectSet() {
        return mMustSelectSet;
    }

    public Set<SelectVO> getCancelSelectUserSet() {
        return mCancelSelectUserSet;
    }

    public Set<SelectVO> getBranchSelectSet() {
        return mBranchSelectSet;
    }

    public Set<SelectVO> getTagSelectSet() {
        return mTagSelectSet;
    }

    public Set<SelectVO> getGroupSelectSet() {
        return mGroupSelectSet;
    }

    public Set<SelectVO> getUserSelectSet() {
        return mUserSelectSet;
    }

    public boolean containAll(Set<SelectVO> dataSet) {
        // An empty or null argument counts as contained. A set larger than the sum of the four set
        // sizes cannot fit inside their union, so that case returns false without building the
        // union.
        if (CollectionUtils.isEmpty(dataSet)) {
            return true;
        }
        if (dataSet.size() > getAllSetSize()) {
            return false;
        }
        Set<SelectVO> commonContactSet = getAllSelectSet();
        return commonContactSet.containsAll(dataSet);
    }

    public Set<SelectVO> pureSet(List<SelectVO> list) {
        // Keeps only user, branch, tag and group entries, so header rows and other kinds are
        // dropped; equal entries collapse into one, and forbidden entries are removed last.
        Set<SelectVO> result = new HashSet<>(list.size());
        for (SelectVO selectVO : list) {
            if ("user".equals(selectVO.getType())
                    || "branch".equals(selectVO.getType())
                    || "tag".equals(selectVO.getType())
                    || "group".equals(selectVO.getType())) {
                result.add(selectVO);
            }
        }
        result.removeAll(mForbidSelectSet);
        return result;
    }
}
