/*
 * Turns repository streams into view callbacks; each load, refresh, status change and prompt
 * subscribes through the main-thread schedulers and adds its subscription to one
 * CompositeDisposable. The three list loads share load, which hides the loading view on success
 * and on error and reports that more may follow when a page is full. Errors go through
 * ErrorHandlers and reach the view as a prompt message, except code 4105 on a status change, which
 * has its own callback.
 */
package com.belrebex.qoffice.biz.task.tasklist;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.task.data.TaskRepository;
import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads a task list of one filter type (open, due or finished tasks) and finishes, reopens and
 * prompts tasks for it. A page holds PAGE_SIZE tasks; a full page means there may be more.
 */
public class TaskListPresenter {

    /**
     * A page of 20 tasks reports hasMore true and one of 19 reports false, so a last page of
     * exactly 20 still reports true.
     */
    static final int PAGE_SIZE = 20;
    /** The server's answer when a task is reopened under a finished task. */
    static final int HIGHER_LEVEL_FINISHED = 4105;

    private final TaskListContract.ContractView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TaskListPresenter(TaskListContract.ContractView view) {
        this.view = view;
    }

    /**
     * The repository is looked up on each call, so each request uses whichever one DataRegistry
     * holds at that moment.
     */
    private TaskRepository repository() {
        return DataRegistry.getInstance().getTaskRepository();
    }

    public void loadTasks(int offset, int type, boolean show) {
        load(repository().getTasks(offset, type), show);
    }

    /**
     * The due and history loads page by the last task id instead of an offset, and they never show
     * the loading view.
     */
    public void loadDueTasks(long lastId, int type) {
        load(repository().getDueTasks(lastId, type), false);
    }

    public void loadHistoryTasks(long lastId, int type) {
        load(repository().getHistoryTasks(lastId, type), false);
    }

    private void load(Observable<List<TaskVO>> source, boolean show) {
        // show gates only onShowLoading, while onHideLoading runs either way, so the view gets a
        // hide even when no show came before it.
        if (show) {
            view.onShowLoading();
        }
        disposables.add(source.compose(RxSchedulers.observableToMain()).subscribe(tasks -> {
            view.onHideLoading();
            view.onTasksLoaded(tasks, tasks.size() >= PAGE_SIZE);
        }, e -> {
            view.onHideLoading();
            ErrorHandlers.handleGeneralError(e, (code, msg) -> view.onPromptMessage(msg));
        }));
    }

    /** Reloads one task and hands the list the fresh copy. */
    public void refreshTask(long taskId, int type) {
        disposables.add(repository().getTask(taskId).compose(RxSchedulers.observableToMain()).subscribe(task -> {
            List<TaskVO> tasks = new ArrayList<>();
            tasks.add(task);
            // The fresh copy goes to the view as a one-task list with hasMore false.
            view.onTasksRefreshed(tasks, false);
        }, e -> ErrorHandlers.handleGeneralError(e, (code, msg) -> view.onPromptMessage(msg))));
    }

    public void changeTaskStatus(TaskVO task) {
        disposables.add(repository().changeStatus(task).compose(RxSchedulers.completableToMain())
                .subscribe(() -> view.onTaskStatusChanged(task, true), e -> {
                    // The view hears of the failure first, then gets either onHigherLevelFinished
                    // for code 4105 or the message for any other code, never both.
                    view.onTaskStatusChanged(task, false);
                    ErrorHandlers.handleGeneralError(e, (code, msg) -> {
                        if (code == HIGHER_LEVEL_FINISHED) {
                            view.onHigherLevelFinished();
                        } else {
                            view.onPromptMessage(msg);
                        }
                    });
                }));
    }

    public void sendPrompt(TaskVO task, DataCallback2<Void> callback) {
        // Success passes null as the Void result, and errors go to the callback's onException.
        disposables.add(repository().sendPrompt(task).compose(RxSchedulers.completableToMain())
                .subscribe(() -> callback.onDataReceived(null),
                        e -> ErrorHandlers.handleGeneralError(e, callback::onException)));
    }
}
