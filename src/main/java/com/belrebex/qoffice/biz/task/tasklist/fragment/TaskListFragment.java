/*
 * Shows the tasks for one list type in a RecyclerView and passes user actions (finish or reopen,
 * open detail, send prompt, refresh one task) to TaskListPresenter or TaskNavigator. The presenter
 * reports back through onTasksLoaded, onMoreTasksLoaded, onTasksRefreshed and onTasksChanged.
 * These change taskVos, the list handed to the adapter, and then redraw it. The host steers the
 * query through setListType, setOffset and setFilter, and each of these ends in reload, which
 * chooses the presenter call by listType. EventTaskMessage events with operType -1 remove a task
 * from the list, or for type 2 the task together with all its descendants.
 */
package com.belrebex.qoffice.biz.task.tasklist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.animator.OvershootInLeftAnimator;
import com.belrebex.core.eventbus.EventTaskMessage;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListContract;
import com.belrebex.qoffice.biz.task.tasklist.TaskListPresenter;
import com.belrebex.qoffice.biz.task.tasklist.adapter.TaskListAdapter;
import com.belrebex.qoffice.biz.task.tasklist.other.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the host activity, for the presenter contract and for the adapter's item
 * callbacks, so all three drive the same taskVos list.
 */
public class TaskListFragment extends MBaseFragment
        implements TaskListActivity.TaskListView, TaskListContract.ContractView, TaskListAdapter.TaskItemListener {

    @BindView(com.belrebex.hbcy.R.id.task_list)
    RecyclerView  taskList;
    @BindView(R.id.emptyview)
    StandardEmptyView emptyview;

    /**
     * Built in onCreate; reload does nothing while it is null, but loadTasks creates it on demand.
     */
    TaskListPresenter presenter;

    private TaskListAdapter adapter;


    /**
     * Changed only in place (clear, addAll, removeAll) and never reassigned, so the reference
     * given to the adapter in setupList stays the one these methods change.
     */
    private List<TaskVO> taskVos = new ArrayList<>();

    private Activity activity;
    /**
     * Passed as the type to every presenter query; 101 stays unless the "TYPE" argument holds
     * something other than -1.
     */
    private int      type        = 101;
    /**
     * Used only by the listType 0 query; setFilter stores its typeId here.
     */
    private int offset = 0;
    /**
     * Selects the query in reload: 0 is the default list, 1 the due tasks, 2 the history tasks;
     * any other value makes reload load nothing.
     */
    private int listType = 0;
    /**
     * Nothing in this file changes it from 0, and it is passed to the due and history queries.
     */
    private long lastId = 0;



    private Unbinder unbinder;

    private ListDialog confirmDialog = null;

    /**
     * The type is stored under "TYPE", which onCreate reads back.
     */
    public static TaskListFragment newInstance(int type) {
        TaskListFragment taskListFragment = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        taskListFragment.setArguments(bundle);
        return taskListFragment;
    }


    public int getType() {
        return type;
    }

    public boolean isDefaultType() {
        return listType == 0;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        // With no arguments, or with -1, the default 101 is kept; Bundle.getInt returns 0 when the
        // key is absent from an existing bundle, so that case sets type to 0.
        if (getArguments() != null && getArguments().getInt("TYPE") != -1) {
            type = getArguments().getInt("TYPE");
        }
        activity = getActivity();
        presenter = new TaskListPresenter(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not applied.
        View view = inflater.inflate(com.belrebex.hbcy.R.layout.fragment_task_list, null);
        // Binding must come before setupList, which uses taskList and emptyview.
        unbinder = ButterKnife.bind(this, view);
        setupList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onMainButtonClick(View v) {
        TaskNavigator.getInstance().startFromActivity(activity, null);
    }

    private void setupList() {
        // The empty view's main button opens the task screen from the activity with no task given.
        emptyview.setMainButtonClickListener(v -> onMainButtonClick(v));

        adapter = new TaskListAdapter(activity, taskVos, emptyview,this);
        taskList.setLayoutManager(new LinearLayoutManager(activity));
        // This second layout manager replaces the one set just above, so
        // WrapContentLinearLayoutManager is the one in effect.
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        taskList.setLayoutManager(layoutManager);
        taskList.setAdapter(adapter);
        taskList.setItemAnimator(new OvershootInLeftAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void setListType(int listType) {
        this.listType = listType;
        reload(false);
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
        reload(false);
    }

    @Override
    public void loadTasks(int offset, int type, boolean show) {
        if (presenter == null) {
            presenter = new TaskListPresenter(this);
        }
        presenter.loadTasks(offset, type, show);
    }

    @Override
    public void onTaskStatusChanged(TaskVO vo, boolean success) {
        if (success) {
            if (vo.getStatus() == 0) {
                showToast(com.belrebex.hbcy.R.string.task_status_un_done);
            } else {
                showToast(com.belrebex.hbcy.R.string.task_status_done);
            }
            updateTaskItem(vo);
            // The row is updated at once, and 1000 ms later the list shown is re-fetched through
            // reload with loading shown. The Handler posts on the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reload(true);
                }
            }, 1000);

        } else {
            refreshList();
        }
    }

    @Override
    public void onHigherLevelFinished() {
        showToast(com.belrebex.hbcy.R.string.error_higher_level_is_finished);
    }

    private void updateTaskItem(TaskVO vo) {
        adapter.updateItem(vo);
    }

    private void refreshList() {
        // The adapter is null until onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPromptMessage(String message) {
    }

    @Override
    public void setFilter(int filterType, int typeId, boolean showLoading) {
        listType = filterType;
        offset = typeId;
        reload(showLoading);
    }


    /**
     * Example: with listType 1 this calls loadDueTasks(lastId, type). The flag b takes effect only
     * for listType 0, the only call that accepts it.
     */
    private void reload(boolean b) {
        if (presenter == null) {
            return;
        }
        switch (listType) {
            case 0:
                presenter.loadTasks(offset, type, b);
                break;
            case 1:
                presenter.loadDueTasks(lastId, type);
                break;
            case 2:
                presenter.loadHistoryTasks(lastId, type);
                break;
        }
    }

    /**
     * Clearing and refilling the same list keeps the adapter's reference valid; a null tasks
     * argument throws at addAll.
     */
    private void replaceTasks(List<TaskVO> tasks) {
        taskVos.clear();
        taskVos.addAll(tasks);
        refreshList();
    }

    @Override
    public void onTaskClick(TaskVO vo) {
        finishTask(vo);
    }

    @Override
    public void onTaskRefresh(TaskVO vo){
        presenter.refreshTask( adapter.getCurrentTask().getTaskId(), type);
    }

    @Override
    public void onTaskRemoved(TaskVO taskVO) {

    }

    @Override
    public void sendTask(TaskVO vo){
        Analytics.onEvent(AnalyticsEvents.TASK_SEND_PROMPT_CLICK);
        presenter.sendPrompt(vo, new DataCallback2<Void>(activity) {
            @Override
            public void onDataSuccess(Void aVoid) {
                showToast(com.belrebex.hbcy.R.string.send_prompt_success);
                refreshList();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                showToast(com.belrebex.hbcy.R.string.send_prompt_failed);
            }
        });
    }

    @Override
    public void onTaskDetailClick(TaskVO vo) {
        Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_CLICK);
        TaskNavigator.getInstance().startFromFragment(this, vo);
    }

    @Override
    public void onTasksLoaded(List<TaskVO> tasks, boolean hasMore) {
        adapter.setHasMore(hasMore);
        replaceTasks(tasks);
    }

    @Override
    public void onMoreTasksLoaded(List<TaskVO> tasks,boolean hasMore) {
        taskVos.addAll(tasks);
        if (adapter != null) {
            adapter.setHasMore(hasMore);
            adapter.updateData(false, taskVos);
        }
    }

    @Override
    public void onTasksRefreshed(List<TaskVO> tasks, boolean hasMore) {
        adapter.setHasMore(hasMore);
        replaceTasks(tasks);
    }

    @Override
    public void onTasksChanged(List<TaskVO> taskVos) {
        // Pushed changes replace the rows only in the default list; the due and history lists
        // ignore them.
        if (listType == 0) {
            replaceTasks(taskVos);
        }
    }

    @Override
    public void onShowLoading() {
        showProgressDialog();
    }

    @Override
    public void onHideLoading() {
        hideProgressDialog();
    }

    /**
     * A finished task is reopened without asking. Otherwise a task with sub-tasks changes
     * only after the dialog is confirmed, and one without sub-tasks changes at once.
     */
    private void finishTask(final TaskVO task) {
        // Status 1 is the finished state that gets reopened.
        if (task.getStatus() == 1) {
            Analytics.onEvent(AnalyticsEvents.TASK_UNFINISH_CLICK);
            presenter.changeTaskStatus(task);
        } else {
            Analytics.onEvent(AnalyticsEvents.TASK_FINISH_CLICK);
            if (task.getSubTaskCounts() > 0) {
                CommonDialog dialog = new CommonDialog(activity, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.changeTaskStatus(task);
                    }
                });
                dialog.setTitle(getString(com.belrebex.hbcy.R.string.finish_task_title));
                TextView view = (TextView) LayoutInflater.from(activity)
                        .inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
                view.setText(getString(com.belrebex.hbcy.R.string.finish_task_content));
                dialog.setCustomView(view);
                dialog.show();
            } else {
                presenter.changeTaskStatus(task);
            }
        }
    }

    /**
     * Follows EventBus's main-thread handler naming. Example: with rows A(id 1), B(id 2, parent 1)
     * and C(id 3, parent 2), a type 2 event for task 1 collects A, B and C and removes all three.
     * Other types remove only the event's own task object, matched by TaskVO equality.
     */
    public void onEventMainThread(EventTaskMessage taskEvent) {

        if (taskVos != null && taskEvent.operType == -1) {
            ArrayList<TaskVO> vos = new ArrayList<>();
            if (taskEvent.type == 2) {
                vos.addAll(collectSubTasks(taskEvent.taskVo.getTaskId()));
            } else {
                vos.add(taskEvent.taskVo);
            }
            taskVos.removeAll(vos);
            refreshList();
        }
    }

    /**
     * Searches the whole field list for each id, so parent links must not form a cycle. The local
     * list hides the field of the same name.
     */
    private ArrayList<TaskVO> collectSubTasks(long taskId) {
        ArrayList<TaskVO> taskVos = new ArrayList<>();
        for(TaskVO taskVO : this.taskVos) {
            if (taskVO.getTaskId() == taskId) {
                taskVos.add(taskVO);
            } else if (taskVO.getParentId() == taskId) {
                taskVos.addAll(collectSubTasks(taskVO.getTaskId()));
            }
        }
        return taskVos;
    }
}
