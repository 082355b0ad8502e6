package com.belrebex.qoffice.biz.task.tasklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.task.tasklist.fragment.TaskListFragment;

/**
 * The user's tasks: the list of the tasks charged to them (type 101), unfinished or finished, which
 * the bar's 已完成 / 未完成 switches. The list shown is loaded each time the screen shows, so a task
 * made or changed elsewhere appears.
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

    private TaskListFragment list() {
        return (TaskListFragment) getSupportFragmentManager().findFragmentById(content.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().executePendingTransactions();
        list().setFilter(list().isDefaultType() ? 0 : 1, 0, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(list().isDefaultType() ? R.string.task_list_finished : R.string.task_list_unfinished)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        list().setFilter(list().isDefaultType() ? 1 : 0, 0, true);
        invalidateOptionsMenu();
        return true;
    }
}
