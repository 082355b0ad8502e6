/*
 * Shows and edits a list of filter words. onCreate asks TagPresenter for the stored words, which
 * arrive in showTags and replace the list behind the adapter and the count label. A word typed
 * into the dialog is checked and then passed to the presenter's removeTag, while confirming on a
 * tapped row passes that word to addTag. The shown list changes only in the presenter callbacks:
 * onTagRemoved inserts at the top and onTagAdded removes.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.feed.TagPresenter;
import com.belrebex.qoffice.biz.circle.feed.TagView;
import com.belrebex.qoffice.biz.circle.adapter.FilterWordAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterWordsAdminActivity extends AppBaseActivity implements TagView {

    private CommonDialog addWordDialog;
    private CommonDialog deleteWordDialog;
    @BindView(R.id.word_list)
    RecyclerView    mWordList;
    @BindView(R.id.tv_word_count)
    TextView        mTvWordCount;
    /**
     * Given to the adapter at construction. showTags then swaps in the presenter's list, and the
     * tag callbacks edit it in place before handing it back through setData.
     */
    private List<String> words = new ArrayList<>();
    private FilterWordAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FilterWordsAdminActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_words);
        ButterKnife.bind(this);
        mWordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterWordAdapter(this, R.layout.item_filter_word, words);
        mWordList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, String word, int position) {
                // A new dialog is built for each tap, so its listener captures the tapped word.
                deleteWordDialog = new CommonDialog(FilterWordsAdminActivity.this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((TagPresenter) getPresenter()).addTag(word);
                        // The row stays until the presenter calls onTagAdded, which removes the
                        // word from the list.
                        deleteWordDialog.dismiss();
                    }
                });
                deleteWordDialog.setTitle(getString(R.string.del_filter_word_hint));
                deleteWordDialog.show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, String word, int position) {
                return false;
            }
        });
        ((TagPresenter) getPresenter()).loadTags();
    }

    @OnClick(2131296351)
    public void addWord() {
        // The list changes only after the presenter replies to the submitted word.
        showAddWordDialog();
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

    @Override
    public TagPresenter createPresenter() {
        return new TagPresenter();
    }

    private void showAddWordDialog() {
        // Inflated with no parent, because the dialog hosts it through setCustomView.
        LinearLayout linear = (LinearLayout) LayoutInflater.from(this).inflate(com.belrebex.didi.R.layout.dialog_edittext_layout, null);
        EditText editText = linear.findViewById(com.belrebex.didi.R.id.editText);
        addWordDialog = new CommonDialog(this, () -> submitWord(editText));
        // Keeps the dialog open on confirm so a refused word can be corrected in place. submitWord
        // dismisses it only after a word passes every check.
        addWordDialog.setKeepOpenOnConfirm(true);
        addWordDialog.setCustomView(linear);
        addWordDialog.show();
    }

    private void submitWord(EditText editText) {
        // Trimmed first, so input of only spaces counts as empty and surrounding spaces do not
        // affect the length or duplicate checks.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(com.belrebex.didi.R.string.content_empty));
        } else {
            // The checks run in order: count, length, duplicate. With 40 words already listed, any
            // new word is refused whatever its content.
            if (words!=null && words.size() >= 40) {
                ToastUtils.show(this, getString(R.string.filter_word_limit));
                return;
            }
            //限定敏感词内容
            if (content.length() > 10) {
                ToastUtils.show(this, getString(R.string.filter_word_too_long));
                return;
            }
            // List.contains uses equals, so the match is exact and case-sensitive: "Word" passes
            // when only "word" is listed.
            if (words.contains(content)) {
                ToastUtils.show(this, getString(R.string.circle_word_exist));
                return;
            }
            ((TagPresenter) getPresenter()).removeTag(content);
            // Dismissed once the word is sent. The list updates later in onTagRemoved.
            addWordDialog.dismiss();
        }
    }

    @Override
    public void showTags(List<String> words) {
        // Keeps the presenter's list itself, so later remove and add calls edit that same list in
        // place.
        this.words = words;
        // The count goes into the filter_words format as a string.
        mTvWordCount.setText(getString(R.string.filter_words, "" + this.words.size()));
        adapter.setData(this.words);
    }

    @Override
    public void onTagAdded(String tag) {
        this.words.remove(tag);
        mTvWordCount.setText(getString(R.string.filter_words, "" + this.words.size()));
        adapter.setData(this.words);
    }

    @Override
    public void onTagRemoved(String tag) {
        // Index 0 puts the new word at the top of the list.
        this.words.add(0, tag);
        mTvWordCount.setText(getString(R.string.filter_words, "" + this.words.size()));
        adapter.setData(this.words);
    }
}
