/*
 * Shows the administrators of an organisation, a department or a role as a swipeable row of cards,
 * each with a call action and a chat action. Static start methods put the organisation id and
 * optional department, group, admin list, message templates and a type code into the intent.
 * onCreate reads them back, sets up the footer, and then either shows the admin list it was given
 * or loads one through loadAdmins. Both paths end in showPages, which fills the ViewPager through
 * TubatuAdapter. The type code in infoType also decides which chat flow a card's chat button
 * starts.
 */
package com.belrebex.qoffice.biz.contacts.manager.contactadmin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recycleadapter.RecyclingPagerAdapter;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IUserVo;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactAdminActivity extends SwipeBackActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.bt_recommend)
    TextView btRecommend;
    @BindView(R.id.current_tv)
    TextView currentTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.btn_service)
    TextView btnService;

    private Map<Long, UserVo> userMap = new HashMap<>();
    /**
     * Read only when the intent carries it. Without it, onCreate closes the screen.
     */
    private long orgId;
    /**
     * Zero means no department. A non-zero value changes the title, the loading query and where
     * the recommend button leads.
     */
    private long deptId;
    /**
     * Used only by type 4, where it must hold a numeric user id.
     */
    private String uid;
    // 来自 "info_error"，决定加载哪类管理员以及底部说明
    private int infoType;
    /**
     * Departments queried when the type is 1.
     */
    private List<Long> deptIds;
    /**
     * Maps a menu label to prefilled chat text. It stays null when no templates were passed.
     */
    private HashMap<String, String> contentMap;
    /**
     * The admin list passed by the caller. When present, it is shown as it is and nothing is
     * loaded.
     */
    private List<UserVo> deptAdmins;


    /**
     * With type 1, loadAdmins queries the admins of the given departments.
     */
    public static void start(Context context, long orgId, List<Long> deptIds, int type) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptIds", (Serializable) deptIds);
        intent.putExtra("info_error", type);
        context.startActivity(intent);
    }

    /**
     * Meant for type 4, where the single card is looked up locally by uid instead of loaded from
     * the repository.
     */
    public static void startWithUid(Context context, int type, long orgId, String uid) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("uid", uid);
        intent.putExtra("info_error", type);
        context.startActivity(intent);
    }

    /**
     * Without a type or admin list, infoType stays -1 and loadAdmins falls back to the
     * organisation's admins.
     */
    public static void startWithDepts(Context context, long orgId) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    public static void startWithAdmins(Context context, long orgId, List<UserVo> adminUids) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("dept_admins", (Serializable) adminUids);
        context.startActivity(intent);
    }

    public static void startWithDept(Context context, long orgId, long deptId, List<UserVo> deptAdmins) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", deptId);
        intent.putExtra("dept_admins", (Serializable) deptAdmins);
        context.startActivity(intent);
    }

    public static void startWithContent(Context context, long orgId, long deptId, List<UserVo> deptAdmins,
                                        LinkedHashMap<String, String> contentMap) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", deptId);
        intent.putExtra("dept_admins", (Serializable) deptAdmins);
        intent.putExtra("content", contentMap);
        // The key order travels in a separate list because onCreate reads the map back only as a
        // HashMap. It rebuilds the LinkedHashMap order from this list; without it, the chat menu
        // entries could come out in any order.
        if (contentMap != null) {
            intent.putStringArrayListExtra("content_keys", new ArrayList<>(contentMap.keySet()));
        }
        context.startActivity(intent);
    }

    /**
     * The group id is read only when the recommend button is tapped, and only if deptId is
     * positive.
     */
    public static void startWithGroup(Context context, long groupId, long orgId, long deptId, List<UserVo> deptAdmins) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra("groupid", groupId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", deptId);
        intent.putExtra("dept_admins", (Serializable) deptAdmins);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_manager);

        ButterKnife.bind(this);
        // Missing extras give deptId 0 and infoType -1, which select the organisation-wide
        // defaults below.
        deptId = getIntent().getLongExtra("deptId", 0);
        uid = getIntent().getStringExtra("uid");
        infoType = getIntent().getIntExtra("info_error", -1);
        deptIds = (List<Long>) getIntent().getSerializableExtra("deptIds");
        contentMap = (HashMap<String, String>) getIntent().getSerializableExtra("content");
        ArrayList<String> contentKeys = getIntent().getStringArrayListExtra("content_keys");
        // Example: keys [B, A] rebuild the map as B then A, whatever order the HashMap holds. A
        // key with no entry in the map gets a null value.
        if (contentMap != null && contentKeys != null) {
            LinkedHashMap<String, String> orderedContent = new LinkedHashMap<>();
            for (String key : contentKeys) {
                orderedContent.put(key, contentMap.get(key));
            }
            contentMap = orderedContent;
        }

        // The footer depends only on the type, so it is set before the orgId check, even when the
        // screen is about to close.
        bindFooter(infoType);

        if (getIntent().hasExtra("orgId")) {
            orgId = getIntent().getLongExtra("orgId", -1);
            deptAdmins = (List<UserVo>) getIntent().getSerializableExtra("dept_admins");
            if (deptId != 0) {
                showDeptTitle();
            }
            // A list that was passed in, even an empty one, goes straight to the pager and skips
            // loading.
            if (deptAdmins != null) {
                showPages(deptAdmins);
            } else {
                loadAdmins();
            }
        } else {
            finish();
        }
    }


    private void showDeptTitle() {
        mTitle.setText(getString(R.string.contact_dept_admin_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every branch has to hide the loading indicator shown here. The branches differ only in where
     * the admin list comes from.
     */
    private void loadAdmins() {
        showLoading();
        // Type 4 reads a single user synchronously. Long.valueOf throws if uid is null or not
        // numeric. When no user is found, the indicator is hidden and the pager stays empty, and
        // the screen stays open.
        if (infoType == 4) {
            UserVo adminVo = CoreManager.getInstance().getContactManager().getUserByUid(orgId, Long.valueOf(uid));
            List<UserVo> cardList = new ArrayList<>();
            if (adminVo != null) {
                cardList.add(adminVo);
            }
            hideLoading();
            if (CollectionUtils.isEmpty(cardList)) {
                return;
            }
            showPages(cardList);
            return;
        }
        Observable<List<UserVo>> observable;
        // Types 1 to 3 each pick a repository query, and the literal arguments are passed through
        // unchanged. Any other type, including the default -1, asks for the department's admins
        // when deptId is set and for the organisation's admins otherwise.
        if (infoType == 1) {
            observable = DataRegistry.getInstance().getContactsRepository().getAdminsByDepts(orgId, deptIds, 10);
        } else if (infoType == 2) {
            observable = DataRegistry.getInstance().getContactsRepository().getAdminsByRole(orgId, 9, false, 10);
        } else if (infoType == 3) {
            observable = DataRegistry.getInstance().getContactsRepository().getAdminsByRole(orgId, 8, true, 10);
        } else {
            if (deptId == 0) {
                observable = DataRegistry.getInstance().getContactsRepository().getOrgAdmins(orgId, 10);
            } else {
                observable = DataRegistry.getInstance().getContactsRepository().getDeptAdmins(orgId, deptId, 10);
            }
        }

        // The subscription is kept in the inherited disposables collection. applySchedulers
        // decides which threads run the query and these callbacks.
        disposables.add(observable.compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<List<UserVo>>() {
            @Override
            public void onNext(List<UserVo> admins) {
                handleAdmins(admins);
            }

            public void handleAdmins(List<UserVo> admins) {
                hideLoading();
                // A null or empty list closes this screen and opens the apply-for-admin screen for
                // the organisation instead.
                if (CollectionUtils.isEmpty(admins)) {
                    finish();
                    ApplyAdminActivity.launch(ContactAdminActivity.this, orgId);
                } else {
                    showPages(admins);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // An error leaves the screen open with no cards. A toast appears only when the
                // error carries a message.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ContactAdminActivity.this.showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        }));

    }


    /**
     * Type 2 relabels the footer with the meeting-room strings and hides the recommend button
     * while keeping its space (INVISIBLE). Type 4 relabels it with the wage strings and removes
     * both the button and the page counter (GONE). Any other type just shows the recommend button.
     */
    private void bindFooter(int type) {
        FontIcon icon1 = findViewById(R.id.icon1);
        FontIcon icon2 = findViewById(R.id.icon2);
        FontIcon icon3 = findViewById(R.id.icon3);
        TextView name1 = findViewById(R.id.name1);
        TextView name2 = findViewById(R.id.name2);
        TextView name3 = findViewById(R.id.name3);
        TextView footerTip = findViewById(R.id.footer_tip_tv);


        if (type == 2) {
            btRecommend.setVisibility(View.INVISIBLE);
            icon1.setText(R.string.icon_font_huiyishi_mian);
            icon2.setText(R.string.icon_font_shixiang);
            icon3.setText(R.string.icon_font_guanli);
            name1.setText(R.string.meeting_room_footer_create);
            name2.setText(R.string.meeting_room_footer_info);
            name3.setText(R.string.meeting_room_footer_manager);
            footerTip.setText(R.string.room_admin_duty);
        } else if (type == 4) {
            currentTv.setVisibility(View.GONE);
            footerTip.setVisibility(View.VISIBLE);
            btRecommend.setVisibility(View.GONE);
            icon1.setText(R.string.icon_font_xinzihesuan);
            icon2.setText(R.string.icon_font_xinchoutiaozheng);
            icon3.setText(R.string.icon_font_hongbao);
            name1.setText(R.string.wage_footer_1);
            name2.setText(R.string.wage_footer_2);
            name3.setText(R.string.wage_footer_3);
        } else {
            btRecommend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Example: three admins show 1/3 at first and 2/3 after swiping to the second card. An empty
     * list shows 0/0.
     */
    private void showPages(final List<UserVo> pages) {
        // 设置ViewPager的模式
        viewpager.setPageTransformer(true, new ScalePageTransformer());
        TubatuAdapter adapter = new TubatuAdapter(ContactAdminActivity.this, pages);
        viewpager.setAdapter(adapter);
        currentTv.setText((pages.isEmpty() ? 0 : 1) + "/" + pages.size());

        // Keeps up to three pages on each side alive, so the neighbouring cards stay laid out for
        // the scale transformer.
        viewpager.setOffscreenPageLimit(3);
        // Each call adds another listener rather than replacing the previous one.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // position starts at zero, hence the +1 for display.
                currentTv.setText((position + 1) + "/" + pages.size());
            }
        });
    }

    /**
     * The binding class forwards taps on these three views here.
     */
    @OnClick({R.id.back, R.id.bt_recommend, R.id.btn_service})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.bt_recommend:
                // A positive deptId leads to applying as admin for that department, or for the
                // group when startWithGroup set a positive groupid. Otherwise the
                // organisation-level application opens and the event is logged.
                if (deptId > 0) {
                    long groupId = getIntent().getLongExtra("groupid", 0);
                    if (groupId > 0) {
                        ApplyAdminActivity.launchForGroup(this, groupId, orgId, deptId);
                    } else {
                        ApplyAdminActivity.launchForDept(this, orgId, deptId);
                    }
                } else {
                    ApplyAdminActivity.launch(this, orgId);
                    Analytics.onEvent(AnalyticsEvents.CONTACT_ADMIN_CALL);
                }
                break;
            case R.id.btn_service:
                AppHelper.openService(this);
                break;
            default:
                break;

        }
    }


    /**
     * Supplies one admin card per UserVo and reuses inflated cards through RecyclingPagerAdapter's
     * convertView. items is the caller's list itself, not a copy.
     */
    public class TubatuAdapter extends RecyclingPagerAdapter {

        private List<UserVo> items = new ArrayList<UserVo>();
        /**
         * The template menu opened most recently. All cards share it, so a menu item's click can
         * dismiss it.
         */
        private ListDialog dialog = null;
        private final Activity activity;

        public TubatuAdapter(Activity activity, List<UserVo> items) {
            this.items = items;
            this.activity = activity;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            final ViewHolder holder;
            final UserVo user = items.get(position);
            // A new card stores its holder as the view tag, so a recycled convertView skips the id
            // lookups.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.contacts_manager_card, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is rewritten for each position, with empty text for a missing department
            // or title, so a recycled card keeps nothing from its previous user.
            holder.imgAvatar.setUserAvatar(user.name, user.uid + "");
            holder.tvName.setText(user.name);

            if (android.text.TextUtils.isEmpty(user.departName)) {
                holder.tvDepartment.setText("");
            } else {
                holder.tvDepartment.setText(user.departName);
            }
            if (android.text.TextUtils.isEmpty(user.title)) {
                holder.tvPosition.setText("");
            } else {
                holder.tvPosition.setText(user.title);
            }
            // Type 4 creates a conversation through startChat. Otherwise the templates decide: one
            // template opens the chat prefilled with its text, several open a menu of their keys,
            // and an empty or null map opens a plain chat.
            holder.chatLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (infoType == 4) {
                        Analytics.onEvent(AnalyticsEvents.CONTACT_ADMIN_CHAT);
                        startChat(user);
                        return;
                    } else {
                        Analytics.onEvent(AnalyticsEvents.CONTACT_ADMIN_CHAT);
                        String[] mContentArray = null;
                        if (contentMap != null) {
                            mContentArray = new String[contentMap.size()];
                            int index = 0;
                            for (Map.Entry<String, String> entry : contentMap.entrySet()) {
                                // With a single entry the loop returns on its first pass, so the
                                // array is never read.
                                if (contentMap.size() == 1) {
                                    ChatDetailActivity.startChatWithText(activity, user.uid + "", user.name, 1, entry.getValue());
                                    return;
                                }

                                mContentArray[index] = entry.getKey();
                                index++;
                            }
                        }

                        // Example: templates {A: x, B: y} list A and B. Picking B dismisses the
                        // menu and opens the chat prefilled with y.
                        if (mContentArray != null && mContentArray.length > 0) {
                            List<DialogItem2> dialogItems = new ArrayList<>();
                            for (String s : mContentArray) {
                                dialogItems.add(new DialogItem2() {
                                    @Override
                                    public void onClick() {
                                        String key = getText();
                                        String content = contentMap != null ? contentMap.get(key) : "";
                                        dialog.dismiss();
                                        ChatDetailActivity.startChatWithText(activity, user.uid + "", user.name, 1, content);
                                    }

                                    @Override
                                    public String getText() {
                                        return s;
                                    }
                                });
                            }

                            dialog = new ListDialog(activity, dialogItems, false);
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            return;
                        }
                    }
                    ChatDetailActivity.startChat(activity, user.uid + "", user.name, 1);
                }
            });
            // Without a mobile number only a toast is shown. The analytics event is logged either
            // way.
            holder.callLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    Analytics.onEvent(AnalyticsEvents.CONTACT_ADMIN_CALL);
                    if (TextUtils.isEmpty(user.mobile)) {
                        ContactAdminActivity.this.showToast(ContactAdminActivity.this.getString(R.string.wage_call_admin_error));
                    } else {
                        AppHelper.callNumberWithTitle(activity, user.mobile, user.name, String.valueOf(user.uid));
                    }
                }
            });
            // infoType is fixed after onCreate, so this swap never needs undoing on a recycled
            // card.
            if (infoType == 4) {
                holder.chatIcon.setImageResource(R.drawable.btn_chat_admin_security);
                holder.chatTv.setText(R.string.security_chat);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }


        /**
         * Its fields are filled by ButterKnife.bind through the matching ViewHolder_ViewBinding
         * class.
         */
        class ViewHolder {
            @BindView(R.id.img_avatar)
            AvatarImageView imgAvatar;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.department_tv)
            TextView tvDepartment;
            @BindView(R.id.position_tv)
            TextView tvPosition;
            @BindView(R.id.call_layout)
            LinearLayout callLayout;
            @BindView(R.id.chat_layout)
            LinearLayout chatLayout;
            @BindView(R.id.chat_icon)
            ImageView chatIcon;
            @BindView(R.id.chat_tv)
            TextView chatTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


    /**
     * Creates a conversation with the one admin and opens it once the repository returns its id.
     * The loading indicator covers the request and is hidden both on success and on exception.
     */
    private void startChat(UserVo user1) {
        ArrayList<IUserVo> chats = new ArrayList<IUserVo>();
        chats.add(user1);

        showLoading();

        String content = AccountManager.getInstance().getPhone() + "&" + user1.getName();//发起方电话号码和被呼叫方姓名

        DataRegistry.getInstance().getImRepository().createConversation(chats, content, 1, 0L, new DataCallback2(this) {
            @Override
            public void onDataSuccess(Object data) {
                // The success data is expected to be the conversation id as a String; any other
                // type fails this cast.
                onChatCreated((String) data);
            }


            public void onChatCreated(String cid) {
                ContactAdminActivity.this.hideLoading();
                ChatDetailActivity.openConversation(mContext, cid, 2);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                // The base callback's error handling runs first, and only then is the indicator
                // hidden.
                super.onException(errorCode, errorMsg);
                ContactAdminActivity.this.hideLoading();
            }
        });
    }


}
