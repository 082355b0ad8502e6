/*
 * Screen built around orgLayout and a map of per-organization logo views. onCreate binds the
 * layout and calls loadOrgs, which reads the org-and-branch list and the stored logo map and
 * clears orgLayout when the list is not empty. The same reload runs on frequent-department events,
 * on successful org-loaded events and on org-updated events. Logo events replace logoMap; for each
 * org id that has a view in logoViews, the view shows the logo URL, or is hidden when the URL is
 * empty.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.MBaseActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventFreqDepart;
import com.belrebex.core.eventbus.EventOnGetOrgLogos;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OtherOrgActivity extends MBaseActivity {

    @BindView(R.id.org_layout)
    LinearLayout orgLayout;

    /**
     * Keyed by organization id; logo events update only the ids found here and skip all others.
     */
    private Map<Long, SimpleDraweeView> logoViews = new HashMap<>();
    private TreeMap<Long, String> logoMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_org);
        ButterKnife.bind(this);
        initBack();

        loadOrgs();
    }

    private void loadOrgs(){
        AccountManager.getInstance().getCurrentOrgId();
        List<OrgAndBranchVO> orgAndBranches = DataRegistry.getInstance().getContactsRepository().getOrgAndBranches();

        // Holds the stored logos until an EventOnGetOrgLogos delivers a newer map.
        logoMap = AccountManager.getInstance().getOrgLogos();

        if(CollectionUtils.isNotEmpty(orgAndBranches)){
            // orgLayout is cleared only when there is data; a null or empty list leaves its
            // current children in place.
            orgLayout.removeAllViews();

            for (OrgAndBranchVO orgAndBranch : orgAndBranches) {
                orgAndBranch.organizationVo.getId();
            }


        }
    }

    public void onEventMainThread(EventOnGetOrgLogos onGetOrgLogos){
        // logoMap is replaced before the null check, so an event carrying a null map also clears
        // the field.
        logoMap = onGetOrgLogos.logoMap;
        if(logoMap == null || logoViews == null){
            return;
        }

        Set<Long> longs = logoMap.keySet();
        for (Long orgId : longs) {
            String logoUrl = logoMap.get(orgId);
            SimpleDraweeView avatarView = logoViews.get(orgId);

            if(avatarView!=null){
                if(!TextUtils.isEmpty(logoUrl)){

                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setImageURI(logoUrl);
                }else {
                    avatarView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onEventMainThread(EventFreqDepart eventFreqDepart){
        loadOrgs();
    }

    public void  onEventMainThread(EventOrgLoaded eventOrgLoaded){
        // A failed load keeps the current content and triggers no reload.
        if(eventOrgLoaded.isSuccess){
            loadOrgs();
        }
    }

    public void onEventMainThread(EventOrgUpdated event) {
        loadOrgs();
    }
}
