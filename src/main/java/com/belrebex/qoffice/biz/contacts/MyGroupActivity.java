/*
 * Shows the user's groups and either opens a group's chat or sends content into a chosen group.
 * One of three start methods supplies the content, a single message, a message list or a file,
 * together with a fromOutside flag, and the caller gets RESULT_OK back once a send finishes.
 * onCreate reads those extras, sets up the list, and subscribes to the group repository. Each
 * emission refills the shared groups list, dropping groups whose isSecurit() is true when
 * forwarding messages or when fromOutside is set, then sorts it and refreshes the adapter. A tap
 * on a row either opens the chat or leads through a dialog to forwardToGroup or sendToGroup.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.widget.dialog.ForwardResultDialog;
import com.belrebex.core.widget.dialog.ForwardSelectDialog;
import com.belrebex.core.widget.dialog.ShareDialog;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.contacts.adapter.MyGroupAdapter;
import com.belrebex.qoffice.biz.contacts.data.impl.GroupCache;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.main.MainActivity;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//我的群
public class MyGroupActivity extends SwipeBackActivity {

    private RecyclerView recyclerView;
    private MyGroupAdapter adapter;
    private ForwardMessageVo forwardMessage;
    private ArrayList<ForwardMessageVo> forwardMessageList;
    private BaseFileInfo baseFileInfo;
    private List<GroupVo> groups = new ArrayList<>();

    private boolean fromOutside = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_group);

        // Each start method sets only one of message, messageList or baseFileInfo, so the other
        // two read as null here.
        forwardMessage = getIntent().getParcelableExtra("message");
        baseFileInfo = (BaseFileInfo) getIntent().getSerializableExtra("baseFileInfo");
        forwardMessageList = getIntent().getParcelableArrayListExtra("messageList");
        // Defaults to false, so a caller that omits the flag gets the filtering rules for an
        // in-app start.
        fromOutside = getIntent().getBooleanExtra("fromOutside", false);
        initBack();

        setupList();
        loadGroups();
    }

    /**
     * The caller receives RESULT_OK under requestCode once the content has been sent to a group.
     */
    public static void startForMessage(Activity activity, ForwardMessageVo message,  int requestCode, boolean isSend, boolean fromOutside) {
        Intent intent = new Intent(activity, MyGroupActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("isSend", isSend);
        intent.putExtra("fromOutside", fromOutside);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForMessages(Activity activity, ArrayList<ForwardMessageVo> messageList, int requestCode, boolean isSend, boolean fromOutside) {
        Intent intent = new Intent(activity, MyGroupActivity.class);
        intent.putParcelableArrayListExtra("messageList", messageList);
        intent.putExtra("isSend", isSend);
        intent.putExtra("fromOutside", fromOutside);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForFile(Activity activity, BaseFileInfo baseFileInfo, int requestCode, boolean isSend, boolean fromOutside) {
        Intent intent = new Intent(activity, MyGroupActivity.class);
        intent.putExtra("baseFileInfo", baseFileInfo);
        intent.putExtra("isSend", isSend);
        intent.putExtra("fromOutside", fromOutside);
        activity.startActivityForResult(intent, requestCode);
    }

    private void setupList() {
        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same groups list, so showGroups must change it in place;
        // assigning a new list would leave the adapter showing the old one.
        adapter = new MyGroupAdapter(this, groups,itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void loadGroups() {
        // The subscription goes into disposables. Errors are shown in a toast, and the list keeps
        // whatever it showed before, which is empty at first.
        disposables.add(DataRegistry.getInstance().getContactsGroupRepository().getGroups()
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(final Throwable e) {
                        ErrorHandlers.handleGeneralError(e,
                                (code, message) -> ToastUtils.show(MyGroupActivity.this, message));
                    }

                    @Override
                    public void onNext(final Object value) {
                        // Each emission is treated as a List of GroupVo and replaces what is on
                        // screen.
                        onGroupsLoaded((List<GroupVo>) value);
                    }

                    public void onGroupsLoaded(List<GroupVo> groupVos) {
                        showGroups(groupVos);
                    }
                })
        );
    }

    private void showGroups(List<GroupVo> list) {
        // A null emission leaves the list as it was.
        if (list == null)
            return;
        // Clearing before refilling makes each emission replace the contents rather than add to
        // them.
        groups.clear();
        // With fromOutside true the groups are always filtered; with it false they are filtered
        // only when a message or message list is being forwarded, so a file send or plain browsing
        // shows every group.
        if (!fromOutside) {
            if (forwardMessage != null || !CollectionUtils.isEmpty(forwardMessageList)) {
                //收滤掉保密群
                for (GroupVo g : list) {
                    if (!g.isSecurit())  groups.add(g);
                }
            } else {
                groups.addAll(list);
            }
        } else {
            //收滤掉保密群
            for (GroupVo g : list) {
                if (!g.isSecurit()) groups.add(g);
            }
        }

        // Sorting happens after filtering, so the adapter sees the final order in one notify.
        Collections.sort(groups, GroupCache.groupComparator);

        adapter.notifyDataSetChanged();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.onEvent(AnalyticsEvents.MY_GROUP_ITEM_CLICK);
            // The row index comes from the view's tag; a value outside 0..size-1, such as 5 when
            // only 3 groups are listed, is ignored.
            int index = (Integer) v.getTag();
            if (index < 0 || index >= groups.size()) {
                return;
            }

            GroupVo groupVo = groups.get(index);
            // Any forward payload, a message, a list or a file, leads to the send dialogs; with
            // none, the tap just opens the group's chat.
            if (forwardMessage != null || !CollectionUtils.isEmpty(forwardMessageList) || baseFileInfo != null) {
                onGroupChosen(groupVo);
            } else {
                ChatDetailActivity.start(MyGroupActivity.this, String.valueOf(groupVo.cid), 2);
            }
        }
    };

    private void onGroupChosen(final GroupVo groupVo) {
        // Only a single message started with fromOutside and whose type is 10 gets the share
        // dialog, whose callback also passes along any text the user adds.
        if (forwardMessage != null && fromOutside && forwardMessage.getType()==10) {
            ShareDialog shareDialog = new ShareDialog(this,  msgString -> forwardToGroup(groupVo, msgString), forwardMessage);
            if(!shareDialog.isShowing())
                shareDialog.show();
        } else {
            // Every other case gets a confirmation dialog showing the group's avatar and name, and
            // confirming calls sendToGroup.
            ForwardSelectDialog dialog = new ForwardSelectDialog(this, () -> sendToGroup(groupVo));
            dialog.showGroupAvatar(groupVo.cid, groupVo.name);
            if(!dialog.isShowing())
                dialog.show();
        }
    }

    private void forwardToGroup(final GroupVo groupVo,String msg) {
        // Uses the existing conversation for the group's cid when there is one; otherwise a new
        // one is built from the group.
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(String.valueOf(groupVo.cid));
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.fromGroup(groupVo);
        }
        // The forwarded message is sent first, and any extra text from the share dialog follows as
        // a separate text message.
        conversation.forwardMessage(forwardMessage, false, false);
        if(!TextUtils.isEmpty(msg)){
            conversation.sendText(msg,
                    false,
                    null,
                    null,
                    false,
                    false);
        }
        // Both choices end with RESULT_OK and finish; going home also starts MainActivity first.
        ForwardResultDialog.OnResultListener listener = new ForwardResultDialog.OnResultListener() {
            @Override
            public void onGoHome() {
                MainActivity.start(MyGroupActivity.this);
                setResult(Activity.RESULT_OK);
                finish();

            }

            @Override
            public void onBack() {
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        // forwardMessage is non-null here, because this method is reached only through the share
        // dialog branch, which requires it.
        ForwardResultDialog dialog = new ForwardResultDialog(this, listener, forwardMessage.getAssistant().getFrom());
        dialog.show();
    }

    private void sendToGroup(final GroupVo groupVo) {
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(String.valueOf(groupVo.cid));
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.fromGroup(groupVo);
        }
        // Checked in order: a single message wins, then a non-empty list, then a file, so only the
        // first one present is sent.
        if (forwardMessage != null) {
            conversation.forwardMessage(forwardMessage, false, false);
        } else if (!CollectionUtils.isEmpty(forwardMessageList)) {
            conversation.forwardMessages(forwardMessageList);
        } else if (baseFileInfo != null) {
            conversation.sendFile(baseFileInfo);
        }
        // The success toast and finish come right after the content is handed to the conversation;
        // nothing here waits for the send itself to finish.
        ToastUtils.show(this, this.getString(R.string.send_success));
        setResult(Activity.RESULT_OK);
        finish();
    }
}
