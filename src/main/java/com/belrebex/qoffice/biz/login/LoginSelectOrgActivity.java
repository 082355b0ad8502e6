/*
 * Lets a user pick an organization after login. The organization list is fetched from the contacts
 * repository into orgList, which OrganizationAdapter displays; tapping a row sets the current org
 * id in AccountManager. A row tap, the back button, a fetch error and an empty result all go
 * through onBackPressed. That method switches the repository to the current org and opens the main
 * screen before finishing.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.organization.OrganizationAdapter;
import com.belrebex.qoffice.biz.main.MainActivity;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class LoginSelectOrgActivity extends AppBaseActivity {

    @BindView(com.belrebex.hbcy.R.id.select_title)
    TitleTopBar selectTitle;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.select_list)
    ListView selectList;

    /**
     * Backing list shared with orgAdapter; it is only appended to, so the adapter has to be
     * notified after each change.
     */
    List<OrganizationVo> orgList = new ArrayList<>();
    private OrganizationAdapter orgAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginSelectOrgActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_select_org;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the title bar's right button, whose click opens the service dialog through
        // onViewClicked.
        right.setVisibility(View.VISIBLE);
        selectTitle.setTitle(R.string.select_company);
        orgAdapter = new OrganizationAdapter(this, orgList);
        selectList.setAdapter(orgAdapter);
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap outside the list bounds leaves the org unchanged but still exits with the
                // previous current org.
                if (position >= 0 && position < orgList.size()) {
                    OrganizationVo organizationVo = orgList.get(position);
                    AccountManager.getInstance().setCurrentOrgId(organizationVo.id);//切换组织
                }
                onBackPressed();
            }
        });
        // The untyped DisposableObserver receives each emission as Object, so onNext casts it to a
        // list of OrganizationVo. The subscription is added to the inherited disposables
        // container.
        disposables.add(DataRegistry.getInstance().getContactsRepository().fetchOrganizations().compose(RxSchedulers.applySchedulers()).subscribeWith(new
                DisposableObserver() {

                    @Override
                    public void onError(Throwable e) {
                        onBackPressed();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        addOrganizations((List<OrganizationVo>) o);
                    }

                    private void addOrganizations(List<OrganizationVo> orgs) {
                        // An empty organization list exits at once, which keeps the current org.
                        if (orgs.size() > 0) {
                            orgList.addAll(orgs);
                            orgAdapter.notifyDataSetChanged();
                        } else {
                            onBackPressed();
                        }
                    }
                }));
    }


    @OnClick(R.id.right)
    public void onViewClicked() {
        AppHelper.showServiceDialogWithOptions(this, "", true,false);
    }

    @OnClick(com.belrebex.didi.R.id.back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * The repository is switched to AccountManager's current org id, whether it was just chosen or
     * left unchanged, before main opens. The switch is fired without waiting for its result.
     */
    @Override
    public void onBackPressed() {
        DataRegistry.getInstance().getLoginRepository().switchOrg(AccountManager.getInstance().getCurrentOrgId()).subscribe();
        MainActivity.start(this, true);
        finish();
    }
}
