/*
 * Drives the contacts tab: a pager of contact pages with a tab strip, an optional animated promo
 * icon, a random search hint and a collapsible list of frequent contacts. onCreateView binds the
 * views, then builds the pager, the promo icon, the unread badge and the frequent list in that
 * order. Event handlers later refresh the badge and the list. Frequent-contact search sends its
 * result back through onActivityResult with request code 9999, and the chosen uids are saved
 * through the contacts repository while a progress dialog is shown.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.FrequentContactsAdapter;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactSearchRepository2;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.AddFriendsActivity;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.main.contacts.adapter.ContactsTabAdapter;
import com.belrebex.qoffice.biz.main.frequent.FrequentListActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.CommonSearchActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Acts as its own FrequentContactsAdapter.ItemActionListener, so the adapter's add and search
 * actions arrive at onAddFrequent and onSearchFrequent.
 */
public class ContactsTab extends MBaseFragment implements AppBaseActivity.Callback, FrequentContactsAdapter.ItemActionListener {

    @BindView(R.id.user_recycler_view)
    RecyclerView userRecyclerView;
    @BindView(R.id.gif_banner_tv)
    TextView gifBannerTv;
    @BindView(R.id.tv_search_hint)
    TextView mTvSearchHint;
    @BindView(R.id.icon_layout)
    View iconLayout;
    @BindView(com.belrebex.didi.R.id.title_icon)
    SimpleDraweeView titleIcon;
    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(com.belrebex.didi.R.id.back)
    View back;
    @BindView(com.belrebex.base.R.id.arrow)
    FontIcon arrowBtn;
    @BindView(com.belrebex.didi.R.id.vhl_viewpager)
    ViewPager viewPager;
    @BindView(com.belrebex.base.R.id.banner_view)
    RollPagerView bannerView;
    @BindView(R.id.collapse_btn)
    TextView collapseBtn;
    @BindView(R.id.all_btn)
    TextView allBtn;

    /**
     * Created in initViewPager and null until then; refreshUnreadState and the conversation-change
     * handler both depend on it.
     */
    private ContactsTabAdapter tabAdapter;
    private Unbinder unbinder;
    /**
     * Read only in onCreateView, so it must be set before the view is created; changing it later
     * has no effect on an existing view.
     */
    private boolean showBack;
    private FrequentContactsAdapter frequentAdapter;

    /**
     * The same list instance is handed to frequentAdapter, which is why EventFrequentRefresh only
     * needs notifyDataSetChanged; onAddFrequent and onSearchFrequent read it as well.
     */
    private List<FrequentUserVo> frequentUsers;

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_tab_contacts, container, false);
        // Binding must come before the init calls below, because each of them touches bound
        // fields; the Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        // Without showBack the back view keeps its layout visibility and has no handler; with it,
        // tapping back finishes the host activity.
        if (showBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this::onBackClick);
        }

        // initViewPager must run before refreshUnreadState, which calls tabAdapter and would fail
        // on null.
        initViewPager();
        initBanner();
        refreshUnreadState();
        initUserList();

        // A random hint is picked here, and refreshHint picks a new one later.
        mTvSearchHint.setText(ContactSearchRepository2.randomSearchHint(getContext()));

        return view;
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding nulls every bound field, so later callbacks such as refreshHint must
            // null-check them; calling unbind a second time throws.
            unbinder.unbind();
        }
    }

    private void initViewPager() {
        // The page fragments are created with this fragment's child fragment manager.
        tabAdapter = new ContactsTabAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab types 1 to 5 each log their own analytics event, and any other type logs
                // nothing.
                switch (tabAdapter.getTabType(position)) {
                    case 1:
                        Analytics.onEvent(AnalyticsEvents.CONTACTS_PAGE_FIRST);
                        break;
                    case 2:
                        Analytics.onEvent(AnalyticsEvents.CONTACTS_PAGE_SECOND);
                        break;
                    case 3:
                        Analytics.onEvent(AnalyticsEvents.CONTACTS_PAGE_THIRD);
                        break;
                    case 4:
                        Analytics.onEvent(AnalyticsEvents.CONTACTS_PAGE_FOURTH);
                        break;
                    case 5:
                        Analytics.onEvent(AnalyticsEvents.CONTACTS_PAGE_FIFTH);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip takes its tabs from the pager's adapter, so this call has to come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshUnreadState() {
        // The share icon shows only when conversation "6" exists and has at least one unread
        // message; a missing conversation or a count of 0 hides it.
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation("6");
        if (conversation != null && conversation.getUnreadCount() > 0) {
            tabAdapter.setShowShareIcon(true);
        } else {
            tabAdapter.setShowShareIcon(false);
        }
    }

    private void initBanner() {
        // Only the first advert of type 5 is used; a null or empty list leaves iconLayout at its
        // layout visibility and sets no click handler.
        ArrayList<Customize> list = DataRegistry.getInstance().getAdvertRepository().getByType(5);

        if ( CollectionUtils.isNotEmpty(list) ) {

            Customize customize = list.get(0);
            if(!TextUtils.isEmpty(customize.getImgUrl())) {

                iconLayout.setVisibility(View.VISIBLE);

                // Auto-play makes an animated image start by itself once loaded; refreshHint
                // restarts it later through the controller.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(customize.getImgUrl())
                        .setAutoPlayAnimations(true)
                        .build();
                titleIcon.setController(controller);

                String str = customize.getName();
                // Names longer than four characters become their first three characters plus an
                // ellipsis, e.g. "Welcome" shows as "Wel…"; names of four or fewer characters stay
                // unchanged.
                if (!TextUtils.isEmpty(str) && str.length() > 4) {
                    str = str.substring(0, 3) + "\u2026";
                }
                gifBannerTv.setText(str);

                // A debounced click opens the first advert's action through
                // CommonRedirectActivity.
                iconLayout.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        CommonRedirectActivity.launch(getActivity(), customize.getAction());
                    }
                });

            } else {
                iconLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both parts null-check because the bound fields are null before onCreateView and after
     * onDestroyView.
     */
    public void refreshHint() {
        if (titleIcon != null) {
            if (titleIcon.getController() != null) {
                // getAnimatable is null until Fresco has loaded an animated image, and stays null
                // for a still image, so nothing restarts in those cases.
                Animatable animatable = titleIcon.getController().getAnimatable();

                if (animatable != null) {
                    animatable.start();
                }
            }
        }

        if (mTvSearchHint != null) {
            mTvSearchHint.setText(ContactSearchRepository2.randomSearchHint(getContext()));
        }
    }

    /**
     * 初始化常用联系人列表样式
     */
    private void initUserList() {
        // The key defaults to false, so the list starts expanded; onViewClicked writes the same
        // key on each toggle.
        boolean collapse = PreferenceHelper.getInstance().getBooleanWithDefault("contacts_tab_collapse", false);
        if (!collapse) {
            userRecyclerView.setVisibility(View.VISIBLE);
            collapseBtn.setText(R.string.contacts_shrink);
            arrowBtn.setText(com.belrebex.base.R.string.icon_font_shang);
        } else {
            userRecyclerView.setVisibility(View.GONE);
            collapseBtn.setText(R.string.contacts_expand);
            arrowBtn.setText(com.belrebex.base.R.string.icon_font_xia);
        }

        // Passed to the adapter directly, and EventFrequentRefresh relies on the adapter and this
        // field sharing that instance.
        frequentUsers = DataRegistry.getInstance().getContactsDeptRepository().getFrequentUsers();
        frequentAdapter = new FrequentContactsAdapter(getActivity(), frequentUsers, this);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        userRecyclerView.setAdapter(frequentAdapter);
    }

    public void onEventMainThread(EventConversationChange change) {
        // Ignores events for other conversations and events that arrive before initViewPager has
        // created tabAdapter.
        if (change.cid.equals("6") && tabAdapter != null) {
            refreshUnreadState();
        }
    }

    public void onEventMainThread(EventFrequentRefresh refresh) {
        // Only redraws the rows; it does not re-read frequentUsers from the repository.
        if (frequentAdapter != null)
            frequentAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.add_friends, com.belrebex.base.R.id.search_layout, R.id.title_layout, R.id.collapse_layout, R.id.all_btn})
    public void onViewClicked(View view) {
        // title_layout and collapse_layout share one toggle: the current visibility of the list
        // picks the direction, and the new state is persisted so initUserList restores it.
        switch (view.getId()) {
            case R.id.add_friends:
                AddFriendsActivity.start(getActivity(), 1);
                break;
            case R.id.title_layout:
            case R.id.collapse_layout:
                if (userRecyclerView.getVisibility() == View.VISIBLE) {
                    Analytics.onEvent(AnalyticsEvents.COLLAPSE_FREQUENT);
                    PreferenceHelper.getInstance().putBoolean2("contacts_tab_collapse", true);
                    userRecyclerView.setVisibility(View.GONE);
                    collapseBtn.setText(R.string.contacts_expand);
                    arrowBtn.setText(com.belrebex.base.R.string.icon_font_xia);
                } else {
                    Analytics.onEvent(AnalyticsEvents.EXPAND_FREQUENT);
                    PreferenceHelper.getInstance().putBoolean2("contacts_tab_collapse", false);
                    userRecyclerView.setVisibility(View.VISIBLE);
                    collapseBtn.setText(R.string.contacts_shrink);
                    arrowBtn.setText(com.belrebex.base.R.string.icon_font_shang);
                }
                break;
            case com.belrebex.base.R.id.search_layout:
                // Passes the hint currently shown, so the search screen opens with the same hint.
                SearchActivity.startSearchWithHint(getContext(), 0, "", mTvSearchHint.getText().toString());
                Analytics.onEvent(AnalyticsEvents.CLICK_CONTACTS_SEARCH);
                break;
            case R.id.all_btn:
                Analytics.onEvent(AnalyticsEvents.CLICK_ALL_FREQUENT);
                FrequentListActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddFrequent() {
        Analytics.onEvent(AnalyticsEvents.ADD_FREQUENT);
        // Builds one UserVo per current frequent user, carrying only the uid, so the picker
        // receives the existing members; with no frequent users it passes an empty list.
        ArrayList<UserVo> list = new ArrayList<>();
        if (frequentUsers.size() > 0) {
            for (FrequentUserVo user : frequentUsers) {
                UserVo vo = new UserVo();
                vo.uid = Long.valueOf(user.uid);
                list.add(vo);
            }
        }
        SelectPersonActivity.startWithListNoResult(getActivity(), 4, 1, 50, 1, 19, list);
    }

    @Override
    public void onSearchFrequent() {
        // Returns early when frequentUsers is null or empty, so no search screen opens.
        if (CollectionUtils.isEmpty(frequentUsers))
            return;
        List<PinyinMemberAble> list = new ArrayList<>();
        list.addAll(frequentUsers);
        // Request code 9999 is matched in onActivityResult; an empty second list is passed along
        // with the candidates.
        CommonSearchActivity.startForResult(getActivity(), list, new ArrayList<>(), 9999);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful result of the search started by onSearchFrequent; a missing or
        // empty selectList does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
            ArrayList<PinyinMemberAble> selectList = (ArrayList<PinyinMemberAble>) IntentWrapper.getExtra(data, "selectList");
            if (CollectionUtils.isNotEmpty(selectList)) {
                ArrayList<String> ids = new ArrayList<>();
                for (PinyinMemberAble memberAble : selectList) {
                    ids.add(memberAble.getUid());
                }
                addMembers(ids);
            }
        }
    }

    private void addMembers(ArrayList<String> ids) {
        showProgressDialog();
        // The subscription is added to the inherited disposables; the dialog is hidden both on
        // completion and on error, and on error the handler's message is shown as a toast.
        disposables.add(DataRegistry.getInstance().getContactsDeptRepository().addMembers(ids)
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideProgressDialog();
                        ErrorHandlers.handleFrequentError(error, (code, message) -> {
                            showToast(message);
                        });
                    }
                }));
    }
}
