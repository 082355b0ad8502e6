/*
 * Lists the organization ids passed in by the caller, marks the selected one, and returns the id
 * the user taps. start launches for a result with request code 1002, and onCreate reads the
 * selected id and the id list back from the intent. OrgAdapter shows each id by looking up its
 * name through AccountManager. Tapping a row sets RESULT_OK with that id under "select_org_id" and
 * finishes.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.base.core.MBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class PersonSelectOrgActivity extends MBaseActivity {

    @BindView(R.id.select_list)
    RecyclerView selectList;

    private ArrayList<Long> orgIds;
    private long orgId;
    private OrgAdapter orgAdapter;

    /**
     * The list travels as a Serializable ArrayList, and onCreate reads it with
     * getSerializableExtra under the same "orgIds" key.
     */
    public static void start(Activity context, long selectOrgId, ArrayList<Long> orgIds) {
        Intent intent = new Intent(context, PersonSelectOrgActivity.class);
        intent.putExtra("orgId", selectOrgId);
        intent.putExtra("orgIds", orgIds);
        context.startActivityForResult(intent, 1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.person_select_org);
        ButterKnife.bind(this);
        initBaseViews();
        // When no selected id was passed this falls back to 0, so no row is highlighted unless one
        // id equals 0.
        orgId = getIntent().getLongExtra("orgId", 0);
        orgIds = (ArrayList<Long>) getIntent().getSerializableExtra("orgIds");
        orgAdapter = new OrgAdapter(this, orgId, orgIds);
        selectList.setLayoutManager(new LinearLayoutManager(this));
        selectList.setAdapter(orgAdapter);
    }

    /**
     * A non-static inner class, so the row click handler can call setResult and finish on the
     * activity.
     */
    class OrgAdapter extends CommonAdapter<Long> {

        private long selectedOrgId;

        public OrgAdapter(Context context, long selectedOrgId, List<Long> data) {
            super(context, com.belrebex.hbcy.R.layout.select_org_item, data);
            this.selectedOrgId = selectedOrgId;
        }

        /**
         * Left empty because all row binding happens in onBindItem.
         */
        @Override
        protected void convert(ViewHolder holder, Long obj) {
        }

        @Override
        public void onBindItem(ViewHolder holder, final Long orgId, int position) {
            holder.getView(com.belrebex.didi.R.id.more_icon)
                    .setVisibility(View.GONE);
            View line = holder.getView(com.belrebex.didi.R.id.line);
            // The last row hides its divider. INVISIBLE still keeps the divider's space, so the
            // last row keeps the same layout as the others.
            if (position == mDatas.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            FontIcon selectIv = (FontIcon) holder.getView(R.id.select_iv);
            TextView mNameTv = (TextView) holder.getView(com.belrebex.didi.R.id.name);
            // The Long is unboxed to compare with the primitive selectedOrgId, so ids are compared
            // by value. The matching row gets the check icon and the brand color.
            if (orgId == selectedOrgId) {
                selectIv.setVisibility(View.VISIBLE);
                mNameTv.setTextColor(mContext.getResources()
                        .getColor(com.belrebex.didi.R.color.c_brand));
            } else {
                selectIv.setVisibility(View.INVISIBLE);
                mNameTv.setTextColor(mContext.getResources()
                        .getColor(com.belrebex.didi.R.color.c_dark));
            }
            OrganizationVo org = AccountManager.getInstance()
                    .getOrganizationDetail(orgId);
            // An id with no organization detail still gets a row, shown with an empty name.
            mNameTv.setText(org != null ? org.name : "");
            // Each bind sets a new listener in place of the one from the row's previous position,
            // so a recycled row always returns the id it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("select_org_id", orgId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
