package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.IntentWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiver picker: SelectPersonActivity opened on the members a screen already holds, which
 * answers the whole edited list under "userList" (the kept members and the new ones, without
 * those unticked; an empty list when all are unticked). The handed members are ordinary picks a
 * finger can untick, unless lockType is 1: then they stay ticked and locked, and bizType 1 hands
 * them back ahead of the new ones.
 */
public class SelectReceiverActivity extends SelectPersonActivity {

    public static void startForResult(Activity activity, int needType, int count, int selectMeType, int itemType,
                                      ArrayList<UserVo> selectedList, int requestCode) {
        start(activity, needType, count, selectMeType, itemType, null, selectedList, 0, requestCode);
    }

    public static void startForResult(Activity activity, int needType, int count, int selectMeType, int itemType,
                                      ArrayList<UserVo> unableList, ArrayList<UserVo> selectedList, int requestCode) {
        start(activity, needType, count, selectMeType, itemType, unableList, selectedList, 0, requestCode);
    }

    public static void start(Activity activity, int needType, int count, int selectMeType, int itemType,
                             ArrayList<UserVo> unableList, ArrayList<UserVo> selectedList, int lockType, int requestCode) {
        Intent intent = newIntent(activity, needType, count, selectMeType, itemType, selectedList, lockType);
        IntentWrapper.putExtra(intent, "unableList", unableList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultWithOrg(Activity activity, int needType, int count, int selectMeType, long orgId,
                                             String orgName, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        startForResult(activity, orgId, orgName, null, needType, count, selectMeType, itemType, selectedList, requestCode);
    }

    public static void startForResult(Activity activity, int needType, int count, int selectMeType, long orgId,
                                      String orgName, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        startForResult(activity, orgId, orgName, null, needType, count, selectMeType, itemType, selectedList, requestCode);
    }

    public static void start(Activity activity, int needType, int count, int selectMeType, long orgId,
                             String orgName, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        startForResult(activity, orgId, orgName, null, needType, count, selectMeType, itemType, selectedList, requestCode);
    }

    public static void start(Activity activity, long orgId, String orgName, ArrayList<Long> departs, int needType,
                             int count, int selectMeType, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        startForResult(activity, orgId, orgName, departs, needType, count, selectMeType, itemType, selectedList, requestCode);
    }

    public static void startForResult(Activity activity, long orgId, String orgName, ArrayList<Long> departs, int needType,
                                      int count, int selectMeType, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        Intent intent = newIntent(activity, needType, count, selectMeType, itemType, selectedList, 0);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("depart", departs);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent newIntent(Activity activity, int needType, int count, int selectMeType, int itemType,
                                    ArrayList<UserVo> selectedList, int lockType) {
        Intent intent = new Intent(activity, SelectReceiverActivity.class);
        intent.putExtra("bizType", 1);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        IntentWrapper.putExtra(intent, "selectedList", selectedList);
        intent.putExtra("defaultType", lockType == 0 ? 1 : 0);
        return intent;
    }

    /**
     * 确定 with every member unticked answers an empty list, which the callers take as "nobody".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.belrebex.hbcy.R.id.btn_confirm && getSelectedCount() == 0) {
            Intent intent = new Intent();
            IntentWrapper.putExtra(intent, "userList", new ArrayList<UserVo>());
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        super.onClick(v);
    }

    /**
     * Handed members a finger can untick (defaultType 1) keep 确定 enabled when all are unticked,
     * so that a tap reaches the empty answer above.
     */
    @Override
    protected void updateConfirmButton() {
        super.updateConfirmButton();
        List<UserVo> handed = IntentWrapper.getExtra(getIntent(), "selectedList");
        if (getIntent().getIntExtra("defaultType", 0) != 0 && handed != null && !handed.isEmpty()) {
            findViewById(com.belrebex.hbcy.R.id.btn_confirm).setEnabled(true);
        }
    }
}
