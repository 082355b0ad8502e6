/*
 * Builds the contacts tab as a single inflated header view holding a row of department items, a
 * list of shared organizations, a list of education organizations, a team-creation banner and an
 * advert pager. onCreateView inflates and wires the views first, then fills the sections, and
 * every loader depends on those view fields already being assigned. loadTopBanners refreshes the
 * logo map, builds department items asynchronously and binds the banner once that stream completes
 * or fails, then starts the education-org load, which reuses the same logo map. Event handlers
 * re-run these loaders when organizations, frequent departments, conversations or shared orgs
 * change. Logo events patch the avatar views tracked in avatarViews in place instead of
 * rebuilding.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.headerviewpage.ScrollableContainer;
import com.belrebex.base.core.widget.headerviewpage.ScrollableHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFreqDepart;
import com.belrebex.core.eventbus.EventOnGetOrgLogos;
import com.belrebex.core.eventbus.EventOrgChange;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.eventbus.EventShareOrgLoaded;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.orgstruct.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.main.contacts.OrgContactViews;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.openaccount.OpenAccountMainActivity;
import com.belrebex.qoffice.app.DataRegistry;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.observers.DisposableObserver;

/**
 * Serves as a tab fragment and as a ScrollableContainer, answering scroll queries through
 * canScrollUp on the header view.
 */
public class NewContactsFragment extends MBaseFragment implements
        AppBaseActivity.TabFragment, ScrollableContainer {

    private LinearLayout deptLayout;
    private LinearLayout shareOrgLayout;
    private LinearLayout shareOrgContent;
    private LinearLayout eduOrgLayout;
    private LinearLayout eduOrgContent;
    private LinearLayout contactsLayout;
    private RollPagerView bannerView;
    private SimpleDraweeView teamBannerImg;
    private TextView teamBannerTv;
    private RelativeLayout emptyLayout;
    /**
     * Snapshot of logo URLs, replaced from AccountManager on each loadTopBanners and from
     * EventOnGetOrgLogos, and handed to both item builders.
     */
    private TreeMap<Long, String> orgLogos;


    /**
     * Handed to both OrgContactViews builders and read back by the logo event handler by the same
     * Long keys as orgLogos; an avatar only refreshes if a view is registered here under that key.
     */
    private Map<Long, SimpleDraweeView> avatarViews = new HashMap<>();

    private View headerView;
    private View serviceNoLayout;
    private RelativeLayout createTeamLayout;

    /**
     * Fallback click for the create-team area that bindBanner installs when there is no advert
     * action; unlike the listeners set in createHeaderView, it also records CREATE_TEAM_CLICK.
     */
    private View.OnClickListener createTeamListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CreateTeamActivity.start(getContext());
            Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_CLICK);
        }
    };

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static NewContactsFragment newInstance() {
        Bundle args = new Bundle();
        NewContactsFragment fragment = new NewContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first: loadTopBanners, refreshShareOrgs and updateEmptyState all dereference
        // view fields that createHeaderView assigns.
        headerView = createHeaderView();
        loadTopBanners();
        refreshShareOrgs();
        updateEmptyState();
        return headerView;
    }

    private View createHeaderView() {
        // Inflated without a parent and returned directly as the fragment's view, so the root's
        // layout_ attributes are not resolved against a container.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_contacts_header, null);
        serviceNoLayout = headerView.findViewById(R.id.serviceno_layout);
        deptLayout = headerView.findViewById(R.id.dept_layout);
        shareOrgLayout = headerView.findViewById(R.id.share_org_layout);
        shareOrgContent = headerView.findViewById(R.id.share_org_content);
        eduOrgLayout = headerView.findViewById(R.id.edu_org_layout);
        eduOrgContent = headerView.findViewById(R.id.edu_org_content);
        teamBannerImg = headerView.findViewById(R.id.team_banner_img);
        teamBannerTv = headerView.findViewById(R.id.team_banner_tv);

        createTeamLayout = headerView.findViewById(R.id.create_team_layout);
        // Temporary listener: bindBanner later passes createTeamLayout as hitRange and always
        // replaces this click handler once department loading finishes or fails.
        createTeamLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CreateTeamActivity.start(getContext());
            }
        });
        headerView.findViewById(R.id.create_team_btn).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CreateTeamActivity.start(getContext());
            }
        });

        emptyLayout = headerView.findViewById(R.id.empty_layout);
        contactsLayout = headerView.findViewById(R.id.contacts_layout);
        bannerView = headerView.findViewById(com.belrebex.base.R.id.banner_view);
        // Called last because it writes to serviceNoLayout, which must already be found.
        showOpenAccountEntry();
        return headerView;
    }

    /**
     * Shows the entry only if at least one advert of type 4 has its open-account switch on;
     * otherwise visibility stays as inflated. For example, with switches [false, true] the loop
     * sets visible on the second item and stops.
     */
    private void showOpenAccountEntry() {
        boolean visible = false;
        ArrayList<Customize> customizeList = DataRegistry.getInstance().getAdvertRepository().getByType(4);
        if (CollectionUtils.isNotEmpty(customizeList)) {
            for (Customize customize : customizeList) {
                if (customize.getOpenAccountSwitch()) {
                    visible = true;
                    break;
                }
            }
        }

        if (visible) {
            serviceNoLayout.setVisibility(View.VISIBLE);
            serviceNoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenAccountMainActivity.start(getActivity());
                }
            });
        }
    }

    /**
     * Three cases: no orgs shows contacts; orgs including an education org shows contacts; orgs
     * with no education org shows the empty layout and hides contacts.
     */
    private void updateEmptyState() {
        if (OrgTypeManager.getInstance().hasOrgs()) {
            if (OrgTypeManager.getInstance().hasEduOrg()) {
                emptyLayout.setVisibility(View.GONE);
                contactsLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            contactsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-runs on several events, so each call rebuilds the department row and rebinds the banner
     * from scratch. loadEduOrgs is started right after subscribing, not after this stream
     * finishes, and it uses the orgLogos value refreshed here.
     */
    private void loadTopBanners() {
        orgLogos = AccountManager.getInstance().getOrgLogos();
        List<OrgAndBranchVO> recent = DataRegistry.getInstance().getContactsRepository().getFrequentDepts();
        disposables.add(OrgContactViews.buildOrgItemsAsync(getActivity(), orgLogos, avatarViews, recent, true)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object object) {
                        // Unchecked cast: the builder's emissions must be List<View>, or a
                        // ClassCastException reaches onError.
                        showDeptViews((List<View>) object);
                    }

                    public void showDeptViews(List<View> viewList) {
                        if (deptLayout != null) {
                            // Clearing before adding keeps repeated reloads from stacking
                            // duplicate rows. The null check skips work if the view was never
                            // created.
                            deptLayout.removeAllViews();
                            for (View view : viewList) {
                                deptLayout.addView(view);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The banner is bound on failure as well as on success, so the create-team
                        // area always gets a click handler; the empty string is the fallback
                        // description.
                        bindBanner(teamBannerImg, teamBannerTv, createTeamLayout, createTeamListener, 6, "");
                    }

                    @Override
                    public void onComplete() {
                        bindBanner(teamBannerImg, teamBannerTv, createTeamLayout, createTeamListener, 6, "");
                    }
                }));
        loadEduOrgs();
    }

    /**
     * Synchronous rebuild: clears old rows first, then hides the whole section when the list is
     * null or empty.
     */
    private void refreshShareOrgs() {
        List<OrganizationVo> sharedOrgs = CoreManager.getInstance().getShareOrgManager().loadOrganizations();
        shareOrgContent.removeAllViews();
        if (CollectionUtils.isEmpty(sharedOrgs)) {
            shareOrgLayout.setVisibility(View.GONE);
        } else {
            shareOrgLayout.setVisibility(View.VISIBLE);
            int total = sharedOrgs.size();
            for (int i = 0; i < sharedOrgs.size(); i++) {
                final OrganizationVo org = sharedOrgs.get(i);
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_share_company, shareOrgContent, false);
                View divider = contentView.findViewById(com.belrebex.didi.R.id.divider);
                TextView tv = contentView.findViewById(com.belrebex.base.R.id.company_tv);

                // Only the last row hides its divider; with 3 orgs, rows 0 and 1 show a divider
                // and row 2 (total - 1) does not.
                if (i == total - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                tv.setText(org.name);
                contentView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // org is final so this deferred click handler captures the row's own
                        // organization rather than the loop variable.
                        OrgStructActivity.startWithType(getActivity(), org.id, 0L, org.name, 1);
                    }
                });
                shareOrgContent.addView(contentView);
            }
        }
    }

    /**
     * Same pattern as the department row, but for education organizations, and it toggles the
     * whole section's visibility based on whether any item views came back.
     */
    private void loadEduOrgs() {
        List<OrgAndBranchVO> recent = CoreManager.getInstance().getEduOrgManager().getOrgAndBranches();
        disposables.add(OrgContactViews.buildBasicOrgItemsAsync(getActivity(), orgLogos, avatarViews, recent, true)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object object) {
                        showEduOrgViews((List<View>) object);
                    }

                    public void showEduOrgViews(List<View> viewList) {
                        if (eduOrgContent != null) {
                            eduOrgContent.removeAllViews();
                            // An empty or null result hides the section rather than leaving a
                            // blank header.
                            if (CollectionUtils.isNotEmpty(viewList)) {
                                eduOrgLayout.setVisibility(View.VISIBLE);
                                for (View view : viewList) {
                                    eduOrgContent.addView(view);
                                }
                            } else {
                                eduOrgLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Failures are swallowed; the section keeps whatever it showed before.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Uses only the first advert of the given type. A missing image URL hides the icon, and a
     * missing description falls back to defDescription. A non-empty action redirects through
     * CommonRedirectActivity, while no action or no adverts installs def. The pager is rebuilt on
     * every call regardless.
     */
    private void bindBanner(SimpleDraweeView iconImg, final TextView titleTv, View hitRange, View.OnClickListener def, final int type, String defDescription) {
        ArrayList<Customize> customizeList = DataRegistry.getInstance().getAdvertRepository().getByType(type);
        if (customizeList != null && customizeList.size() > 0) {
            final Customize customize = customizeList.get(0);
            if (!TextUtils.isEmpty(customize.getImgUrl())) {
                iconImg.setVisibility(View.VISIBLE);
                iconImg.setImageURI(customize.getImgUrl());
            } else {
                iconImg.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(customize.getDescription())) {
                titleTv.setText(customize.getDescription());
                String textColor = customize.getFontColor();
                if (!TextUtils.isEmpty(textColor)) {
                    try {
                        // Color.parseColor throws IllegalArgumentException for strings it cannot
                        // parse; catching it leaves the previous text color in place.
                        titleTv.setTextColor(Color.parseColor(textColor));
                    } catch (Exception e) {
                    }
                }
            } else {
                titleTv.setText(defDescription);
            }

            if (!TextUtils.isEmpty(customize.getAction())) {
                hitRange.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        CommonRedirectActivity.launch(getActivity(), customize.getAction());
                    }
                });
            } else {
                hitRange.setOnClickListener(def);
            }
        } else {
            hitRange.setOnClickListener(def);
        }

        // A new adapter is created on every call, replacing the previous one; banner clicks are
        // logged as CONTACTS_BANNER_CLICK, and its data comes from advert location 12.
        BannerLoopPagerAdapter pagerAdapter = new BannerLoopPagerAdapter(bannerView, getActivity(), 12, new BannerLoopPagerAdapter.BannerListener() {
            @Override
            public void onBannerShown() {
            }

            @Override
            public void onBannerClick() {
                Analytics.onEvent(AnalyticsEvents.CONTACTS_BANNER_CLICK);
            }
        });
        bannerView.setAdapter(pagerAdapter);

        pagerAdapter.setData(DataRegistry.getInstance().getAdvertRepository().getByLocation(12));
    }


    /**
     * Failed loads leave the current views untouched.
     */
    public void onEventMainThread(EventOrgLoaded event) {
        if (event.isSuccess) {
            updateEmptyState();
            loadTopBanners();
        }
    }

    public void onEventMainThread(EventOrgUpdated event) {
        updateEmptyState();
        loadTopBanners();
    }

    public void onEventMainThread(EventFreqDepart eventFreqDepart) {
        loadTopBanners();
    }

    /**
     * Only group creation or destruction triggers a reload; other conversation changes are
     * ignored.
     */
    public void onEventMainThread(EventConversationChange change) {
        if (change.isCreateGroup || change.isDetroy) {
            loadTopBanners();
        }
    }

    public void onEventMainThread(EventShareOrgLoaded eventShareOrgLoaded) {
        refreshShareOrgs();
    }

    public void onEventMainThread(EventOrgChange eventOrgChange) {
        // The view fields stay null until onCreateView runs, so events that arrive earlier are
        // dropped.
        if (deptLayout == null || shareOrgLayout == null) {
            return;
        }
        loadTopBanners();
    }

    /**
     * Replaces the stored map even when the handler then returns early. Keys that have no
     * registered avatar view are skipped, and matching views are made visible before loading the
     * URL.
     */
    public void onEventMainThread(EventOnGetOrgLogos eventOnGetOrgLogos) {
        orgLogos = eventOnGetOrgLogos.logoMap;
        if (orgLogos == null || avatarViews == null) {
            return;
        }
        for (Long key : orgLogos.keySet()) {
            String url = orgLogos.get(key);
            SimpleDraweeView simpleDraweeView = avatarViews.get(key);
            if (simpleDraweeView != null) {
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(url);
            }
        }
    }

    @Override
    public boolean canScrollUp(int direction) {
        return ScrollableHelper.canScrollUp(headerView, direction);
    }
}
