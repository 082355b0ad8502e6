package com.belrebex.qoffice.biz.contacts.selectperson.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.data.impl.TagGroupRepository;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.selectable.AppointBranchesSelectable;
import com.belrebex.qoffice.biz.contacts.selectperson.model.selectable.StringSelectable;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the items for one selection fragment and always hands the result to the view through
 * showSelectItems.
 */
public class SelectPersonPresenter extends BasePresenter<SelectPersonView> {

    /**
     * Dispatches on the fragment type. Unknown types report an error to the view. Types 13 to 15
     * call nothing, so the view keeps what it already shows.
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
     * Shows the fragment's own list as is, without loading anything.
     */
    private void showPreselectedList(SelectFragmentVO fragment, SelectRuleVO rule) {
        getView().showSelectItems(fragment.getList());
    }

    private void showSelectedList(SelectFragmentVO fragment, SelectRuleVO rule) {
        getView().showSelectItems(fragment.getList());
    }

    private void loadGroups(SelectFragmentVO fragment, SelectRuleVO rule) {
        subscribe(DataRegistry.getInstance().getContactsGroupRepository().getGroupList(), new RequestCallback<List<GroupVo>>() {
            @Override
            public void onSuccess(List<GroupVo> groupVoList) {
                List<SelectVO> list = new ArrayList<>();
                // A null or empty group list still reaches the view as an empty list.
                if (CollectionUtils.isNotEmpty(groupVoList)) {
                    for (GroupVo groupVo : groupVoList) {
                        // Groups are wrapped as type 6 entries only when the fragment type is 4.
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
                ErrorHandlers.handleGeneralError(e, (errCode, errDesc) -> getView().showError(errDesc));
            }
        });
    }

    private void loadGroupUsers(SelectFragmentVO fragment, SelectRuleVO rule) {
        // With no fragment or no group, the view receives null rather than an empty list, so
        // showSelectItems must accept null.
        if (fragment == null || fragment.getRealData(GroupVo.class) == null) {
            getView().showSelectItems(null);
            return;
        }
        GroupVo groupVo = fragment.getRealData(GroupVo.class);
        // The callback-based member lookup is wrapped in an Observable so it goes through
        // subscribe like the other loaders.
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


    private void fetchGroupUsers(GroupVo groupVo, ObservableEmitter<List<UserVo>> emitter) throws Exception {
        DataRegistry.getInstance().getImRepository().getGroupMembers(String.valueOf(groupVo.cid), new DataCallback<List<UserVo>>() {

            @Override
            public void onDataReceived(List<UserVo> list) {
                // Null or empty results are replaced with an empty list, because RxJava does not
                // allow null to be passed to onNext.
                if (!CollectionUtils.isNotEmpty(list)) {
                    list = Collections.emptyList();
                }
                emitter.onNext(list);
                // Exactly one value is emitted, then the stream completes.
                emitter.onComplete();
            }

            @Override
            public void onException(int errorCode, String errMsg) {
                // Callback failures reach the subscriber as an AceException carrying the original
                // code and message.
                emitter.onError(new AceException(errorCode, errMsg));
            }
        });
    }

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

    private void loadTagUsers(SelectFragmentVO fragment, SelectRuleVO rule) {
        // Same null rule as loadGroupUsers: no fragment or no tag group sends null to the view.
        if (fragment == null || fragment.getRealData(TagGroupVO.class) == null) {
            getView().showSelectItems(null);
            return;
        }
        TagGroupVO tagGroupVO = fragment.getRealData(TagGroupVO.class);
        // The tag users are already held by the group, so this list is built synchronously with no
        // subscription.
        List<SelectVO> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tagGroupVO.getTagUsers())) {
            for (UserVo userVo : tagGroupVO.getTagUsers()) {
                list.add(new SelectVO(5, userVo));
            }
        }
        getView().showSelectItems(list);
    }

    private void loadFrequentUsers(SelectFragmentVO fragment, SelectRuleVO rule) {
        List<FrequentUserVo> frequentUserVoList = DataRegistry.getInstance().getContactsDeptRepository().getFrequentUsers();
        List<SelectVO> list = new ArrayList<>();
        // The select-all entry (type 8) is added before the users only when at least one frequent
        // user exists. An empty result therefore shows no lone select-all row.
        if (CollectionUtils.isNotEmpty(frequentUserVoList)) {
            list.add(new SelectVO(8, new StringSelectable("全选")));
            for (FrequentUserVo userVo : frequentUserVoList) {
                list.add(new SelectVO(5, userVo));
            }
        }
        getView().showSelectItems(list);
    }

    private void loadAppointBranches(SelectFragmentVO fragment, SelectRuleVO rule) {
        Observable<EventQueryOrgItems> observable;
        SelectVO data = fragment.getData();
        // Both invalid-input paths become Observable.error, so they reach onError and the view
        // through the same path as a failed request.
        if (data == null) {
            observable = Observable.error(new AceException("程序出现异常"));
        } else {
            //指定部门下的成员处理
            AppointBranchesSelectable appointBranchesSelectable = data.getData(AppointBranchesSelectable.class);
            if (CollectionUtils.isEmpty(appointBranchesSelectable.getDepartList())) {
                observable = Observable.error(new AceException("程序出现异常"));
            } else {
                // A list holding only 0 loads department 0 with getBranchItems. For example, [0]
                // gives getBranchItems(orgId, 0), while [0, 12] gives getAppointBranchItems with
                // both ids.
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
                        List<SelectVO> list = new ArrayList<>();
                        //符合条件是在组织架构和通迅录显示全选
                        if ((CollectionUtils.isNotEmpty(eventQueryOrgItems.userVoList) || CollectionUtils.isNotEmpty(eventQueryOrgItems.branchVoList))
                                && rule.isMultipleChoice()) {
                            // Select-all is added only for multiple choice and only when at least
                            // one user or branch came back.
                            list.add(new SelectVO(8, new StringSelectable("全选")));
                        }
                        // Here users are listed before branches. loadBranchUsers uses the opposite
                        // order.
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
                        // The base onError runs first, then the error is mapped to a message for
                        // the view.
                        super.onError(e);
                        ErrorHandlers.handleGeneralError(e, (errCode, errDesc) -> getView().showError(errDesc));
                    }
                });
    }

    private void loadBranchUsers(SelectFragmentVO fragment, SelectRuleVO rule) {
        // Both ids stay 0 when the fragment holds neither a branch nor an organization. An
        // organization alone loads its department 0.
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
                        // Branches come before users, the reverse of loadAppointBranches.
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

    private void ignoreFragment(SelectFragmentVO fragment, SelectRuleVO rule) {

    }


}
