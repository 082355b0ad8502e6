package com.belrebex.base.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The work that runs for the signed-in account, ended all at once when the account signs out.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private final CompositeDisposable tasks = new CompositeDisposable();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void add(Disposable task) {
        tasks.add(task);
    }

    public void cancelAll() {
        tasks.clear();
    }
}
