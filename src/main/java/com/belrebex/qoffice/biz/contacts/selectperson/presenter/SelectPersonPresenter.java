/*
 * Feeds the person picker. loadFragmentData picks a loader from the page type; each loader builds
 * SelectVO rows from repositories or from the page itself and hands them to showSelectItems, and
 * asynchronous loads go through subscribe with a RequestCallback. search runs one contact search
 * at a time, tracked in searchTask, and delivers the result to a view that is a PresenterHost.
 * onSelectChanged records picked users as frequent contacts. confirmSelect expands every pick into
 * distinct users and returns two lists through SelectionCallback.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.BaseView;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactSearcher2;
import com.belrebex.qoffice.biz.contacts.data.impl.TagGroupRepository;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.selectable.AppointBranchesSelectable;
import com.belrebex.qoffice.biz.contacts.selectperson.model.selectable.StringSelectable;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IUserVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectPersonPresenter extends BasePresenter<SelectPersonView> {

    /**
     * Types 4 and 5 share loadGroups, and types 13 to 15 do nothing. A type outside the listed
     * cases, for example 3, gets an error message on the view.
     */
    public void loadFragmentData(SelectFragmentVO fragment, SelectRuleVO selectRule) {
        switch (fragment.getFragmentType()) {
            case 2:
                loadFrequentUsers(fragment, selectRule);
                break;
            case 4:
            case 5:
                loadGroups(fragment, selectRule);
                break;
            case 6:
                loadGroupUsers(fragment, selectRule);
                break;
            case 7:
                loadTagGroups(fragment, selectRule);
                break;
            case 8:
                loadTagUsers(fragment, selectRule);
                break;
            case 9:
                loadBranchUsers(fragment, selectRule);
                break;
            case 10:
                loadAppointBranches(fragment, selectRule);
                break;
            case 11:
                showSelectedList(fragment, selectRule);
                break;
            case 12:
                showPreselectedList(fragment, selectRule);
                break;
            case 13:
            case 14:
            case 15:
                ignoreFragment(fragment, selectRule);
                break;
            default:
                getView().showError("不存在当前fragment类型");
                break;
        }
    }

    /**
     * Pages 12 and 11 already carry their rows, so both this method and showSelectedList show
     * fragment.getList() unchanged, with no request.
     */
    private void showPreselectedList(SelectFragmentVO fragment, SelectRuleVO rule) {
        getView().showSelectItems(fragment.getList());
    }

    private void showSelectedList(SelectFragmentVO fragment, SelectRuleVO rule) {
        getView().showSelectItems(fragment.getList());
    }

    /**
     * Rows are added only when the page type is 4, each group as view type 6. A null or empty
     * group list still calls showSelectItems, with an empty list.
     */
    private void loadGroups(SelectFragmentVO fragment, SelectRuleVO rule) {
        subscribe(DataRegistry.getInstance().getContactsGroupRepository().getGroupList(), new RequestCallback<List<GroupVo>>() {
            @Override
            public void onSuccess(List<GroupVo> groupVoList) {
                List<SelectVO> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(groupVoList)) {
                    for (GroupVo groupVo : groupVoList) {
                        if (fragment.getFragmentType() == 4) {
                            list.add(new SelectVO(6, groupVo));
                        } else {
                            fragment.getFragmentType();
                        }
                    }
                }

                getView().showSelectItems(list);
            }

            @Override
            public void onError(Throwable e) {
                // handleGeneralError turns the throwable into a code and description; only the
                // description reaches the view.
                ErrorHandlers.handleGeneralError(e, (errCode, errDesc) -> getView().showError(errDesc));
            }
        });
    }

    /**
     * Needs a GroupVo attached to the page; without one the view receives null instead of a list.
     * The callback-based member fetch is wrapped in Observable.create so that it can go through
     * subscribe. Each member becomes a view-type-5 row. Errors go to RequestCallback's own
     * onError, which is not overridden here.
     */
    private void loadGroupUsers(SelectFragmentVO fragment, SelectRuleVO rule) {
        if (fragment == null || fragment.getRealData(GroupVo.class) == null) {
            getView().showSelectItems(null);
            return;
        }
        GroupVo groupVo = fragment.getRealData(GroupVo.class);
        subscribe(Observable.<List<UserVo>>create(emitter -> fetchGroupUsers(groupVo, emitter)), new RequestCallback<List<UserVo>>() {
            @Override
            public void onSuccess(List<UserVo> userVos) {
                List<SelectVO> list = new ArrayList<>();

                if (CollectionUtils.isNotEmpty(userVos)) {
                    for (UserVo userVo : userVos) {
                        list.add(new SelectVO(5, userVo));
                    }
                }
                getView().showSelectItems(list);
            }
        });
    }


    /**
     * Bridges the callback API of getGroupMembers to an emitter, using the group's cid as a string
     * id. On success it emits exactly one list and then completes; on failure it emits an
     * AceException carrying the error code and message. expandUsers relies on that single emission
     * when it blocks on this.
     */
    private static void fetchGroupUsers(GroupVo groupVo, ObservableEmitter<List<UserVo>> emitter) throws Exception {
        DataRegistry.getInstance().getImRepository().getGroupMembers(String.valueOf(groupVo.cid), new DataCallback<List<GroupMemberVo>>() {

            @Override
            public void onDataReceived(List<GroupMemberVo> members) {
                // Null or empty results become an empty list, because RxJava does not allow null
                // to be passed to onNext.
                List<UserVo> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(members)) {
                    for (GroupMemberVo member : members) {
                        // Each member is copied into a fresh UserVo, so the rows carry UserVo and
                        // not GroupMemberVo.
                        list.add(new UserVo().setFromGroupMember(member));
                    }
                }
                emitter.onNext(list);
                emitter.onComplete();
            }

            @Override
            public void onException(int errorCode, String errMsg) {
                emitter.onError(new AceException(errorCode, errMsg));
            }
        });
    }

    /**
     * Loads the tag groups of the account's current organisation and shows each as a view-type-9
     * row.
     */
    private void loadTagGroups(SelectFragmentVO fragment, SelectRuleVO rule) {
        subscribe(TagGroupRepository.getInstance().getTagGroups(AccountManager.getInstance().getCurrentOrgId()),
                new RequestCallback<List<TagGroupVO>>() {
                    @Override
                    public void onSuccess(List<TagGroupVO> tagGroupVOS) {
                        List<SelectVO> list = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(tagGroupVOS)) {
                            for (TagGroupVO tagGroupVO : tagGroupVOS) {
                                list.add(new SelectVO(9, tagGroupVO));
                            }
                        }
                        getView().showSelectItems(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, (errCode, errDesc) -> getView().showError(errDesc));
                    }
                });
    }

    /**
     * Runs synchronously: the users are already inside the attached TagGroupVO, so no request is
     * made. A missing TagGroupVO shows null, and a tag without users shows an empty list.
     */
    private void loadTagUsers(SelectFragmentVO fragment, SelectRuleVO rule) {
        if (fragment == null || fragment.getRealData(TagGroupVO.class) == null) {
            getView().showSelectItems(null);
            return;
        }
        TagGroupVO tagGroupVO = fragment.getRealData(TagGroupVO.class);
        List<SelectVO> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tagGroupVO.getTagUsers())) {
            for (UserVo userVo : tagGroupVO.getTagUsers()) {
                list.add(new SelectVO(5, userVo));
            }
        }
        getView().showSelectItems(list);
    }

    /**
     * Runs synchronously from the repository. The select-all row (view type 8) is added first, and
     * only when at least one frequent user exists, so an empty list shows no rows at all.
     */
    private void loadFrequentUsers(SelectFragmentVO fragment, SelectRuleVO rule) {
        List<FrequentUserVo> frequentUserVoList = DataRegistry.getInstance().getContactsDeptRepository().getFrequentUsers();
        List<SelectVO> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(frequentUserVoList)) {
            list.add(new SelectVO(8, new StringSelectable("全选")));
            for (FrequentUserVo userVo : frequentUserVoList) {
                list.add(new SelectVO(5, userVo));
            }
        }
        getView().showSelectItems(list);
    }

    /**
     * Every case ends in one observable, so missing page data and an empty department list reach
     * the same onError path as a failed request. A department list of exactly [0] loads the
     * organisation root through getBranchItems with department 0. Any other list, for example [0,
     * 12], goes to getAppointBranchItems with the ids as given.
     */
    private void loadAppointBranches(SelectFragmentVO fragment, SelectRuleVO rule) {
        Observable<EventQueryOrgItems> observable;
        SelectVO data = fragment.getData();
        if (data == null) {
            observable = Observable.error(new AceException("程序出现异常"));
        } else {
            //指定部门下的成员处理
            AppointBranchesSelectable appointBranchesSelectable = data.getData(AppointBranchesSelectable.class);
            if (CollectionUtils.isEmpty(appointBranchesSelectable.getDepartList())) {
                observable = Observable.error(new AceException("程序出现异常"));
            } else {
                if (appointBranchesSelectable.getDepartList().size() == 1 && appointBranchesSelectable.getDepartList().get(0) == 0L) {
                    observable = DataRegistry.getInstance().getContactsRepository().getBranchItems(AccountManager.getInstance().getCurrentOrgId(), 0L);
                } else {
                    observable = DataRegistry.getInstance().getContactsRepository().getAppointBranchItems(AccountManager.getInstance().getCurrentOrgId(), appointBranchesSelectable.getDepartList());
                }
            }
        }

        subscribe(observable,
                new RequestCallback<EventQueryOrgItems>() {
                    @Override
                    public void onSuccess(EventQueryOrgItems eventQueryOrgItems) {
                        // Users come before departments here, while loadBranchUsers puts
                        // departments first. The select-all row appears only for multiple choice
                        // and only when at least one user or department came back.
                        List<SelectVO> list = new ArrayList<>();
                        //符合条件是在组织架构和通迅录显示全选
                        if ((CollectionUtils.isNotEmpty(eventQueryOrgItems.userVoList) || CollectionUtils.isNotEmpty(eventQueryOrgItems.branchVoList))
                                && rule.isMultipleChoice()) {
                            list.add(new SelectVO(8, new StringSelectable("全选")));
                        }
                        if (CollectionUtils.isNotEmpty(eventQueryOrgItems.userVoList)) {
                            for (UserVo userVo : eventQueryOrgItems.userVoList) {
                                list.add(new SelectVO(5, userVo));
                            }
                        }
                        if (CollectionUtils.isNotEmpty(eventQueryOrgItems.branchVoList)) {
                            for (BranchVo branchVo : eventQueryOrgItems.branchVoList) {
                                list.add(new SelectVO(4, branchVo));
                            }
                        }
                        getView().showSelectItems(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inherited handling runs first, then the description is shown on the
                        // view.
                        super.onError(e);
                        ErrorHandlers.handleGeneralError(e, (errCode, errDesc) -> getView().showError(errDesc));
                    }
                });
    }

    /**
     * Takes the organisation and department from an attached BranchVo, else the organisation from
     * an OrganizationVo with department 0, else 0 for both. That last case requests org 0,
     * department 0 unchanged.
     */
    private void loadBranchUsers(SelectFragmentVO fragment, SelectRuleVO rule) {
        long orgId = 0L;
        long departId = 0L;
        if (fragment.getRealData(BranchVo.class) != null) {
            BranchVo branchVo = fragment.getRealData(BranchVo.class);
            orgId = branchVo.orgId;
            departId = branchVo.departmentId;
        } else if (fragment.getRealData(OrganizationVo.class) != null) {
            orgId = fragment.getRealData(OrganizationVo.class).id;
        }
        subscribe(DataRegistry.getInstance().getContactsRepository().getBranchItems(orgId, departId),
                new RequestCallback<EventQueryOrgItems>() {
                    @Override
                    public void onSuccess(EventQueryOrgItems eventQueryOrgItems) {
                        List<SelectVO> list = new ArrayList<>();
                        //符合条件是在组织架构和通迅录显示全选
                        if ((CollectionUtils.isNotEmpty(eventQueryOrgItems.userVoList) || CollectionUtils.isNotEmpty(eventQueryOrgItems.branchVoList))
                                && rule.isMultipleChoice()) {
                            list.add(new SelectVO(8, new StringSelectable("全选")));
                        }
                        if (CollectionUtils.isNotEmpty(eventQueryOrgItems.branchVoList)) {
                            for (BranchVo branchVo : eventQueryOrgItems.branchVoList) {
                                list.add(new SelectVO(4, branchVo));
                            }
                        }
                        if (CollectionUtils.isNotEmpty(eventQueryOrgItems.userVoList)) {
                            for (UserVo userVo : eventQueryOrgItems.userVoList) {
                                list.add(new SelectVO(5, userVo));
                            }
                        }
                        getView().showSelectItems(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ErrorHandlers.handleGeneralError(e, (errCode, errDesc) -> getView().showError(errDesc));
                    }
                });
    }

    /**
     * Page types 13 to 15 produce no rows, and showSelectItems is not called for them.
     */
    private void ignoreFragment(SelectFragmentVO fragment, SelectRuleVO rule) {

    }

    /**
     * What confirmSelect hands back: the users of the user's own picks (locked preselections left
     * out) and the users of every pick.
     */
    public interface SelectionCallback {
        /**
         * Each list holds a uid at most once. Its order comes from a HashSet of picks, so it does
         * not follow the order in which the user picked.
         */
        void onSelection(List<IUserVo> selectUserList, List<IUserVo> allUserList);
    }

    /**
     * The search that runs now; clearState drops it so that its answer does not land on the page
     * opened meanwhile.
     */
    private Disposable searchTask;

    /**
     * Searches the page's scope for key: the users of the page's organisation (of the account's
     * organisations on the other pages) and the page's own rows whose name holds key. The answer
     * goes to the screen with onClickSelectVO and isSearch.
     */
    public void search(String key, SelectFragmentVO fragment, SelectVO onClickSelectVO, boolean isSearch) {
        // Disposing the previous search first means a slower earlier search cannot deliver after a
        // newer one.
        clearState();
        // searchScope runs inside fromCallable, so an exception it throws reaches the error
        // consumer below instead of escaping.
        searchTask = Observable.fromCallable(() -> searchScope(key, fragment))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    // The instanceof check also fails for a null view, so a result that arrives
                    // after the view is gone is dropped.
                    if (getView() instanceof PresenterHost) {
                        ((PresenterHost) getView()).onSearchResult(key, onClickSelectVO, list, isSearch);
                    }
                }, e -> {
                    // The screen that searches is a BaseView but not a SelectPersonView.
                    if (getView() instanceof BaseView) {
                        ((BaseView) getView()).showError(e.getMessage());
                    }
                });
        addDisposable(searchTask);
    }

    /**
     * Chooses the search scope: the org of an attached BranchVo, else of an OrganizationVo, else
     * every org of the account. At most 50 users are requested. The page's own rows are appended
     * after them, so users from the search come first.
     */
    private static List<SelectVO> searchScope(String key, SelectFragmentVO fragment) {
        List<Long> orgIds;
        if (fragment.getRealData(BranchVo.class) != null) {
            orgIds = Collections.singletonList(fragment.getRealData(BranchVo.class).orgId);
        } else if (fragment.getRealData(OrganizationVo.class) != null) {
            orgIds = Collections.singletonList(fragment.getRealData(OrganizationVo.class).id);
        } else {
            orgIds = AccountManager.getInstance().getOrgIds();
        }
        List<SelectVO> list = new ArrayList<>();
        Set<Long> uids = new HashSet<>();
        for (SearchResult result : new ContactSearcher2().searchUsers(orgIds, false, key, 50)) {
            // A user seen twice is kept once. For example, uid 7 found in two orgs yields one row,
            // because the second uids.add returns false. Results without a user are skipped.
            if (result.user != null && uids.add(result.user.uid)) {
                list.add(new SelectVO(5, result.user));
            }
        }
        if (CollectionUtils.isNotEmpty(fragment.getList())) {
            for (SelectVO selectVO : fragment.getList()) {
                // The select-all row is skipped. The name match is a plain case-sensitive
                // contains, and a row already in the list (by SelectVO equality) is not added
                // again.
                if (selectVO.getViewType() != 8 && selectVO.getName().contains(key) && !list.contains(selectVO)) {
                    list.add(selectVO);
                }
            }
        }
        return list;
    }

    /**
     * Drops the search under way.
     */
    public void clearState() {
        // Nulling after dispose makes a second call do nothing.
        if (searchTask != null) {
            searchTask.dispose();
            searchTask = null;
        }
    }

    /**
     * The users just picked count as frequent contacts.
     */
    public void onSelectChanged(List<SelectVO> selectVOs) {
        // Only rows holding a user are recorded; picked departments, groups and tags are not
        // expanded here. Nothing is saved when no user was picked, and the save result is ignored
        // through an empty RequestCallback.
        List<IUserVo> users = new ArrayList<>();
        for (SelectVO selectVO : selectVOs) {
            if (selectVO.getUserVO() != null) {
                users.add(selectVO.getUserVO());
            }
        }
        if (!users.isEmpty()) {
            subscribe(DataRegistry.getInstance().getContactsDeptRepository().saveFrequentUserVos(users),
                    new RequestCallback<>(), false);
        }
    }

    /**
     * Turns the picks into users, departments with all their sub-departments, groups with their
     * members and tags with their users, each user once, and hands them to callback.
     */
    public void confirmSelect(SelectRuleVO rule, SelectionCallback callback) {
        // The four selection sets are merged into one HashSet, so a row present in two of them
        // counts once. Removing the must-select rows gives the user's own picks. For example, with
        // picks {user A, department D} and must-select {A}, the first list expands D only and the
        // second expands A and D. Both lists travel in one array so that a single emission carries
        // them.
        subscribe(Observable.fromCallable(() -> {
            Set<SelectVO> all = new HashSet<>(rule.getUserSelectSet());
            all.addAll(rule.getBranchSelectSet());
            all.addAll(rule.getGroupSelectSet());
            all.addAll(rule.getTagSelectSet());
            Set<SelectVO> own = new HashSet<>(all);
            own.removeAll(rule.getMustSelectSet());
            return new List[]{expandUsers(own), expandUsers(all)};
        }), new RequestCallback<List[]>() {
            @Override
            public void onSuccess(List[] lists) {
                // Index 0 holds the own picks and index 1 holds every pick, in the same order as
                // SelectionCallback's parameters.
                callback.onSelection(lists[0], lists[1]);
            }
        });
    }

    /**
     * For each row one source is used, checked in this order: user, department with
     * sub-departments, tag users, group members. The LinkedHashMap keyed by uid keeps a user's
     * first position; a later put replaces the value but not the position. For example, uid 9
     * picked directly and also found in a picked department gives one entry.
     */
    private static List<IUserVo> expandUsers(Set<SelectVO> selectVOs) {
        Map<String, IUserVo> users = new LinkedHashMap<>();
        for (SelectVO selectVO : selectVOs) {
            List<UserVo> list = new ArrayList<>();
            if (selectVO.getUserVO() != null) {
                list.add(selectVO.getUserVO());
            } else if (selectVO.getData(BranchVo.class) != null) {
                BranchVo branchVo = selectVO.getData(BranchVo.class);
                addBranchUsers(branchVo.orgId, branchVo.departmentId, list);
            } else if (selectVO.getData(TagGroupVO.class) != null && selectVO.getData(TagGroupVO.class).getTagUsers() != null) {
                list.addAll(selectVO.getData(TagGroupVO.class).getTagUsers());
            } else if (selectVO.getData(GroupVo.class) != null) {
                GroupVo groupVo = selectVO.getData(GroupVo.class);
                // blockingFirst waits on the calling thread until the member callback emits. An
                // error from that request is rethrown out of the callable and so reaches
                // confirmSelect's RequestCallback.
                list.addAll(Observable.<List<UserVo>>create(emitter -> fetchGroupUsers(groupVo, emitter))
                        .blockingFirst(Collections.emptyList()));
            }
            for (UserVo userVo : list) {
                users.put(userVo.getUid(), userVo);
            }
        }
        return new ArrayList<>(users.values());
    }

    /**
     * Walks depth-first within one organisation: a department's own users first, then each
     * sub-department's in turn. For example, D with users a and b and a sub-department E with user
     * c gives [a, b, c]. Null lookups add nothing and stop the descent.
     */
    private static void addBranchUsers(long orgId, long departmentId, List<UserVo> users) {
        List<UserVo> branchUsers = CoreManager.getInstance().getContactManager().getBranchUsers(orgId, departmentId);
        if (branchUsers != null) {
            users.addAll(branchUsers);
        }
        List<BranchVo> subBranches = CoreManager.getInstance().getContactManager().getSubBranches(orgId, departmentId);
        if (subBranches != null) {
            for (BranchVo subBranch : subBranches) {
                addBranchUsers(orgId, subBranch.departmentId, users);
            }
        }
    }


}
