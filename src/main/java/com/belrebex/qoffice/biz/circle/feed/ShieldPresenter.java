/*
 * Loads and saves the organization's shield settings, which are a set of users and departments,
 * through the OrgControlRepository singleton. Loading passes the repository's pair of user and
 * department lists straight to the view. Saving turns the chosen users and branches into id lists
 * before sending, then tells the view once the server accepts. In both paths, a failure only shows
 * a toast through the general error handler.
 */
package com.belrebex.qoffice.biz.circle.feed;

import android.util.Pair;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.qoffice.biz.circle.data.OrgControlRepository;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IBranchVo;

import java.util.ArrayList;
import java.util.List;

public class ShieldPresenter extends BasePresenter<ShieldView> {

    public void loadShieldSettings() {
        subscribe(OrgControlRepository.getInstance().loadOrgShieldList(), new RequestCallback<Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>>() {
            @Override
            public void onSuccess(Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>> pair) {
                getView().showShieldList(pair);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * A selection that fails the isNotEmpty check leaves its list empty, but that list is still
     * sent, so saving with nothing chosen sends two empty lists. User ids become strings: users 7
     * and 9 are sent as "7" and "9".
     */
    public void saveShieldSettings(ArrayList<UserVo> selectUserList, List<IBranchVo> selectOrgUnitList) {

        ArrayList<String> seList = new ArrayList<>();
        ArrayList<Long> branchList = new ArrayList<>();


        if (CollectionUtils.isNotEmpty(selectUserList)) {
            for (UserVo id : selectUserList) {
                seList.add(String.valueOf(id.getUserId()));
            }
        }

        if (CollectionUtils.isNotEmpty(selectOrgUnitList)) {
            for (IBranchVo branchVo : selectOrgUnitList) {
                branchList.add(branchVo.getDepartmentId());
            }
        }

        execute(OrgControlRepository.getInstance().setOrgShield2(seList, branchList), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                getView().onShieldChanged();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }
        });
    }
}
