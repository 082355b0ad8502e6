/*
 * Shows the comments stored for one id and type and sends a new one. onCreate starts a worker
 * thread and hands the CommentRepository a Handler on that thread's looper. It then builds the
 * list, input and send button in code and fills the list from queryComments. Send posts the text
 * to the activity service for type 3, or saves a CommentEntity through the repository otherwise.
 * Both paths finish with RESULT_OK and the typed text. onDestroy stops the worker.
 */
package com.belrebex.qoffice.biz.task.taskdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrebex.base.core.db.generator.CommentEntity;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.activity.filter.ActivityApiImpl;
import com.belrebex.qoffice.biz.task.comment.CommentRepository;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CommentVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a task (type 2): those kept on this device, and a new one. Sending keeps the
 * comment and answers RESULT_OK with its "content". An activity's comment (type 3) is sent to the
 * activity service instead.
 */
public class CommentActivity extends SwipeBackActivity {

    private CommentRepository repository;
    /**
     * Must be started before getLooper is called, since HandlerThread.getLooper returns null for a
     * thread that has not started. It is stopped in onDestroy.
     */
    private HandlerThread worker;

    /**
     * Carries no draft text, so getStringExtra later yields null and the input opens empty.
     */
    public static Intent createIntent(Activity activity, long id, int type) {
        return new Intent(activity, CommentActivity.class).putExtra("id", id).putExtra("type", type);
    }

    /**
     * Adds the draft text that onCreate places in the input, along with the attachments list.
     */
    public static Intent createIntent(Activity activity, long id, int type, String content, ArrayList<AttachmentVO> attachments) {
        return createIntent(activity, id, type).putExtra("content", content).putExtra("attachments", attachments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id reads as 0 and a missing type as 2, the task case.
        long id = getIntent().getLongExtra("id", 0);
        int type = getIntent().getIntExtra("type", 2);
        worker = new HandlerThread("comments");
        worker.start();
        // The repository receives a Handler on the worker's looper rather than on the main one.
        repository = new CommentRepository(new Handler(worker.getLooper()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        // The call returns its list directly, so the read finishes here on the main thread. A null
        // answer leaves the list empty.
        List<CommentEntity> comments = repository.queryComments(id, 0, type);
        if (comments != null) {
            for (CommentEntity comment : comments) {
                // Each row shows only the comment's creation time, formatted by DateUtils, not its
                // text.
                adapter.add(DateUtils.formatDateTime(comment.getCreateTime()));
            }
        }
        list.setAdapter(adapter);
        EditText input = new EditText(this);
        input.setText(getIntent().getStringExtra("content"));
        Button send = new Button(this);
        send.setText(R.string.task_comment_send);
        send.setOnClickListener(v -> {
            if (type == 3) {
                // An activity's comment (ActivityDetailActivity opens this with its id) goes to
                // the activity service, from which its page reloads the comments.
                CommentVO comment = new CommentVO();
                comment.setTaskId(id);
                comment.setContent(input.getText().toString());
                // The Completable is observed on the main thread and held in disposables. Success
                // returns the text that was sent. Failure shows the handler's message and keeps
                // the screen open for another try.
                disposables.add(ActivityApiImpl.getInstance().addComment(comment).compose(RxSchedulers.completableToMain())
                        .subscribe(() -> {
                            setResult(RESULT_OK, new Intent().putExtra("content", comment.getContent()));
                            finish();
                        }, e -> ErrorHandlers.handleActivityError(e, (code, message) -> showError(message))));
                return;
            }
            // One timestamp fills both the first and the fourth argument of the entity, so those
            // two values are always equal.
            long now = System.currentTimeMillis();
            repository.saveComment(new CommentEntity(now, id, type, now), new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    // The result text is read from the input when the save callback runs, not at
                    // the moment send was tapped.
                    setResult(RESULT_OK, new Intent().putExtra("content", input.getText().toString()));
                    finish();
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    // A failed save shows the message and leaves the screen open, so the text in
                    // the input stays.
                    showError(errorMsg);
                }
            });
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input);
        root.addView(send);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // quitSafely lets messages already due on the worker run before its looper stops; messages
        // set for a later time are dropped.
        worker.quitSafely();
        super.onDestroy();
    }
}
