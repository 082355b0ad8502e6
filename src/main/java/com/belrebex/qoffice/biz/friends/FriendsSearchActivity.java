/*
 * Searches contacts as the user types and lets them open a person's details. Each text change runs
 * search, which toggles the list and, depending on the searchType read from the intent, calls the
 * name search or the matched-contacts search. Both result callbacks rebuild the adapter's list
 * with a null row at position 0. Tapping that row treats the typed text as a phone number: a match
 * in the local contact manager opens its detail page, and otherwise the friends repository is
 * queried. That query shows a loading indicator and shows a not-found dialog on error code 500.
 * Tapping any other row opens that contact.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.services.CoreManager;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.friends.adapter.SearchContactsAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendDataSource;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendsSearchActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

    @BindView(com.belrebex.hbcy.R.id.search_list)
    ListView searchList;
    @BindView(com.belrebex.base.R.id.et_search)
    EditText searchInput;
    @BindView(com.belrebex.base.R.id.img_delete)
    View imgDelete;
    @BindView(com.belrebex.base.R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.back)
    View back;
    private SearchContactsAdapter adapter;
    private CommonDialog tipDialog;
    private FriendDataSource userSearchRepository;
    /**
     * 1 searches by name and 2 searches matched contacts; any other value still toggles the list
     * but runs no query.
     */
    private int searchType = 1;

    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, FriendsSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupSearch uses the bound views, so it must come after ButterKnife.bind.
        setContentView(com.belrebex.hbcy.R.layout.activity_friends_search);
        ButterKnife.bind(this);

        searchType = getIntent().getIntExtra("type", 1);

        userSearchRepository = DataRegistry.getInstance().getFriendsRepository();
        setupSearch();
    }

    private void setupSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke issues a new search; the key is trimmed,
                // so text made only of spaces counts as empty.
                String key = s.toString().trim();
                search(key);
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard();
                }
                // Returning false lets the EditText still handle the key after the keyboard is
                // hidden.
                return false;
            }
        });

        AppUtils.showKeyboard(this, searchInput);

        // The adapter starts with no contacts and an empty keyword; the search input supplies the
        // keyword and the callbacks supply the contacts.
        adapter = new SearchContactsAdapter(this, null, "");
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(this);
    }

    private void search(String key) {
        // An empty key hides the list but still reaches the search below, so the repository is
        // also queried with an empty string.
        if (TextUtils.isEmpty(key)) {
            searchList.setVisibility(View.GONE);
        } else {
            searchList.setVisibility(View.VISIBLE);
            adapter.setKeyword(key);
        }

        //search
        switch (searchType) {
            case 1:
                searchByName(key);
                break;
            case 2:
                searchByPhone(key);
            default:
                break;
        }
    }

    @OnClick({R.id.back, com.belrebex.base.R.id.img_delete, com.belrebex.base.R.id.et_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.belrebex.base.R.id.img_delete:
                searchInput.setText("");
                break;
            case com.belrebex.base.R.id.et_search:
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both result handlers put a null at position 0, so this branch handles that row instead
        // of calling getContact.
        if (position == 0) {
            Analytics.onEvent(AnalyticsEvents.FRIEND_SEARCH_ADD_NUMBER);
            String key = searchInput.getText().toString().trim();

            // The trimmed text is used as a mobile number. When the contact manager returns one or
            // more users for it, the first user's detail page opens and the loop returns at once.
            List<UserVo> friendList = CoreManager.getInstance().getContactManager().getUsersByMobile(key);
            if (friendList != null && friendList.size() > 0) {
                for (UserVo friendVo : friendList) {
                    PersonDetailActivity.startByUser(this, friendVo.name, "" + friendVo.uid, friendVo.mobile,
                            FriendSource.SOURCE_NET);
                    return;
                }
            } else {
                try {
                    // With no local match the friends repository is queried; an exception thrown
                    // while starting that call is only printed.
                    searchUser(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            Contacts contact = adapter.getContact(position);
            // null is passed for the uid here, unlike the mobile lookup, which passes friendVo.uid
            // as a string.
            PersonDetailActivity.startByUser(this, contact.getName(), null, contact.getPhoneNumber(), FriendSource.SOURCE_NET);
        }
    }

    @Override
    protected void onPause() {
        // The keyboard opened in setupSearch is hidden whenever the screen pauses.
        AppUtils.hideKeyboard(this, searchInput);
        super.onPause();
    }

    private void searchByName(String key) {
        DataRegistry.getInstance().getContactsMemberRepository().searchContacts(key, new DataCallback2<List<SearchResult>>(this) {

            @Override
            public void onDataSuccess(List<SearchResult> searchResults) {
                handleResults(searchResults);
            }

            // Results without a contacts entry are skipped. After the placeholder is inserted the
            // list has at least one item, so size 1 means nothing matched and the empty view
            // shows. For example, three results with one null contact give a list of three and
            // hide it.
            public void handleResults(List<SearchResult> searchResults) {
                List<Contacts> contacts = new ArrayList<>();
                Contacts contact;
                for (int i = 0; i < searchResults.size(); ++i) {
                    contact = searchResults.get(i).contacts;
                    if (contact != null) {
                        contacts.add(contact);
                    }
                }
                contacts.add(0, null);//第0项放null,代表"按号码添加"
                adapter.updateContacts(contacts);

                if (contacts.size() == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void searchByPhone(String key) {
        DataRegistry.getInstance().getContactsMemberRepository().searchMatchedContacts(key, new DataCallback2<List<SearchResult>>(this) {

            @Override
            public void onDataSuccess(List<SearchResult> searchResults) {
                handleResults(searchResults);
            }

            // Works like the name search, except each matched result is converted with toContacts.
            public void handleResults(List<SearchResult> searchResults) {
                List<Contacts> contacts = new ArrayList<>();
                ContactsMatchedVo contactsMatchedVo;
                for (int i = 0; i < searchResults.size(); ++i) {
                    contactsMatchedVo = searchResults.get(i).contactsMatched;
                    if (contactsMatchedVo != null) {
                        contacts.add(contactsMatchedVo.toContacts());
                    }
                }
                contacts.add(0, null);//第0项放null,代表"按号码添加"
                adapter.updateContacts(contacts);

                if (contacts.size() == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * showLoading is paired with dismissLoading in both onDataSuccess and onException of the
     * callback.
     */
    private void searchUser(String key) throws Exception {
        showLoading();

        userSearchRepository.searchUser(key, new DataCallback2<SimpleUser>(this) {

            @Override
            public void onDataSuccess(SimpleUser simpleUser) {
                handleUser(simpleUser);
            }

            @Override
            public void onException(int errorCode, String msg) {
                dismissLoading();
                // Error code 500 is treated as the user not existing and shows the tip dialog; any
                // other code goes to DataCallback2's own handling.
                if (errorCode == 500) {
                    showUserNotExist();
                } else {
                    super.onException(errorCode, msg);
                }
            }

            public void handleUser(SimpleUser simpleUser) {
                dismissLoading();

                // A null user closes the loading indicator but opens nothing.
                if (simpleUser != null) {
                    PersonDetailActivity.startFromFriend(FriendsSearchActivity.this, null, simpleUser, FriendSource.SOURCE_NET);
                }
            }
        });
    }

    private void showUserNotExist() {
        // The dialog is built once and reused; its confirm listener adds no action of its own.
        if (tipDialog == null) {
            tipDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {

                }
            });
        }

        // The title is empty, so only the description carries the message.
        tipDialog.setTitleAndDesc("", getString(com.belrebex.base.R.string.user_does_not_exist));
        tipDialog.show();
    }

}
