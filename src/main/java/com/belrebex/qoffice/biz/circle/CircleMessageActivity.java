/*
 * Builds a RecyclerView in code over a message list the activity owns, then attaches a
 * MessageListPresenter and asks it to load. Messages come back through showMessages, which
 * replaces the list's contents and refreshes the adapter.
 */
package com.belrebex.qoffice.biz.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.circle.adapter.CircleMessageAdapter;
import com.belrebex.qoffice.biz.circle.feed.MessageListPresenter;
import com.belrebex.qoffice.biz.circle.feed.MessageListView;
import com.belrebex.qoffice.biz.circle.model.MessageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The work circle's messages to the user (likes, comments, mentions), newest first. Having seen
 * them, the caller gets RESULT_OK back.
 */
public class CircleMessageActivity extends SwipeBackActivity implements MessageListView {

    /**
     * Final, and the same object is handed to the adapter. Updates change its contents in place
     * instead of assigning a new list.
     */
    private final List<MessageVO> messages = new ArrayList<>();
    private CircleMessageAdapter adapter;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CircleMessageActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter = new CircleMessageAdapter(this, messages));
        setContentView(list);
        // The result is set before anything loads, so the caller gets RESULT_OK even when loading
        // fails or the user leaves at once.
        setResult(RESULT_OK);
        // attachView comes before loadMessages so the presenter has a view to report to. The
        // presenter is kept only in this local.
        MessageListPresenter presenter = new MessageListPresenter();
        presenter.attachView(this);
        presenter.loadMessages();
    }

    @Override
    public void showMessages(List<MessageVO> messageVOList) {
        // Clear then addAll, so each call replaces the whole list rather than appending; an empty
        // result leaves an empty list.
        messages.clear();
        messages.addAll(messageVOList);
        adapter.notifyDataSetChanged();
    }
}
