/*
 * Lets an administrator create an organisation's group chat from a screen with one switch. It is
 * started with an org id, and onCreate asks the contacts group repository whether a group already
 * exists for that org. updateGroupState then shows either a fixed "created" value or an enabled
 * switch. Turning the switch on opens a confirm dialog, and confirming asks the IM repository to
 * create the group. Success moves the screen to the created state, while cancelling or a failure
 * turns the switch back off.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;

public class ChatConfigActivity extends SwipeBackActivity {

    @BindView(R.id.create_group_tip)
    TextView createGroupTip;
    @BindView(R.id.create_group_layout)
    View createGroupLayout;
    @BindView(R.id.create_group_item)
    ItemMenuView createGroupItem;
    private long orgId;

    /**
     * The org id travels as the "orgId" extra, which onCreate reads back with -1 as its default.
     */
    public static void start(Context context, long orgId) {
        Intent intent = new Intent(context, ChatConfigActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_config);
        ButterKnife.bind(this);
        initBack();
        orgId = getIntent().getLongExtra("orgId", -1);
        // finish() only schedules the close, so the rest of onCreate still runs with orgId -1.
        if (orgId == -1) {
            finish();
        }
        // A group is considered created when the repository returns a non-null group for this org
        // and parent id 0.
        boolean createState = DataRegistry.getInstance().getContactsGroupRepository().getOrgGroup(orgId, 0L) != null;
        updateGroupState(createState);
    }

    private void updateGroupState(boolean state) {
        // In the created state the switch is removed and its listener cleared, so nothing can
        // trigger a second creation.
        if (state) {
            createGroupItem.setHaveBtn(false);
            createGroupItem.setValue(getString(R.string.admin_group_created), false);
            createGroupItem.setSwitchButtonClickListener(null);
            createGroupTip.setText(R.string.admin_add_org_group_tip);
        } else {
            createGroupItem.setHaveBtn(true);
            // The switch is reset to off so the pending state starts unchecked even after a failed
            // attempt.
            createGroupItem.getSwitchBtn().setChecked(false);
            createGroupTip.setText(R.string.admin_create_group_tip);
            createGroupItem.setSwitchButtonClickListener(new ItemMenuView.OnSwitchClickListener() {
                @Override
                public void onSwitchClick(boolean checked) {
                    confirmCreateGroup();
                }
            });
        }
    }

    private void confirmCreateGroup() {
        showConfirmDialog(getString(com.belrebex.base.R.string.create_org_group_tip), new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                showProgressDialog();
                // The same parent id 0 is used as in the existence check in onCreate. The
                // callback's data is cast to Long, so a result of another type would throw.
                DataRegistry.getInstance().getImRepository().createOrgGroup(orgId, 0L, new DataCallback() {
                    @Override
                    public void onDataReceived(Object data) {
                        onGroupCreated((Long) data);
                    }

                    public void onGroupCreated(Long gid) {
                        hideProgressDialog();
                        updateGroupState(true);
                        ToastUtils.show(ChatConfigActivity.this, getString(com.belrebex.base.R.string.create_org_group_success));
                    }

                    @Override
                    public void onException(int errorCode, String errorMessage) {
                        hideProgressDialog();
                        // On failure the switch goes back to off so it matches the unchanged
                        // server state.
                        createGroupItem.getSwitchBtn().setChecked(false);
                        ToastUtils.show(ChatConfigActivity.this, errorMessage);
                    }
                });
            }
        });
    }

    private void showConfirmDialog(String msg, CommonDialog.OnConfirmListener confirmListener) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleAndDesc("", msg);
        dialog.setCancelListener(new CommonDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                // Cancelling also turns the switch off, since the user flipped it on to open this
                // dialog.
                createGroupItem.getSwitchBtn().setChecked(false);
            }
        });
        dialog.setConfirmListener(confirmListener);
        dialog.show();
    }
}
