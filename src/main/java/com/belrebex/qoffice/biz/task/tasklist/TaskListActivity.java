package com.belrebex.qoffice.biz.task.tasklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.task.tasklist.fragment.TaskListFragment;

/**
 * The user's tasks: the lists of the tasks they are charged with (101), created (102), are told of
 * (103) or take part in (104), each unfinished, finished or all of them, which the screen's two rows
 * choose. The list shown is loaded each time the screen shows, so a task made or changed elsewhere
 * appears.
 */
public class TaskListActivity extends SwipeBackActivity {

    /** What the screen's filters ask of its list. */
    public interface TaskListView {
        void setListType(int listType);

        void setOffset(int offset);

        void loadTasks(int offset, int type, boolean show);

        void setFilter(int filterType, int typeId, boolean showLoading);
    }

    /** The lists of the types row, in its order. */
    private static final int[] TYPES = {101, 102, 103, 104};

    /** The list kind shown: 0 unfinished, 1 finished, 2 all. */
    private int filter = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        if (savedInstanceState == null) {
            show(getIntent().getIntExtra("type", 101));
        }
        ViewGroup types = findViewById(R.id.ll_task_types);
        for (int i = 0; i < TYPES.length; i++) {
            int type = TYPES[i];
            types.getChildAt(i).setOnClickListener(v -> {
                show(type);
                load();
            });
        }
        ViewGroup filters = findViewById(R.id.ll_task_filters);
        for (int i = 0; i < filters.getChildCount(); i++) {
            int kind = i;
            filters.getChildAt(i).setOnClickListener(v -> {
                filter = kind;
                load();
            });
        }
    }

    private void show(int type) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_task_list, TaskListFragment.newInstance(type))
                .commit();
    }

    private TaskListFragment list() {
        return (TaskListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_task_list);
    }

    /** Loads the list shown and marks its type and kind in the rows. */
    private void load() {
        getSupportFragmentManager().executePendingTransactions();
        list().setFilter(filter, 0, true);
        ViewGroup types = findViewById(R.id.ll_task_types);
        for (int i = 0; i < TYPES.length; i++) {
            types.getChildAt(i).setSelected(TYPES[i] == list().getType());
        }
        ViewGroup filters = findViewById(R.id.ll_task_filters);
        for (int i = 0; i < filters.getChildCount(); i++) {
            filters.getChildAt(i).setSelected(i == filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }
}
