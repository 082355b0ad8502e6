package com.belrebex.qoffice.biz.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.FragmentTabHost;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.error.NotificationHelper;
import com.belrebex.core.eventbus.EventAutoSignSuccess;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventEntryForeground;
import com.belrebex.core.eventbus.EventMatchedFriends;
import com.belrebex.core.widget.dialog.AutoSignDialog;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.NewFriendsActivity;
import com.belrebex.qoffice.biz.im.GroupEnterInfoListActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.setting.activity.UpgradeActivity;
import com.belrebex.qoffice.biz.sign.AutoSignManager;
import com.belrebex.qoffice.biz.setting.handlock.LockActivity;
import com.belrebex.qoffice.biz.enterpriseserve.MyselfFragment;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.main.fragment.MessageFragment;
import com.belrebex.qoffice.biz.work.WorkFragment;
import com.belrebex.qoffice.biz.workbench.main.SdContainerFragment;
import com.belrebex.qoffice.biz.workbench.main.view.FloatActionLayout;
import com.belrebex.qoffice.upgrade.UpgradeHelper;

import de.greenrobot.event.EventBus;
import io.reactivex.observers.DisposableObserver;

/**
 * The main screen: five tabs (messages, agenda, work, contacts, service) in a FragmentTabHost,
 * switched by the bottom bar. It also takes the requests other screens and notices send it:
 * "isLogout" hands over to the login screen; launch_type 1 opens the chat named by cid, type and
 * chatname (and its "action" where "jump" is set), 3 and 5 the message tab, 4 and a workbench
 * type the agenda tab, 9 and 10 the business cards, 12 the mail outbox, 13 the new friends, 14
 * the group join requests; "font" rebuilds the tabs in the new font size. Once open it syncs the
 * organisations, checks for an upgrade, shows the unread count and a new version's dot, and asks
 * for the gesture lock. It opens on the tab the settings made the default, and shows the count of
 * phone contacts newly found as people to add on the contacts tab.
 */
public class MainActivity extends AppBaseActivity implements View.OnClickListener {

    ImageView tabMessageIcon;
    ImageView tabAgendaIcon;
    TextView tabAgendaTv;
    TextView tabAgendaNum;
    SimpleDraweeView tabWorkIcon;
    ImageView tabContactsIcon;
    ImageView tabServiceIcon;
    FragmentTabHost mTabHost;
    View mMessageView;
    View mAgendaView;
    View mWorkView;
    View mContactsView;
    View mServiceView;
    TextView mMessageDotView;
    TextView mServiceDotView;
    TextView tabContactsDot;
    View tabWorkText;
    FloatActionLayout floatActionLayout;

    private Unbinder unbinder;
    private View[] tabViews;
    private Bundle agendaArgs;

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * Opens the agenda tab in the workbench calendar type (1 list, 2 week, 3 month, 4 assistant).
     */
    public static void start(Context context, int calendarType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("calendar_type", calendarType);
        context.startActivity(intent);
    }

    /**
     * @param newTask true after a login: the screens below (splash, login) are cleared
     */
    public static void start(Context context, boolean newTask) {
        Intent intent = new Intent(context, MainActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);

        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // A rebuilt screen makes its agenda anew, with the pages it keeps beside it, handing it this
        // screen's float layout.
        if (getSupportFragmentManager().findFragmentByTag("agenda") != null) {
            android.support.v4.app.FragmentTransaction drop = getSupportFragmentManager().beginTransaction();
            for (android.support.v4.app.Fragment restored : getSupportFragmentManager().getFragments()) {
                if ("agenda".equals(restored.getTag()) || String.valueOf(restored.getTag()).startsWith("android:switcher:" + R.id.vp_container + ":")) {
                    drop.remove(restored);
                }
            }
            drop.commitNow();
        }
        agendaArgs = new Bundle();
        IntentWrapper.putExtra(agendaArgs, "float_layout", floatActionLayout);
        addTab("message", MessageFragment.class, null);
        addTab("agenda", SdContainerFragment.class, agendaArgs);
        addTab("work", WorkFragment.class, null);
        addTab("contacts", ContactsTab.class, null);
        addTab("service", MyselfFragment.class, null);

        tabViews = new View[]{mMessageView, mAgendaView, mWorkView, mContactsView, mServiceView};
        for (View tab : tabViews) {
            tab.setOnClickListener(this);
        }
        // A rebuilt screen (a rotation, a new font size) comes back on the tab it was on.
        selectTab(savedInstanceState != null ? savedInstanceState.getInt("current_tab")
                : Math.max(0, PreferenceHelper.getInstance().getIntWithDefault("def_tab_position", 0)));
        EventBus.getDefault().register(this);
        // The quick sign-in at the attendance point, when the app opens and when it comes back.
        AutoSignManager.getInstance().startAutoSign(this);
        // A start that clears the task comes from a login or a lock just set: no lock to ask then.
        if (savedInstanceState == null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
            askForLock();
        }
        DataRegistry.getInstance().getContactsRepository().refreshOrgList(false, new TaskCallback() {
        });
        disposables.add(DataRegistry.getInstance().getUpgradeRepository().checkUpgrade(false)
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object info) {
                        showBadges();
                        UpgradeActivity.start(MainActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        if (savedInstanceState == null) {
            handleRequest(getIntent());
        }
    }

    private void askForLock() {
        String key = PreferenceHelper.getInstance().getString("lock_key");
        if (AccountManager.getInstance().isLoggedIn() && key != null && !key.isEmpty()) {
            LockActivity.start(this, "loading");
        }
    }

    /** The app came back from the background. */
    public void onEventMainThread(EventEntryForeground event) {
        askForLock();
        AutoSignManager.getInstance().startAutoSign(this);
    }

    /** A quick sign-in taken: its kind and time, tapped through to its page. */
    public void onEventMainThread(EventAutoSignSuccess event) {
        new AutoSignDialog(this, event.getType(), event.getSignTime(), event.getJumpUrl()).show();
    }

    public void onEventMainThread(EventConversationChange event) {
        showBadges();
    }

    /** The phone contacts newly found as people to add show on the contacts tab until it is opened. */
    public void onEventMainThread(EventMatchedFriends event) {
        tabContactsDot.setText(String.valueOf(event.getPersonCount()));
        tabContactsDot.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBadges();
    }

    /** The unread count on the message tab; a dot on the "me" tab, whose settings offer a new version. */
    private void showBadges() {
        mServiceDotView.setVisibility(UpgradeHelper.hasNewVersion() ? View.VISIBLE : View.GONE);
        int unread = NotificationHelper.getUnreadTotal();
        mMessageDotView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        mMessageDotView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The agenda tab's pages open their create and detail screens from this activity, and the work
     * tab its organisation picker and settings screens, the contacts tab its frequent contacts'
     * search, the service tab its avatar's pick and crop: the results go back to the tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (String tag : new String[]{"agenda", "work", "contacts", "service"}) {
            android.support.v4.app.Fragment tab = getSupportFragmentManager().findFragmentByTag(tag);
            if (tab != null && (requestCode & 0xffff0000) == 0) {
                tab.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab", mTabHost.getCurrentTab());
    }

    private void addTab(String tag, Class<?> fragment, Bundle args) {
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tag), fragment, args);
    }

    private void selectTab(int index) {
        mTabHost.setCurrentTab(index);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        if (index == 3) {
            tabContactsDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                selectTab(i);
                return;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleRequest(intent);
    }

    private void handleRequest(Intent intent) {
        if (intent.getBooleanExtra("isLogout", false)) {
            LoginActivity.startWithPhone(this, intent.getStringExtra("fromWhere"), intent.getStringExtra("phone"));
            finish();
            return;
        }
        if (intent.getBooleanExtra("font", false)) {
            intent.removeExtra("font");
            recreate();
            return;
        }
        if (intent.hasExtra("calendar_type")) {
            selectTab(1);
            return;
        }
        switch (intent.getIntExtra("launch_type", 0)) {
            case 1:
                selectTab(0);
                ChatDetailActivity.startChat(this, intent.getStringExtra("cid"), intent.getStringExtra("chatname"),
                        intent.getIntExtra("type", 1));
                if (intent.getBooleanExtra("jump", false) && intent.getStringExtra("action") != null) {
                    CommonRedirectActivity.launch(this, intent.getStringExtra("action"));
                }
                break;
            case 3:
            case 5:
                selectTab(0);
                break;
            case 4:
                selectTab(1);
                break;
            case 9:
            case 10:
                RolodexMainActivity.start(this, AccountManager.getInstance().getCurrentOrgId(), 0);
                break;
            case 12:
                MailWaitSendListActivity.start2(this);
                break;
            case 13:
                NewFriendsActivity.start(this);
                break;
            case 14:
                GroupEnterInfoListActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        IntentWrapper.removeExtra(agendaArgs, "float_layout");
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
