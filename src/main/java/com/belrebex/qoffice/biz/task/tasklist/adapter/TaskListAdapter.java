/*
 * Builds each row in code as a horizontal LinearLayout that holds a status box, the content, which
 * takes the spare width, and a prompt label. It binds click listeners that hand the row's task to
 * TaskItemListener. Status and content clicks also record that task as currentTask, and the prompt
 * click does not. A data observer shows or hides the empty view whenever the whole list is
 * reported changed.
 */
package com.belrebex.qoffice.biz.task.tasklist.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.List;

/**
 * One row per task: a box that finishes or reopens it (status 1 is finished), its content, which
 * opens the task, and for an unfinished task 催办, which sends its reminder. The empty view shows
 * while the list is empty.
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskHolder> {

    public interface TaskItemListener {
        void onTaskClick(TaskVO vo);

        void onTaskRefresh(TaskVO vo);

        void onTaskRemoved(TaskVO vo);

        void sendTask(TaskVO vo);

        void onTaskDetailClick(TaskVO vo);
    }

    private final Activity activity;
    private List<TaskVO> tasks;
    private final StandardEmptyView emptyView;
    private final TaskItemListener listener;
    private boolean hasMore;
    /**
     * Only status and content clicks set it, so it stays null until one of them happens.
     */
    private TaskVO currentTask;

    public TaskListAdapter(Activity activity, List<TaskVO> tasks, StandardEmptyView emptyView, TaskItemListener listener) {
        this.activity = activity;
        this.tasks = tasks;
        this.emptyView = emptyView;
        this.listener = listener;
        // The observer overrides only onChanged, which notifyDataSetChanged triggers, so the
        // notifyItemChanged calls in updateItem leave the empty view as it is.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Reads the field through TaskListAdapter.this so it sees the list that updateData
                // swapped in, not the constructor's parameter.
                emptyView.setVisibility(TaskListAdapter.this.tasks.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    /** The task whose row was used last. */
    public TaskVO getCurrentTask() {
        return currentTask;
    }

    public void updateItem(TaskVO vo) {
        for (int i = 0; i < tasks.size(); i++) {
            // Matches on task id and replaces every row with that id, so if two rows share an id,
            // both get the new copy.
            if (tasks.get(i).getTaskId() == vo.getTaskId()) {
                tasks.set(i, vo);
                notifyItemChanged(i);
            }
        }
    }

    public void updateData(boolean replace, List<TaskVO> tasks) {
        // The adapter keeps the caller's list object itself, so later changes the caller makes to
        // it show only after another notify.
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TaskHolder(row);
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        TaskVO task = tasks.get(position);
        // Status 1 draws the checked box and hides the prompt, and any other status draws the
        // empty box and shows it.
        holder.statusTv.setText(task.getStatus() == 1 ? R.string.icon_font_fangxuanzhong : R.string.icon_font_fangxuankuang);
        holder.contentTv.setText(task.getContent());
        // Listeners are set again on every bind because a recycled holder may now show a different
        // task.
        holder.statusTv.setOnClickListener(v -> {
            currentTask = task;
            listener.onTaskClick(task);
        });
        holder.contentTv.setOnClickListener(v -> {
            currentTask = task;
            listener.onTaskDetailClick(task);
        });
        holder.promptTv.setVisibility(task.getStatus() == 1 ? View.GONE : View.VISIBLE);
        holder.promptTv.setOnClickListener(v -> listener.sendTask(task));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView statusTv;
        final TextView contentTv;
        final TextView promptTv;

        TaskHolder(LinearLayout row) {
            super(row);
            statusTv = new TextView(row.getContext());
            statusTv.setPadding(24, 24, 24, 24);
            contentTv = new TextView(row.getContext());
            contentTv.setPadding(0, 24, 24, 24);
            row.addView(statusTv);
            // Zero width with weight 1 lets the content fill whatever space the box and the prompt
            // leave.
            row.addView(contentTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            promptTv = new TextView(row.getContext());
            promptTv.setPadding(24, 24, 24, 24);
            promptTv.setText(R.string.send_prompt);
            row.addView(promptTv);
        }
    }
}
