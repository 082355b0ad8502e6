/*
 * Lets the user pick members of one team, or a single "all" choice, and returns that choice to the
 * caller as an activity result. start packs the team id, any earlier selection and the all flag
 * into the intent. onCreate reads them, looks the team up in the registry's member cache and
 * builds the list with a tappable "all" row above the members. The "all" row and the per-member
 * picks exclude each other: choosing all clears the adapter's selection, and a member change
 * reported through onSelectionChanged clears all. oncomplete returns both the selected members and
 * the all flag.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;

import java.util.ArrayList;
import java.util.Map;

public class SelectMemberActivity extends SwipeBackActivity implements MemberSelectAdapter.SelectionListener {

    /**
     * Request code that start passes to startActivityForResult; callers match onActivityResult
     * against this value.
     */
    public static int requestCode = 1000;

    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView title;
    @BindView(com.belrebex.base.R.id.select_list)
    ListView selectList;

    private MemberSelectAdapter memberAdapter;
    private TeamMemberDetailVo team;
    /**
     * Kept in step with the visibility of selectAllIcon, and sent back as ISALL by oncomplete.
     */
    private boolean allSelected = false;
    private long teamId;
    /** requestCode under the name that CreateTeamScheduleActivity reads (the remark screen reads requestCode). */
    public static final int REQUEST_CODE = 1000;

    private ArrayList<MemberVo> memberVos;
    private FontIcon selectAllIcon;

    /**
     * memberVos is the earlier selection; when isAll is true onCreate ignores it and gives the
     * adapter null instead.
     */
    public static void start(Activity activity, long teamId, ArrayList<MemberVo> memberVos, boolean isAll) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("memberVos", memberVos);
        intent.putExtra("ISALL", isAll);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_common_select_item);
        ButterKnife.bind(this);

        // This row is added as a list header, so it sits above the members.
        LinearLayout footer = (LinearLayout) View.inflate(this, com.belrebex.base.R.layout.common_select_item, null);
        TextView selectTv = (TextView) ViewHolderUtils.findView(footer, R.id.name);
        selectTv.setText(com.belrebex.hbcy.R.string.teamremind_select_all_leader);
        ViewHolderUtils.findView(footer, R.id.line).setVisibility(View.GONE);
        selectAllIcon = (FontIcon) ViewHolderUtils.findView(footer, com.belrebex.base.R.id.select_iv);

        footer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Toggles from the icon's visibility, which setAllSelected keeps matching
                // allSelected.
                setAllSelected(selectAllIcon.getVisibility() != View.VISIBLE);
            }
        });

        teamId = getIntent().getLongExtra("teamId", -1);
        allSelected = getIntent().getBooleanExtra("ISALL", false);
        if (allSelected) {
            this.memberVos = null;
            // Runs before memberAdapter exists, so only the flag and icon change here; the null
            // check in setAllSelected skips clearing the adapter.
            setAllSelected(true);
        } else {
            this.memberVos = (ArrayList<MemberVo>) getIntent().getSerializableExtra("memberVos");
        }
        // Without a cached team there is nothing to list, so the screen closes at once with no
        // result set.
        Map<Long, TeamMemberDetailVo> scheduleMap = DataRegistry.getInstance().getWorkbenchOrderRepository().getMemberCache();
        if (scheduleMap == null) {
            finish();
            return;
        }
        team = scheduleMap.get(teamId);
        if (team == null) {
            finish();
            return;
        }

        memberAdapter = new MemberSelectAdapter(this, this, team.getMembers(), memberVos);
        selectList.addHeaderView(footer);
        selectList.setAdapter(memberAdapter);
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        selectAllIcon.setVisibility(allSelected ? View.VISIBLE : View.GONE);
        // Member picks are cleared only when all is turned on; turning it off leaves the adapter
        // unchanged.
        if (allSelected && memberAdapter != null) {
            memberAdapter.setSelected(null);
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @OnClick(com.belrebex.hbcy.R.id.right_tv)
    public void oncomplete() {
        Intent intent = new Intent();

        // memberVos is left out of the result when the selection is empty, so callers must allow
        // the extra to be absent; ISALL is always set.
        ArrayList<MemberVo> memberVos = memberAdapter.getSelected();
        if (!CollectionUtils.isEmpty(memberVos)) {
            intent.putExtra("memberVos", memberVos);
        }
        intent.putExtra("ISALL", allSelected);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelectionChanged() {
        setAllSelected(false);
    }
}
