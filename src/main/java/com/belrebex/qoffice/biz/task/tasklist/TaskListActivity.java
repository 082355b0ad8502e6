package com.belrebex.qoffice.biz.task.tasklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.task.tasklist.fragment.TaskListFragment;

/**
 * The user's tasks: the list of the tasks charged to them (type 101), which the filters switch.
 * The list is loaded each time the screen shows, so a task made or changed elsewhere appears.
 */
public class TaskListActivity extends SwipeBackActivity {

    /** What the screen's filters ask of its list. */
    public interface TaskListView {
        void setListType(int listType);

        void setOffset(int offset);

        void loadTasks(int offset, int type, boolean show);

        void setFilter(int filterType, int typeId, boolean showLoading);
    }

    private FrameLayout content;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(content.getId(), TaskListFragment.newInstance(getIntent().getIntExtra("type", 101)))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().executePendingTransactions();
        TaskListFragment list = (TaskListFragment) getSupportFragmentManager().findFragmentById(content.getId());
        list.loadTasks(0, list.getType(), true);
    }
}
