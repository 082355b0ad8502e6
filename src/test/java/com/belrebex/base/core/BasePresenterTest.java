/*
 * Tests BasePresenter against Screen, a BaseView stub that records each call as a string, so one
 * assertion can check the order of loading, loaded, toast and error signals. Requests run on
 * RxJava threads and answer on Android's main thread, which under Robolectric only runs posted
 * work when idled, so waitFor pumps the main looper while polling a condition. Further tests cover
 * ErrorHandler's chain, the RxSchedulers helpers and DataCallback2's split of data from errors.
 */
package com.belrebex.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePresenterTest {

    /** A screen as the presenter sees it. */
    static class Screen implements BaseView {
        final List<String> shown = new ArrayList<>();

        @Override
        public void showLoading() {
            shown.add("loading");
        }

        @Override
        public void hideLoading() {
            shown.add("loaded");
        }

        @Override
        public void showToast(String msg) {
            shown.add("toast " + msg);
        }

        @Override
        public void showError(String msg) {
            shown.add("error " + msg);
        }
    }

    private static BasePresenter<Screen> attached(Screen screen) {
        BasePresenter<Screen> presenter = new BasePresenter<>();
        presenter.attachView(screen);
        return presenter;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about five seconds in all, and idles the main
        // looper each round so results posted to the main thread get delivered; on timeout it just
        // returns and the assertions after it fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestRunsOffTheMainThreadAndDeliversOnIt() throws Exception {
        Screen screen = new Screen();
        BasePresenter<Screen> presenter = attached(screen);
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();
        presenter.request(Observable.fromCallable(() -> {
            worker.set(Thread.currentThread());
            return "done";
        }), presenter.new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                receiver.set(Thread.currentThread());
                result.set(data);
            }
        });
        waitFor(() -> result.get() != null);
        assertEquals("done", result.get());
        // The source must not have run on the main thread, while onSuccess must have run on it.
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        assertSame(Looper.getMainLooper().getThread(), receiver.get());
    }

    @Test
    public void completedSubmitCallsBackWithNullAndFailuresReachTheView() throws Exception {
        Screen screen = new Screen();
        BasePresenter<Screen> presenter = attached(screen);
        List<Object> done = new ArrayList<>();
        // A Completable has no value, so the callback is expected to get onDataReceived with null,
        // which the string concatenation shows as "completed null".
        presenter.submit(Completable.complete(), presenter.new RequestCallback<Object>() {
            @Override
            public void onDataReceived(Object data) {
                done.add("completed " + data);
            }
        });
        // With both flags true the view is expected to see loading, then loaded, then the error
        // message, even though this callback overrides nothing.
        presenter.request(Observable.error(new AceException(511, "group name taken")), presenter.new RequestCallback<Object>(), true, true);
        waitFor(() -> done.size() == 1 && screen.shown.size() == 3);
        assertEquals("completed null", done.get(0));
        assertEquals("[loading, loaded, error group name taken]", screen.shown.toString());
    }

    @Test
    public void resultsAfterDetachAreDropped() throws Exception {
        Screen screen = new Screen();
        BasePresenter<Screen> presenter = attached(screen);
        PublishSubject<String> source = PublishSubject.create();
        List<String> got = new ArrayList<>();
        presenter.request(source, presenter.new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                got.add(data);
            }
        });
        presenter.detachView();
        source.onNext("late");
        // Waits the full five seconds on purpose, giving any late delivery the chance to run
        // before asserting that none did.
        waitFor(() -> false);
        assertTrue(got.isEmpty());
        assertFalse(source.hasObservers());
    }

    @Test
    public void aRefreshStartedDuringALoadLeavesTheLoadsResult() throws Exception {
        Screen screen = new Screen();
        BasePresenter<Screen> presenter = attached(screen);
        PublishSubject<String> load = PublishSubject.create();
        PublishSubject<String> refresh = PublishSubject.create();
        List<String> got = new ArrayList<>();
        // One callback, an inner class of BasePresenter2 bound to this presenter, serves both
        // requests so every result lands in the same list.
        BasePresenter2<Screen>.RequestCallback<String> callback = presenter.new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                got.add(String.valueOf(data));
            }
        };
        presenter.request(load, callback, true, true);
        // The subscription is made off the main thread and a PublishSubject drops items emitted
        // before anyone subscribes, so the test waits for an observer before emitting.
        waitFor(load::hasObservers);
        load.onNext("rows");
        waitFor(() -> got.size() == 1);
        presenter.request(refresh, callback);
        // The load finishes after the refresh has started; its loaded signal still arrives, and
        // the refresh, which never emits, adds no row.
        load.onComplete();
        waitFor(() -> screen.shown.size() == 2);
        assertEquals("[rows]", got.toString());
        assertEquals("[loading, loaded]", screen.shown.toString());
    }

    @Test
    public void errorHandlerChainStopsAtTheFirstThatHandles() {
        List<String> seen = new ArrayList<>();
        ErrorHandler handler = new ErrorHandler()
                .withHandler((error, next) -> {
                    // Forwards each error's code and message to the callback, but claims the error
                    // as handled only when the message starts with "known".
                    next.accept(((AceException) error).getCode(), error.getMessage());
                    return error.getMessage().startsWith("known");
                })
                .withHandler((error, next) -> {
                    seen.add("second");
                    return true;
                })
                .withCallback((code, msg) -> seen.add(code + " " + msg));
        // Trace: "known issue" gives the callback "403 known issue" and the first handler returns
        // true, so the second never runs.
        assertTrue(handler.handle(new AceException(403, "known issue")));
        assertEquals("[403 known issue]", seen.toString());
        // "other" is also forwarded, as "1 other", but the first handler returns false, so the
        // chain moves on and the second adds "second" and returns true.
        assertTrue(handler.handle(new AceException(1, "other")));
        assertEquals("[403 known issue, 1 other, second]", seen.toString());
    }

    @Test
    public void rxSchedulersValueIsBothATransformerAndAScheduler() throws Exception {
        AtomicReference<Thread> observed = new AtomicReference<>();
        // io() is used here as a plain Scheduler, while completableSchedulers below is used as a
        // transformer for compose.
        Observable.just(1).observeOn(RxSchedulers.io()).subscribe(i -> observed.set(Thread.currentThread()));
        waitFor(() -> observed.get() != null);
        assertNotSame(Thread.currentThread(), observed.get());

        AtomicReference<Thread> completed = new AtomicReference<>();
        Completable.complete().compose(RxSchedulers.completableSchedulers()).subscribe(() -> completed.set(Thread.currentThread()));
        waitFor(() -> completed.get() != null);
        // The transformer delivers completion on the main thread, which only happens once waitFor
        // idles the looper.
        assertSame(Looper.getMainLooper().getThread(), completed.get());
    }

    @Test
    public void dataCallback2HandsDataOnAndToastsErrors() {
        List<String> got = new ArrayList<>();
        DataCallback2<String> callback = new DataCallback2<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onDataSuccess(String data) {
                got.add(data);
            }
        };
        callback.onDataReceived("rows");
        // Only the message becomes the toast; the code -1 does not show, and onDataSuccess gets
        // nothing from the error.
        callback.onException(-1, "network down");
        assertEquals("[rows]", got.toString());
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
    }
}
