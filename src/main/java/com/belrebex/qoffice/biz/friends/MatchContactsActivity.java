/*
 * Screen that matches the phone's address book against friends. start reads the "first_match"
 * preference and either opens this screen or goes straight to AddContactsFriendActivity. Tapping
 * the match button requests READ_CONTACTS. If it is granted, contacts are loaded on an IO thread
 * and then uploaded through the friends repository. Only a successful upload clears the flag so
 * later starts skip this screen; a failed load or upload hides progress and shows an error. Both
 * subscriptions are added to disposables.
 */
package com.belrebex.qoffice.biz.friends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.app.DataRegistry;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 匹配联系人
 */
public class MatchContactsActivity extends SwipeBackActivity {

    @BindView(com.belrebex.hbcy.R.id.btn_match)
    Button btnMatch;

    @BindView(R.id.back)
    View back;

    /**
     * The preference defaults to true, so a user who has never completed a match sees this screen.
     * Once onMatchSucceeded stores false, start opens AddContactsFriendActivity instead.
     */
    public static void start(Activity activity) {
        boolean b = PreferenceHelper.getInstance().getBooleanWithDefault("first_match", true);
        if (b) {
            activity.startActivity(new Intent(activity, MatchContactsActivity.class));
        } else {
            AddContactsFriendActivity.start(activity);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.back, com.belrebex.hbcy.R.id.btn_match})
    public void onClick(View v) {
        // back and btn_match share this handler, so the view id decides the action.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == com.belrebex.hbcy.R.id.btn_match) {
            Analytics.onEvent(AnalyticsEvents.matchContacts);
            // Set to true before the permission dialog and reset in onPermissionResult, whatever
            // the answer.
            setRequestingPermission(true);
            RxPermissions rxPermissions = new RxPermissions(MatchContactsActivity.this);
            // request emits a Boolean that is true only when READ_CONTACTS is granted.
            rxPermissions.request(Manifest.permission.READ_CONTACTS)
                    .subscribe(granted -> MatchContactsActivity.this.onPermissionResult(granted));
        }
    }

    private void onPermissionResult(Boolean b) throws Exception {
        setRequestingPermission(false);
        // A denial shows a toast and leaves the screen open, so the user can tap match again.
        if (b) {
            loadAndMatchContacts();
        } else {
            ToastUtils.show(this, "请在设置中授予权限");
        }
    }

    private void loadAndMatchContacts() {
        showProgress();
        // Contacts load in Normal mode off the main thread, and results are observed on the main
        // thread so the callbacks can touch the UI.
        disposables.add(DataRegistry
                .getInstance()
                .getContactsRepository()
                .loadContacts(ContactsLoader.LoadMode.Normal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        // The raw observer receives Object, so each emission is cast to
                        // List<Contacts> and starts its own upload.
                        onContactsLoaded((List<Contacts>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A load failure hides the progress shown in loadAndMatchContacts and
                        // shows the cant_get_phones message.
                        onGetPhonesFailed();
                    }

                    // Completion does nothing; progress stays visible until the upload result
                    // arrives.
                    @Override
                    public void onComplete() {

                    }


                    public void onContactsLoaded(List<Contacts> contactsList) {
                        uploadContacts(contactsList);
                    }
                }));

    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_match_contacts;
    }

    public void uploadContacts(List<Contacts> contacts) {
        // Skips the upload once the activity is finished, so no request starts after the screen
        // has closed.
        if (isFinished()) {
            return;
        }

        disposables.add(DataRegistry.getInstance().getFriendsRepository().uploadContacts(contacts, false)
                .compose(RxSchedulers.mainThread())
                .subscribe((Consumer<List>) list -> onMatchSucceeded(list), (Consumer<Throwable>) e -> onMatchFailed(e)));
    }

    private void onMatchSucceeded(List list) throws Exception {
        // The flag is written before navigating, so the next start goes straight to
        // AddContactsFriendActivity.
        PreferenceHelper.getInstance().putBoolean2("first_match", false);
        hideProgress();
        AddContactsFriendActivity.start(this);
        finish();
    }

    private void onMatchFailed(Throwable ex) throws Exception {
        hideProgress();
        // Only an AceException with code -90008 selects match_failed_no_contacts; any other code
        // or exception type gets the generic match_failed message.
        if (ex instanceof AceException && ((AceException) ex).getCode() == -90008) {
            showError(getString(com.belrebex.base.R.string.match_failed_no_contacts));
        } else {
            showError(getString(com.belrebex.base.R.string.match_failed));
        }
    }

    public void onGetPhonesFailed() {
        hideProgress();
        showError(getString(com.belrebex.base.R.string.cant_get_phones));
    }
}
