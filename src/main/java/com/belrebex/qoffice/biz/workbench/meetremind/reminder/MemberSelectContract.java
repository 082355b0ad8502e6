/*
 * Contract for a view that shows signed and unsigned member lists and is told when a finish
 * request succeeds.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;
import com.belrebex.router.model.MemberAble;

import java.util.List;

public interface MemberSelectContract {
    interface MemberSelectView extends BaseView {
        void showMembers(List<MemberAble> signList,List<MemberAble> unSignList);
        @Override
        void showError(String msg);
        void onSuccess();
    }
}
