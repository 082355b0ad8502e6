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
import com.belrebex.base.core.widget.FragmentTabHost;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.enterpriseserve.MyselfFragment;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.main.fragment.MessageFragment;
import com.belrebex.qoffice.biz.work.WorkFragment;
import com.belrebex.qoffice.biz.workbench.main.SdContainerFragment;
import com.belrebex.qoffice.biz.workbench.main.view.FloatActionLayout;

/**
 * The main screen: five tabs (messages, agenda, work, contacts, service) in a FragmentTabHost,
 * switched by the bottom bar. It also takes the requests other screens send it: "isLogout"
 * hands over to the login screen, and launch_type 1 opens the chat named by cid, type and
 * chatname.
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

    public static void start(Context context) {
        start(context, false);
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
        Bundle agendaArgs = new Bundle();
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
        selectTab(0);
        handleRequest(getIntent());
    }

    /**
     * The agenda tab's pages open their create and detail screens from this activity: the results
     * go back to the tab, which hands them to its pages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        android.support.v4.app.Fragment agenda = getSupportFragmentManager().findFragmentByTag("agenda");
        if (agenda != null && (requestCode & 0xffff0000) == 0) {
            agenda.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addTab(String tag, Class<?> fragment, Bundle args) {
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tag), fragment, args);
    }

    private void selectTab(int index) {
        mTabHost.setCurrentTab(index);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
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
        if (intent.getIntExtra("launch_type", 0) == 1) {
            selectTab(0);
            ChatDetailActivity.startChat(this, intent.getStringExtra("cid"), intent.getStringExtra("chatname"),
                    intent.getIntExtra("type", 1));
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
