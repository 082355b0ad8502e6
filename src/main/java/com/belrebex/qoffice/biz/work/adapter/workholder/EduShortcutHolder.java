/*
 * Shortcut card for education orgs. It shows the card name as the title, a class label whose text
 * and colours depend on the viewer's role, and then the shortcut grid through bindShortcuts with
 * no long-press callback. The label appears only when the card has a department id. Roles 1 and 4
 * read the class from the teacher class manager; any other role reads the class and user from the
 * parent class manager.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.db.generator.EDUUser;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

public class EduShortcutHolder extends BaseShortcutHolder {


    @BindView(R.id.tv_class)
    TextView mTvClass;

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;


    public EduShortcutHolder(View itemView, Activity act, RecyclerView.Adapter adapter) {
        super(itemView, act, adapter);
    }

    public void bindData(HomeCardVo vo) {
        // A null card changes nothing, so the views keep what an earlier bind set.
        if (vo == null) return;
        mTvTitle.setText(vo.getName());
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        // A department id of 0 hides the label, and it is blanked first so that hidden text is not
        // stale.
        if (vo.getDeptId() != 0) {
            // The label is blanked and shown before the lookups, so if a lookup finds nothing the
            // label stays visible but empty.
            mTvClass.setText("");
            mTvClass.setVisibility(View.VISIBLE);
            if (vo.getRoleId() == 1 ||
                    vo.getRoleId() == 4) {
                BranchVo clazz = CoreManager.getInstance().getTeacherClassManager().getClassBranch(orgId, vo.getDeptId());
                if (clazz != null) {
                    // Teacher labels show the class name, truncated with a limit of 10, in blue.
                    mTvClass.setText(AppUtils.truncate(clazz.name, 10));
                    mTvClass.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
                    mTvClass.setBackground(activity.getResources().getDrawable(R.drawable.work_class_teacher_bg));
                }
            } else {
                BranchVo branchVo = CoreManager.getInstance().getParentClassManager().getClassBranch(orgId, vo.getDeptId());
                // The uid must parse as a long; Long.valueOf throws NumberFormatException for any
                // non-numeric uid.
                if (branchVo != null && !TextUtils.isEmpty(vo.getUid())) {
                    EDUUser eduUser = CoreManager.getInstance().getParentClassManager().getUser(orgId, vo.getDeptId(),
                            Long.valueOf(vo.getUid()));
                    if (eduUser != null) {
                        // Parent labels join the class name and the user's name with two spaces,
                        // truncated with a limit of 15, in green.
                        String showStr = branchVo.name + "  " + eduUser.getName();
                        mTvClass.setText(AppUtils.truncate(showStr, 15));
                        mTvClass.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_a_green));
                        mTvClass.setBackground(activity.getResources().getDrawable(R.drawable.work_class_parent_bg));
                    }
                }
            }

        } else {
            mTvClass.setText("");
            mTvClass.setVisibility(View.GONE);
        }
        // A null or empty shortcut list leaves the grid container empty.
        bindShortcuts(vo.getShortCuts(), null);
    }

}
