/*
 * Builds a group's detail screen from the locally stored group for the "cid" extra, then wires
 * each row to the IM repository or to another screen. The cid serves as a string for chat calls
 * and as a long group id for group calls, so it must be a decimal number. Whether the current user
 * created the group decides three things: the admin row, the upgrade row, and whether quitting
 * dismisses the group or only leaves it. The switch states are set before their listeners are
 * attached, so showing them sends nothing.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * The details of a group chat, opened from its title bar: the group's name (which a tap renames),
 * notice and member count, the entries to its members, management and the upgrade to an organisation's group (for its creator), files and
 * background, the pin and mute switches, clearing the chat's messages, and quitting: the creator
 * dismisses the group, another member leaves it.
 */
public class GroupChatDetailActivity extends SwipeBackActivity {

    public static void start(Activity activity, String cid) {
        Intent intent = new Intent(activity, GroupChatDetailActivity.class);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        final String cid = getIntent().getStringExtra("cid");
        // Long.valueOf throws NumberFormatException for a null or non-numeric cid, so onCreate
        // fails with one.
        final long gid = Long.valueOf(cid);
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(gid);
        final TextView name = (TextView) findViewById(R.id.chat_detail_name);
        boolean creator = false;
        // With no stored group, the labels keep their layout text and the user counts as not the
        // creator.
        if (group != null) {
            name.setText(group.name);
            ((TextView) findViewById(R.id.chat_detail_members)).setText(getString(R.string.chat_detail_member_count, group.memberCount));
            ((TextView) findViewById(R.id.chat_detail_notice)).setText(getString(R.string.chat_detail_notice,
                    group.notice == null ? "" : group.notice));
            // The creator test compares the current user's id with the group's createId.
            creator = AccountManager.getInstance().getUserId().equals(group.createId);
        }
        // Because creator stays false when group is null, the upgrade check below never reads
        // orgId from a null group.
        findViewById(R.id.chat_detail_admin).setVisibility(creator ? View.VISIBLE : View.GONE);
        // A group of no organisation yet can be made one of its creator's organisations.
        findViewById(R.id.chat_detail_upgrade).setVisibility(creator && group.orgId == 0
                && !AccountManager.getInstance().getOrganizations().isEmpty() ? View.VISIBLE : View.GONE);
        // The upgrade screen gets the user's organisations, the group id and 1.
        findViewById(R.id.chat_detail_upgrade).setOnClickListener(v -> SelectCreateGroupOrgActivity.startWithGroup(this,
                AccountManager.getInstance().getOrganizations(), gid, 1));
        // A final copy lets the quit listener use the creator result.
        final boolean dismiss = creator;
        name.setOnClickListener(v -> rename(gid, name));
        findViewById(R.id.chat_detail_members).setOnClickListener(v -> GroupMemberActivity.start(this, gid));
        findViewById(R.id.chat_detail_admin).setOnClickListener(v -> GroupDetailAdminActivity.start(this, gid));
        findViewById(R.id.chat_detail_files).setOnClickListener(v -> ChatFileManagerActivity.openFileManager(this, cid));
        findViewById(R.id.chat_detail_background).setOnClickListener(v -> SelectBackgroudActivity.start(this, cid, 2));
        MessageDataSource chat = DataRegistry.getInstance().getImRepository().openChat(cid);
        CheckBox top = (CheckBox) findViewById(R.id.chat_detail_top);
        CheckBox mute = (CheckBox) findViewById(R.id.chat_detail_mute);
        top.setChecked(chat != null && chat.isLoading());
        mute.setChecked(chat != null && chat.isMuted());
        // The pin box sends the name label's current text along with the new state.
        top.setOnCheckedChangeListener((v, checked) ->
                DataRegistry.getInstance().getImRepository().setGroupSetting(gid, name.getText().toString(), checked));
        // Success needs nothing more. A failure goes to DataCallback2's handling, and the box
        // keeps the user's choice.
        mute.setOnCheckedChangeListener((v, checked) ->
                DataRegistry.getInstance().getImRepository().setSessionMuted(cid, checked, new DataCallback2<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                    }
                }));
        findViewById(R.id.chat_detail_clear).setOnClickListener(v ->
                DataRegistry.getInstance().getImRepository().clearSession(cid, new DataCallback2<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        ToastUtils.show(GroupChatDetailActivity.this, R.string.chat_detail_cleared);
                    }
                }));
        // One callback serves both dismiss and quit; the screen closes only once the repository
        // reports success.
        findViewById(R.id.chat_detail_quit).setOnClickListener(v -> {
            DataCallback2<Void> done = new DataCallback2<Void>(this) {
                @Override
                protected void onDataSuccess(Void data) {
                    finish();
                }
            };
            if (dismiss) {
                DataRegistry.getInstance().getImRepository().dismissGroup(cid, done);
            } else {
                DataRegistry.getInstance().getImRepository().quitGroup(cid, done);
            }
        });
    }

    /**
     * Opens a dialog prefilled with the current name; the label changes only after updateGroupName
     * succeeds.
     */
    private void rename(long gid, TextView name) {
        final EditText input = new EditText(this);
        input.setText(name.getText());
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.chat_detail_rename));
        dialog.setCustomView(input);
        dialog.setConfirmListener(() -> {
            final String newName = input.getText().toString().trim();
            // A blank or all-space name sends nothing.
            if (TextUtils.isEmpty(newName)) {
                return;
            }
            DataRegistry.getInstance().getImRepository().updateGroupName(gid, newName, new DataCallback2<Void>(this) {
                @Override
                protected void onDataSuccess(Void data) {
                    name.setText(newName);
                }
            });
        });
        dialog.show();
    }
}
