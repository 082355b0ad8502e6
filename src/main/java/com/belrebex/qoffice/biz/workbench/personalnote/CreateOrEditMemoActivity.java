/*
 * Takes a memo from the intent or starts an empty one. The memo's id decides both the title and
 * whether save calls updateMemo or saveMemo on the workbench menu repository: an id above 0 means
 * an existing memo. save refuses text that is empty after trimming; otherwise it stores the text
 * in the memo, sends it, and closes the screen on success.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

/**
 * Writes a memo, or changes one that has an id, through the memo service; answers RESULT_OK when
 * saved.
 */
public class CreateOrEditMemoActivity extends SwipeBackActivity {

    /**
     * Never null after onCreate; holds the content that save sends.
     */
    private MemoVO memo;

    public static Intent createIntent(Context context, MemoVO memo) {
        Intent intent = new Intent(context, CreateOrEditMemoActivity.class);
        intent.putExtra("memo", memo);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench_simple_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one createIntent writes.
        memo = (MemoVO) getIntent().getSerializableExtra("memo");
        if (memo == null) {
            memo = new MemoVO();
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(memo.getMemoId() > 0 ? R.string.memo_edit : R.string.memo_create);
        EditText contentEt = findViewById(R.id.content_et);
        // The layout is shared with MemoDetailActivity, so this screen shows the editor
        // explicitly.
        contentEt.setVisibility(View.VISIBLE);
        contentEt.setText(memo.getContent());
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(com.belrebex.base.R.string.complete);
        // The text is read and trimmed at click time; for example, "   " becomes "" and save
        // refuses it.
        rightTv.setOnClickListener(v -> save(contentEt.getText().toString().trim()));
    }

    private void save(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, R.string.remind_content_empty);
            return;
        }
        memo.setContent(content);
        showLoading();
        // The same id test as the title chooses update or create. The value emitted is ignored;
        // only success matters.
        disposables.add((memo.getMemoId() > 0
                ? DataRegistry.getInstance().getWorkbenchMenuRepository().updateMemo(memo)
                : DataRegistry.getInstance().getWorkbenchMenuRepository().saveMemo(memo))
                .compose(RxSchedulers.io())
                .subscribe(id -> {
                    hideLoading();
                    // No data is returned; MemoDetailActivity reloads the memo when it sees
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }, error -> {
                    hideLoading();
                    showError(error.getMessage());
                }));
    }
}
