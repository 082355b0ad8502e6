/*
 * Renders an administration menu for an organization or one of its departments and runs the chosen
 * actions. bind stores the organization, department, role, callback and mode. For modes 2 and 3 it
 * then rebuilds the items through refreshMenu, which chooses them from the department's member
 * count and sub-branches; mode 2 makes the items active, while mode 3 greys them out with no
 * listeners. Each item is inflated by createMenuItem. Deleting a department goes through a
 * confirmation dialog, calls AdminApi off the main thread, and on success asks the callback to
 * refresh.
 */
package com.belrebex.qoffice.biz.main.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.admin.ui.AddOrEditDeptmentActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.view.ContactsAdminHeaderMenu;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContactsAdminMenu extends LinearLayout {

    @BindView(R.id.menu_layout)
    View menuLayout;

    @BindView(R.id.menu_item_layout)
    LinearLayout itemLayout;

    @BindView(com.belrebex.didi.R.id.line)
    View line;

    /**
     * Kept for inflating items, reading strings and starting screens after construction.
     */
    private Context context;

    /**
     * A deptId of 0 means the menu acts on the organization itself; other values name a department
     * within orgId.
     */
    private long orgId;
    private long deptId;
    private String deptName;
    private String title;
    private int role;
    private int mode;
    private ContactsAdminHeaderMenu.HeaderCallback callback;

    public ContactsAdminMenu(Context context) {
        this(context, null);
    }

    public ContactsAdminMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactsAdminMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the menu layout into this view, so the bound fields live inside it.
        View root = inflater.inflate(R.layout.activity_contacts_admin_menu, this);
        ButterKnife.bind(this, root);
        this.context = context;
    }

    public void bind(long orgId,
                     String title,
                     long deptId,
                     String deptName,
                     int role,
                     ContactsAdminHeaderMenu.HeaderCallback callback,
                     int mode) {
        // The menu is made visible for every mode, but items are rebuilt only for mode 2 or 3; any
        // other mode keeps whatever items itemLayout already holds.
        menuLayout.setVisibility(VISIBLE);
        this.orgId = orgId;
        this.deptId = deptId;
        this.mode = mode;
        this.title = title;
        this.deptName = deptName;
        this.callback = callback;
        this.role = role;
        // Both modes hide the divider line; mode 2 passes canClick true and mode 3 passes false.
        if (mode == 2 || mode == 3) {
            line.setVisibility(View.GONE);
            if (mode == 2) {
                refreshMenu(true);
            } else if (mode == 3) {
                refreshMenu(false);
            }
        }
    }

    private void refreshMenu(boolean canClick) {
        // Clearing first lets bind run repeatedly without stacking duplicate items.
        itemLayout.removeAllViews();
        if (deptId == 0) {
            addPrimaryItems(canClick);
        } else {
            BranchVo deptVO = CoreManager.getInstance().getContactsManager().getBranch(orgId, deptId);
            List<BranchVo> deptVos = CoreManager.getInstance().getContactsManager().getSubBranches(orgId, deptId);
            // A department with members or sub-branches gets the add and edit items only. Example:
            // deptId 5 with userCounts 0, no sub-branches and mode 2 takes the else branch and
            // gets add member, add department, edit and delete. A branch the contacts manager
            // cannot find also lands in the else branch.
            if (deptVO != null && (deptVO.userCounts > 0 || CollectionUtils.isNotEmpty(deptVos))) {
                addPrimaryItems(canClick);
                addEditItem(canClick);
            } else {
                addPrimaryItems(canClick);
                addEditItem(canClick);
                // Mode 3 never shows the delete item, not even greyed out.
                if (mode != 3) {
                    addDeleteItem(canClick);
                }
            }
        }
    }

    private void addPrimaryItems(boolean canClick) {
        // When canClick is false, each item gets the _unpress icon and no listener, so
        // createMenuItem also gives it no pressed background.
        itemLayout.addView(createMenuItem(canClick, context.getString(com.belrebex.hbcy.R.string.admin_add_member),
                canClick ? com.belrebex.hbcy.R.drawable.manage_add_staff : com.belrebex.hbcy.R.drawable.manage_add_staff_unpress,
                canClick ? new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics event tells department level (deptId above 0) apart from
                        // organization level.
                        if (deptId > 0) {
                            Analytics.onEvent(AnalyticsEvents.ADMIN_ADD_MEMBER_DEPT);
                        } else {
                            Analytics.onEvent(AnalyticsEvents.ADMIN_ADD_MEMBER_ORG);
                        }
                        AppHelper.showAddUserDialog(context, orgId, deptId, deptName);
                    }
                } : null));
        itemLayout.addView(createMenuItem(canClick, context.getString(com.belrebex.hbcy.R.string.admin_add_dept),
                canClick ? com.belrebex.hbcy.R.drawable.manage_add_dep : com.belrebex.hbcy.R.drawable.manage_add_dep_unpress,
                canClick ? new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deptId > 0) {
                            Analytics.onEvent(AnalyticsEvents.ADMIN_ADD_DEPT_SUB);
                        } else {
                            Analytics.onEvent(AnalyticsEvents.ADMIN_ADD_DEPT_ORG);
                        }
                        AddOrEditDeptmentActivity.start(context, orgId, deptId, deptName, false);
                    }
                } : null));
        // The set-admin item appears only at organization level and only for role 2 or 0; it opens
        // a web page scoped to orgId.
        if ((role == 2 || role == 0) && deptId == 0) {
            itemLayout.addView(createMenuItem(canClick, context.getString(com.belrebex.hbcy.R.string.admin_set_admin),
                    canClick ? com.belrebex.hbcy.R.drawable.manage_set_admin : com.belrebex.hbcy.R.drawable.manage_set_admin_unpress,
                    canClick ? new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonWebViewActivity.startWithOrgId(context,
                                    "https://admin.portal.example/htmls/admin-role/admin/index.html", orgId);
                        }
                    } : null));
        }
    }

    private void addEditItem(boolean canClick) {
        itemLayout.addView(createMenuItem(canClick, context.getString(com.belrebex.hbcy.R.string.admin_edit_dept),
                canClick ? com.belrebex.hbcy.R.drawable.manage_edit : com.belrebex.hbcy.R.drawable.manage_edit_unpress,
                canClick ? new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddOrEditDeptmentActivity.start(context, orgId, deptId, deptName, true);
                        Analytics.onEvent(AnalyticsEvents.ADMIN_EDIT_DEPT);
                    }
                } : null));
    }

    private void addDeleteItem(boolean canClick) {
        itemLayout.addView(createMenuItem(canClick, context.getString(com.belrebex.hbcy.R.string.admin_delete_from_dept),
                canClick ? com.belrebex.hbcy.R.drawable.manage_delete : com.belrebex.hbcy.R.drawable.manage_delete_unpress,
                canClick ? new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.onEvent(AnalyticsEvents.ADMIN_DELETE_DEPT);
                        showDeleteDialog();
                    }
                } : null));
    }

    private View createMenuItem(boolean canClick, String title, int icon, OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.activity_contacts_admin_menu_item, itemLayout, false);
        SimpleDraweeView iconImage = (SimpleDraweeView) root.findViewById(R.id.menu_icon);
        TextView menuTv = (TextView) root.findViewById(R.id.menu_tv);
        menuTv.setText(title);
        menuTv.setTextColor(ContextCompat.getColor(context, canClick ? R.color.c_666666 : com.belrebex.didi.R.color.c_gray3));
        iconImage.setImageURI(Uri.parse("res:///" + icon));
        root.setOnClickListener(listener);
        // Only items with a listener get the click-feedback background.
        root.setBackground(listener == null ? null : getResources().getDrawable(com.belrebex.didi.R.drawable.white_item_click));
        return root;
    }

    @Override
    public void setVisibility(int visibility) {
        menuLayout.setVisibility(visibility);
    }

    private void showDeleteDialog() {
        CommonDialog commonDialog = new CommonDialog(context);
        // Confirming logs the confirm event and then starts the delete; cancel has no extra
        // action.
        commonDialog.setConfirmListener(() -> {
            onDeleteConfirmed();
        });
        // The title is empty; the description is the confirm text formatted with the department
        // name.
        commonDialog.setTitleAndDesc("", context.getString(com.belrebex.hbcy.R.string.admin_del_dept_confirm, deptName));
        commonDialog.setCancelText(context.getString(R.string.cancel));
        commonDialog.setCancelListener(null);
        commonDialog.setConfirmText(context.getString(R.string.delete));
        commonDialog.show();
    }

    private void onDeleteConfirmed() {
        Analytics.onEvent(AnalyticsEvents.ADMIN_DELETE_DEPT_CONFIRM);
        deleteDept();
    }

    private void deleteDept() {
        // The request runs on the io scheduler and reports on the main thread, so the callback and
        // the toast are touched on the UI thread; the Disposable passed to onSubscribe is not
        // stored.
        new AdminApi().deleteDepartment(orgId, deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // On success the host refreshes through the callback; nothing happens if
                        // no callback was given.
                        if (callback != null) {
                            callback.onRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // handleServerError passes a code and a message to showErrorMessage.
                        ErrorHandlers.handleServerError(e, this::showErrorMessage);
                    }

                    private void showErrorMessage(Integer code, String errMsg) {
                        String msgTip = errMsg;
                        // When the server message contains this particular text, a localized error
                        // string is shown in its place; otherwise the server text is shown as it
                        // came.
                        if (errMsg.contains("请删除部门下面的人员")) {
                            msgTip = context.getString(com.belrebex.hbcy.R.string.admin_del_dept_error);
                        }
                        ToastUtils.show(context, msgTip);
                    }
                });
    }
}
