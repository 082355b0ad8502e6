/*
 * Shows filter groups passed in by the caller, lets the user change them through an adapter, and
 * returns the edited groups as the result. On creation it unwraps the groups from the launching
 * Intent and treats the last group as the activity-type group. It then asks the presenter to load
 * the types; when showActivityTypes receives them, it rebuilds that group's options and keeps
 * earlier selections. Confirm returns the groups, reset clears them through the adapter, and back
 * closes without setting a result.
 */
package com.belrebex.qoffice.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.activity.adapter.ActivityFilterAdapter;
import com.belrebex.qoffice.biz.activity.filter.ActivityFilterGroup;
import com.belrebex.qoffice.biz.activity.filter.ActivityFilterList;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;
import com.belrebex.qoffice.biz.activity.presenter.ActivityTypePresenter;
import com.belrebex.qoffice.biz.activity.presenter.ActivityTypeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilterActivityActivity extends SwipeBackActivity implements ActivityTypeView {
    private ActivityFilterAdapter filterAdapter;
    @BindView(R.id.cb_filter_confirm)
    CustomizedButton cbFilterConfirm;
    @BindView(R.id.cb_filter_reset)
    CustomizedButton cbFilterReset;
    private List<ActivityFilterGroup> options;
    // the last group holds the activity-type options
    private ActivityFilterGroup rootOption;
    @BindView(R.id.recycler_view_filter)
    RecyclerView recyclerViewFilter;

    /**
     * Wraps the list in ActivityFilterList so it travels as one Intent extra under "filter"; the
     * caller gets the edited groups back in onActivityResult with requestCode.
     */
    public static void start(Activity activity, List<ActivityFilterGroup> filters, int requestCode) {
        Intent intent = new Intent(activity, FilterActivityActivity.class);
        intent.putExtra("filter", new ActivityFilterList(filters));
        activity.startActivityForResult(intent, requestCode);
    }

    public ActivityTypePresenter newPresenter() {
        return new ActivityTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the extra that start sets, and the list must hold at least one group, because
        // the next line reads index size - 1.
        this.options = ((ActivityFilterList) getIntent().getSerializableExtra("filter")).getGroups();
        this.rootOption = this.options.get(this.options.size() - 1);
        this.filterAdapter = new ActivityFilterAdapter(this.options, this);
        this.recyclerViewFilter.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerViewFilter.setAdapter(this.filterAdapter);
        ((ActivityTypePresenter) getPresenter()).loadActivityTypes();
    }

    @OnClick({2131296532, 2131296774, 2131296773})
    public void onViewClicked(View view) {
        // Dispatch by id: back finishes with no result set, confirm returns the groups, reset
        // clears the selections and keeps the screen open, and any other id is ignored.
        int id = view.getId();
        if (id != com.belrebex.didi.R.id.back) {
            if (id != R.id.cb_filter_confirm) {
                if (id != R.id.cb_filter_reset) {
                    return;
                }
                this.filterAdapter.resetFilters();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("filter", new ActivityFilterList(this.options));
            // The returned list is the same one the adapter edited.
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        finish();
    }

    @Override
    public void showActivityTypes(List<ActivityTypeVO> tags) {
        // A null or empty type list leaves the group's current options and selection as they are.
        if (CollectionUtils.isEmpty((Collection) tags)) {
            return;
        }
        // Copied before clear() so that the loop below still sees the previous selection.
        List<ActivityFilterGroup.FilterTag> selected = new ArrayList<>(this.rootOption.getSelected());
        this.rootOption.clear();
        this.rootOption.getOptions().clear();
        // The first option is always the "all" tag with value -1, placed ahead of the loaded
        // types.
        this.rootOption.getOptions().add(new ActivityFilterGroup.FilterTag(getString(R.string.activity_filter_all), -1));
        for (ActivityTypeVO vo : tags) {
            ActivityFilterGroup.FilterTag tag = new ActivityFilterGroup.FilterTag(vo.getName(), vo.getId());
            this.rootOption.getOptions().add(tag);
            // keep previously selected types selected
            for (ActivityFilterGroup.FilterTag f : selected) {
                // Example: if type 7 was selected and the new list has id 7 again, the newly built
                // tag for 7 becomes selected; a selected type that is absent from the new list
                // drops out.
                if (f.getValue().equals(vo.getId())) {
                    this.rootOption.addItem(tag);
                }
            }
        }
        this.filterAdapter.notifyDataSetChanged();
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }
}
