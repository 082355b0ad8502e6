/*
 * Lets the user switch the current organization. onCreate fills the list from AccountManager's
 * organizations and marks the current one as selected. Tapping a different organization stores it
 * as current and refreshes adverts. It also records it as the latest organization of its industry
 * type, posts change events, and returns RESULT_OK. Tapping the current one just closes the
 * screen. An EventOrgLoaded event reloads the list in place.
 */
package com.belrebex.qoffice.biz.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.MBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventOrgChange;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.organization.OrganizationAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectOrgActivity extends MBaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener {

  @BindView(R.id.select_list)
  ListView selectList;
  /**
   * The list backing the adapter; it is refilled in place rather than replaced, both here and in
   * onEventMainThread.
   */
  List<OrganizationVo> orgs = new ArrayList<>();
  private OrganizationAdapter adapter;
  /**
   * The organization id current when the screen opened, used to tell whether a tap actually
   * changes the organization.
   */
  private long currentOrgId;

  public static void start(Activity act, int requestCode) {
    Intent intent = new Intent(act, SelectOrgActivity.class);
    act.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AppUtils.resetBrightness(this);
    super.onCreate(savedInstanceState);
    setContentView(com.belrebex.hbcy.R.layout.activity_select_org);
    ButterKnife.bind(this);
    // syncOrganizations may return null, in which case the list starts empty.
    List<OrganizationVo> list = AccountManager.getInstance().syncOrganizations();
    if (list != null) {
      orgs.addAll(list);
    }
    adapter = new OrganizationAdapter(this, orgs);
    currentOrgId = AccountManager.getInstance().resolveCurrentOrgId();
    adapter.setSelectedId(currentOrgId);
    selectList.setAdapter(adapter);
    selectList.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Guards against positions outside the list, for example a header or a list that changed after
    // a reload.
    if (position < 0 || position >= orgs.size()) {
      return;
    }
    OrganizationVo item = orgs.get(position);
    long newid = item.id;
    // Picking the organization that is already current skips every update and leaves the result
    // unset, so the caller gets the default cancelled result.
    if (currentOrgId != newid) {
      String oldUrl = AccountManager.getInstance().getOrgAvatar(currentOrgId);
      String newUrl = AccountManager.getInstance().getOrgAvatar(newid);
      // A conversation change is posted when either organization has an avatar URL; it is skipped
      // only when both are empty.
      if (!TextUtils.isEmpty(oldUrl) || !TextUtils.isEmpty(newUrl)) {
        EventBus.getDefault().post(new EventConversationChange(""));
      }
      // The new id is stored before the advert refresh and the events, so anything they trigger
      // sees the new organization.
      AccountManager.getInstance().setCurrentOrgId(newid);
      DataRegistry.getInstance().getAdvertRepository().refresh(-1, true);

      // industryType: 0 普通行业, 1 教育行业
      if (item.industryType == 0) {
        PreferenceHelper.getInstance().putLong2("latest_normal_org_id", newid);
      } else if (item.industryType == 1) {
        PreferenceHelper.getInstance().putLong2("latest_edu_org_id", newid);
      }
      EventBus.getDefault().post(new EventOrgChange());
      setResult(Activity.RESULT_OK);
    }
    // The screen closes whether or not the organization changed.
    finish();
  }

  @Override
  @OnClick({com.belrebex.didi.R.id.back, com.belrebex.didi.R.id.title})
  public void onClick(View view) {
    // Clicks on the title are delivered here too but do nothing; only back closes the screen.
    if (view.getId() == com.belrebex.didi.R.id.back) {
      finish();
    }
  }

  /**
   * The EventBus calls this on the main thread for each EventOrgLoaded that is posted while the
   * activity is registered.
   */
  public void onEventMainThread(EventOrgLoaded eventOrgLoaded) {
    if (eventOrgLoaded.isSuccess) {
      // A null adapter means onCreate has not set up the list yet, so there is nothing to refresh.
      // A failed load leaves the current list unchanged.
      if (adapter != null) {
        orgs.clear();
        List<OrganizationVo> list = AccountManager.getInstance().syncOrganizations();
        if (list != null) {
          orgs.addAll(list);
        }
        adapter.notifyDataSetChanged();
      }
    }
  }
}
