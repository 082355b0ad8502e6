/*
 * Drives the new-task screen through the AddTaskCallback it is given. start pushes any default
 * charger to the view, loadParentTask and createTask subscribe to the task repository, and every
 * result or failure goes back through the callback. Subscriptions are added to one
 * CompositeDisposable. setDefaultCharger must run before start for the default to show.
 */
package com.belrebex.qoffice.biz.task.addtask;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Creates a task, or a sub-task of a parent task, for the new-task screen.
 */
public class AddTaskPresenter {

    private final AddTaskView.AddTaskCallback view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null until setDefaultCharger is called; start then reports nothing.
     */
    private TaskUserVO defaultCharger;

    public AddTaskPresenter(AddTaskView.AddTaskCallback view) {
        this.view = view;
    }

    public TaskUserVO getCurrentUser() {
        AccountManager account = AccountManager.getInstance();
        // Builds a new TaskUserVO from the signed-in account on each call, so later account
        // changes show up.
        return new TaskUserVO(account.getUserId(), account.getName());
    }

    public void setDefaultCharger(TaskUserVO charger) {
        defaultCharger = charger;
    }

    /** The new task is charged to the default charger until another is picked. */
    public void start() {
        if (defaultCharger != null) {
            view.onChargerSelected(defaultCharger);
        }
    }

    /** A parent id of 0 means a top-level task: nothing is loaded. */
    public void loadParentTask(long parentId) {
        if (parentId == 0) {
            return;
        }
        disposables.add(DataRegistry.getInstance().getTaskRepository().getTask(parentId)
                .compose(RxSchedulers.observableToMain())
                .subscribe(view::onParentTaskLoaded, this::onError));
    }

    /**
     * Emits the task the server created, not the argument, to onCreateSuccess.
     */
    public void createTask(TaskVO task) {
        disposables.add(DataRegistry.getInstance().getTaskRepository().createTask(task)
                .compose(RxSchedulers.observableToMain())
                .subscribe(view::onCreateSuccess, this::onError));
    }

    /**
     * onServerError is called first, then handleGeneralError. Its message callback forwards only
     * msg, and the code is ignored here.
     */
    private void onError(Throwable e) {
        view.onServerError();
        ErrorHandlers.handleGeneralError(e, (code, msg) -> view.onMessage(msg));
    }
}
