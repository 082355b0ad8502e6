/*
 * Loads a memo by the id in the intent and shows its content. The edit button opens
 * CreateOrEditMemoActivity with the loaded memo. When that screen reports success, this screen
 * loads the memo again and passes RESULT_OK on to its own caller.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

/**
 * A memo: its content, stored first and then as the memo service answers; editing opens
 * CreateOrEditMemoActivity and answers RESULT_OK when it saved.
 */
public class MemoDetailActivity extends SwipeBackActivity {

    /**
     * Request code for the edit screen; onActivityResult compares against it.
     */
    private static final int EDIT_CODE = 1;

    /**
     * Null until the first load succeeds; until then the edit button does nothing.
     */
    private MemoVO memo;

    public static Intent createIntent(Context context, long memoId) {
        Intent intent = new Intent(context, MemoDetailActivity.class);
        intent.putExtra("memoId", memoId);
        return intent;
    }

    public static Intent createIntent(Context context, long memoId, long extraId) {
        Intent intent = createIntent(context, memoId);
        intent.putExtra("extraId", extraId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench_simple_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.memo_detail);
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(R.string.memo_edit);
        rightTv.setOnClickListener(v -> {
            // Ignores taps that come before a load has finished, or after a load has failed.
            if (memo != null) {
                startActivityForResult(CreateOrEditMemoActivity.createIntent(this, memo), EDIT_CODE);
            }
        });
        load();
    }

    private void load() {
        TextView contentTv = findViewById(R.id.content_tv);
        // A missing memoId extra is read as 0.
        disposables.add(DataRegistry.getInstance().getWorkbenchMenuRepository().getMemo(getIntent().getLongExtra("memoId", 0))
                .compose(RxSchedulers.io())
                .subscribe(vo -> {
                    // Each load replaces the memo, so the next edit starts from the copy just
                    // fetched.
                    memo = vo;
                    contentTv.setText(vo.getContent());
                }, error -> showError(error.getMessage())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_CODE && resultCode == RESULT_OK) {
            // The result is set here so that this screen's caller learns of the change even if the
            // user only goes back.
            setResult(RESULT_OK);
            // The memo is fetched again because the edit screen returns no data.
            load();
        }
    }
}
