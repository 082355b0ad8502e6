/*
 * Lists the people on a mail, lets the user search them, open a contact or write to one, and start
 * a call, a chat or the goYban flow with them. The list and subject arrive as intent extras, while
 * the shared mail object travels through the static sharedMailVo, set in start and cleared in
 * onDestroy. After the adapter is built, a background task matches each untitled entry to a
 * contact by email and stores the match on that entry. The user lists for the title actions are
 * built only from entries that carry a contact. Picker results come back through onActivityResult
 * to start a call or a reminder.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.PeopleListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.util.MailUtil;
import com.belrebex.mail.vo.PeopleListVo;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.MailFeatureService;
import com.belrebex.router.service.MemoNavigator;
import com.belrebex.router.model.IUserVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleListActivity extends MailBaseActivity implements PeopleListAdapter.PeopleListAdapterListener {

    /**
     * Parsed from the session user id and compared with contact ids to drop the current user where
     * needed.
     */
    private long currentUid;

    private IUserVo currentUser;

    /**
     * Static, so the object reaches this screen without being put in the intent; start sets it and
     * onDestroy clears it.
     */
    public static MailShareVO sharedMailVo = null;
    @BindView(R.id.title_more)
    View titleMore;

    @BindView(R.id.title_chat)
    View titleChat;

    @BindView(R.id.title_phone)
    View titlePhone;

    private ImageView deleteButton;

    private EditText searchEdit;

    private List<PeopleListVo> peopleList;
    private List<PeopleListVo> fromPeopleList;

    /**
     * Reused buffer, cleared before each search and handed to the adapter.
     */
    private List<PeopleListVo> searchResults = new ArrayList<>();

    private String subject;

    private PeopleListAdapter adapter;

    private ListView                searchListView;
    private Account                 account;
    private ListView                peopleListView;
    /**
     * Maps email to matched contact and is filled by queryUsersByMail; a repeated email overwrites
     * the earlier match. Only its size is read, to decide whether to refresh the adapter.
     */
    private Map<String, IUserVo>    userMailMap = new HashMap<>();

    public static void start(Activity context, Account account, List<PeopleListVo> list, List<PeopleListVo>
            fromList, String subject, MailShareVO sharedMailVo) {
        Intent intent = new Intent(context, PeopleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Account", account);
        bundle.putSerializable("data", (Serializable) list);
        bundle.putSerializable("fromPerson", (Serializable) fromList);
        bundle.putString("subject", subject);
        intent.putExtras(bundle);
        // Set before startActivity so the value is in place by the time the new activity's
        // onCreate runs.
        PeopleListActivity.sharedMailVo = sharedMailVo;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: initIntentData fills peopleList and initViews finds
        // peopleListView, and initAdapter needs both.
        MailManager.getInstance().prepare();
        setContentView(R.layout.activity_people_list);
        initUser();
        ButterKnife.bind(this);
        initBack();
        initIntentData();
        initViews();
        initAdapter();
    }

    private void initUser() {
        // Long.valueOf throws NumberFormatException if the session id is not numeric.
        currentUid = Long.valueOf(UserSession.getInstance().getUserId());
        currentUser = Router.getService(ContactService.class, "").getUserByUid(currentUid);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        account = (Account) intent.getSerializableExtra("Account");
        peopleList = (List<PeopleListVo>) intent.getSerializableExtra("data");
        fromPeopleList = (List<PeopleListVo>) intent.getSerializableExtra("fromPerson");
        subject = intent.getStringExtra("subject");
    }

    /**
     * getUsers(true) keeps the current user, while false removes the entry keyed by currentUid.
     */
    private List<IUserVo> getUsers(boolean isImages) {
        List<IUserVo> users = new ArrayList<>();
        Map<Long, IUserVo> map = buildUserMap();
        if (!isImages) {
            map.remove(currentUid);
        }

        users.addAll(map.values());
        return users;
    }

    /**
     * Keyed by user id, so a contact listed twice appears once, with the later entry winning;
     * entries without a contact are skipped.
     */
    private Map<Long, IUserVo> buildUserMap() {
        Map<Long, IUserVo> map = new HashMap<>();
        for (int i = 0; i < peopleList.size(); i++) {
            if (peopleList.get(i).getUserVo() != null) {
                map.put(peopleList.get(i).getUserVo().getUserId(), peopleList.get(i).getUserVo());
            }
        }

        return map;
    }

    @OnClick(R.id.title_phone)
    void goCall() {
        Analytics.onEvent(AnalyticsEvents.MAIL_PEOPLE_CALL);
        List<IUserVo> list = new ArrayList<>();
        // Unlike getUsers(false), this keeps the current user in the list, and currentUser is also
        // passed separately.
        list.addAll(buildUserMap().values());
        MailUtil.startCall(PeopleListActivity.this, list, currentUser, subject, true);
    }

    @OnClick(R.id.title_chat)
    void goChat() {
        Analytics.onEvent(AnalyticsEvents.MAIL_PEOPLE_CHAT);
        List<IUserVo> list = new ArrayList<>();
        list.addAll(buildUserMap().values());
        MailUtil.startChat(PeopleListActivity.this, list, currentUser, subject, true, sharedMailVo);
    }

    @OnClick(R.id.title_more)
    void goYban() {
        Analytics.onEvent(AnalyticsEvents.MAIL_PEOPLE_MORE);
        List<IUserVo> list = getUsers(true);
        Router.getService(MailFeatureService.class, "").goYban(PeopleListActivity.this, list,
                currentUser, subject, "", "", "", true);
    }

    private void initViews() {
        peopleListView = (ListView) findViewById(R.id.lv_people_list);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input restores the full list, including entries with a title, which
                // filterPeople would skip.
                if (TextUtils.isEmpty(s)) {
                    searchResults.clear();
                    searchResults.addAll(peopleList);
                    adapter.setSearchResult(searchResults, "");
                } else {
                    filterPeople(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        deleteButton = (ImageView) findViewById(R.id.img_delete);
        searchListView = (ListView) findViewById(R.id.search_listview);
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Clearing the text fires onTextChanged with empty input, which restores the full
                // list before the visibility swap.
                searchEdit.setText("");
                peopleListView.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 寻找收件人
     */
    private void filterPeople(String keyword) {
        searchResults.clear();
        // Only entries with an empty title are searched. Matching is a case-sensitive substring
        // test on email, name and the matched contact's name, so "an" finds "Dana" but not "Ann".
        for (PeopleListVo peopleListVo : peopleList) {
            if (TextUtils.isEmpty(peopleListVo.getTitle())) {
                IUserVo user = peopleListVo.getUserVo();
                if (peopleListVo.getEmail().contains(keyword) || peopleListVo.getName().contains(keyword)
                        || (user != null && user.getName().contains(keyword))) {
                    searchResults.add(peopleListVo);
                }
            }
        }
        adapter.setSearchResult(searchResults, keyword);
    }

    private void initAdapter() {
        // With an empty list, no adapter is created and no contact lookup runs.
        if (peopleList.size() != 0) {
            adapter = new PeopleListAdapter(this, account.getEmail(), this, peopleList);
            peopleListView.setAdapter(adapter);
            queryUsersByMail();
        }
    }

    private void queryUsersByMail() {
        runTask("queryPeople", new TaskCallback<Object>() {
            @Override
            public Object doInBackground() throws Exception {
                if (peopleList.size() > 0) {
                    for (int i = 0; i < peopleList.size(); i++) {
                        if (TextUtils.isEmpty(peopleList.get(i).getTitle())) {
                            IUserVo userVo = Router.getService(ContactService.class, "").getUserByMail(peopleList.get(i).getEmail()
                            );
                            if (userVo != null) {
                                // Entries are changed on the background thread, and onSuccess then
                                // hands the same list back to the adapter.
                                peopleList.get(i).setUserVo(userVo);
                                userMailMap.put(peopleList.get(i).getEmail(), userVo);
                            }
                        }
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onSuccess(Object data) {
                // The adapter is refreshed only when at least one email matched a contact.
                if (userMailMap.size() > 0) {
                    adapter.setData(peopleList);
                }
            }
        });
    }

    @Override
    public void onPeopleClick(PeopleListVo people) {
        // A matched contact opens by name and uid; otherwise the detail screen gets the raw email
        // and name.
        if (people.getUserVo() != null) {
            Router.getService(ContactService.class, "")
                    .startPersonDetailActivityForMail(PeopleListActivity.this, people.getUserVo()
                            .getName(), people.getUserVo().getUid(), "");
        }else {
            Router.getService(ContactService.class, "")
                    .startPersonDetailActivityForMail(PeopleListActivity.this, people.getEmail(), people.getName());
        }
    }

    @Override
    public void onEmailClick(PeopleListVo peopleListVo) {
        // The matched contact's name is preferred as the recipient's display name.
        MailWriteActivity.startWithRecipient(this, peopleListVo.getUserVo() == null ? peopleListVo.getName() :
                peopleListVo.getUserVo().getName(), peopleListVo.getEmail());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 10002) {
                // Request 10002 returns picked user ids, which are boxed into a list to start a
                // call.
                long[] uids = data.getLongArrayExtra("uids");
                List<Long> tos = new ArrayList<>();
                for (long uid : uids) {
                    tos.add(uid);
                }
                Router.getService(MemoNavigator.class, "").startCallForIds(PeopleListActivity.this, tos);
            } else if (requestCode == 10003) {
                ArrayList<IUserVo> selector = new ArrayList<>();
                Serializable serializable = data.getSerializableExtra("data");

                // With no data, an empty list is passed on, and a blank subject is replaced by the
                // no-subject string.
                if (serializable != null) {
                    selector = (ArrayList<IUserVo>) serializable;
                    selector = removeSelf(selector);
                }
                Router.getService(MemoNavigator.class, "").createNewRemindActivityForMail(PeopleListActivity.this,
                        TextUtils.isEmpty(subject) ? getString(R.string.mail_no_subject) : subject, selector, "");
            }
        }
    }

    private ArrayList<IUserVo> removeSelf(ArrayList<IUserVo> userVos) {
        // Removes only the first entry with the current user's id, so [A, me, B] becomes [A, B];
        // the same list is changed and returned.
        for (int i = 0; i < userVos.size(); i++)
            if (userVos.get(i).getUserId() == currentUid) {
                userVos.remove(i);
                return userVos;
            }

        return userVos;
    }

    @Override
    protected void onDestroy() {
        // Cleared here so the static field does not keep the shared mail after this screen is
        // gone.
        sharedMailVo = null;
        super.onDestroy();
    }
}
