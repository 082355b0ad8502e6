/*
 * Collects a title, option fields, a choice type and a deadline. On submit it asks the vote
 * repository to create the vote, with the voters list from the intent, which is null for the
 * workbench start. On success it sets a result with the title and an ImVoteVo built from the
 * created vote. The CompositeDisposable here is this screen's own and is cleared in onDestroy.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.vote.model.VoteUser;
import com.belrebex.qoffice.biz.vote.view.ChooseType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Starts a new vote: a title, at least two options, single or multiple choice and a deadline day.
 * Opened by a chat for its voters, it answers with the vote's title as "content" and the vote as
 * "vote", which the chat sends; from the workbench the vote is open to anyone.
 */
public class ActCreateNewVote extends SwipeBackActivity {

    /**
     * Cleared in onDestroy, so a reply that arrives after the screen is gone is not delivered.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText titleEdit;
    private LinearLayout options;
    private TextView deadlineText;
    /**
     * Holds the label of the chosen type, not an index; submit compares it to the multiple-choice
     * label.
     */
    private String type;
    /**
     * In milliseconds, set only by onDayPicked.
     */
    private long deadline;

    /**
     * The chat start is for a result and passes its voters.
     */
    public static void start(Activity activity, int requestCode, ArrayList<VoteUser> voters) {
        Intent intent = new Intent(activity, ActCreateNewVote.class);
        intent.putExtra("voters", voters);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, boolean fromChat) {
        // The workbench start is not for a result and passes no voters extra.
        activity.startActivity(new Intent(activity, ActCreateNewVote.class).putExtra("fromChat", fromChat));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_vote);
        titleEdit = findViewById(R.id.vote_title_edit);
        options = findViewById(R.id.vote_options);
        // Two blank option fields are there to begin with, matching the minimum that submit asks
        // for.
        addOption();
        addOption();
        findViewById(R.id.vote_add_option).setOnClickListener(v -> addOption());

        ChooseType chooseType = findViewById(R.id.vote_choose_type);
        type = getString(R.string.vote_single_choice);
        chooseType.setTitle(getString(R.string.vote_type));
        chooseType.setData(new String[]{type, getString(R.string.vote_multiple_choice)});
        chooseType.setSelected(type);
        // The picker reports the chosen label, which replaces type as it is.
        chooseType.setPickerListener(chosen -> type = chosen);

        // the deadline is the end of a picked day, tomorrow until one is picked
        deadlineText = findViewById(R.id.vote_deadline_text);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Called by hand so a deadline and its label exist before any pick; the picker opens on
        // the same day.
        onDayPicked(DateUtils.formatDate(tomorrow.getTimeInMillis()));
        DatePickerDialog picker = new DatePickerDialog(this, "yyyy-MM-dd", this::onDayPicked, tomorrow);
        picker.setMode(1);
        deadlineText.setOnClickListener(v -> picker.show());

        findViewById(R.id.vote_submit).setOnClickListener(v -> submit());
    }

    private void addOption() {
        EditText option = new EditText(this);
        // The hint is numbered from the fields already present, so the third field added shows 3.
        option.setHint(getString(R.string.vote_option_hint, options.getChildCount() + 1));
        options.addView(option);
    }

    private void onDayPicked(String day) {
        // The picked day plus " 23:59" gives the last minute of that day as the deadline.
        deadline = DateUtils.parseMillis(day + " 23:59");
        deadlineText.setText(getString(R.string.vote_deadline_pick, day));
    }

    private void submit() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.vote_error_title));
            return;
        }
        List<String> names = new ArrayList<>();
        // Blank fields are dropped, so three fields with one left empty still give two names and
        // pass.
        for (int i = 0; i < options.getChildCount(); i++) {
            String name = ((EditText) options.getChildAt(i)).getText().toString().trim();
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        if (names.size() < 2) {
            showToast(getString(R.string.vote_error_options));
            return;
        }
        // This is null when started from the workbench, which has no voters extra.
        ArrayList<VoteUser> voters = (ArrayList<VoteUser>) getIntent().getSerializableExtra("voters");
        // Any label other than multiple choice, the single default included, counts as single.
        boolean multiple = getString(R.string.vote_multiple_choice).equals(type);
        disposables.add(DataRegistry.getInstance().getVoteRepository().createVote(title, names, multiple, deadline, voters)
                .compose(RxSchedulers.observableToMain())
                .subscribe(vote -> {
                    showToast(getString(com.belrebex.base.R.string.create_successful));
                    Intent result = new Intent();
                    result.putExtra("content", vote.getTitle());
                    // The deadline is passed as formatted text alongside the creator's name and
                    // the vote id.
                    result.putExtra("vote", new ImVoteVo(vote.getCreatorName(),
                            DateUtils.formatDateTime(vote.getDeadline()), vote.getVoteId()));
                    setResult(RESULT_OK, result);
                    finish();
                }, e -> ErrorHandlers.handleGeneralError(e, (code, msg) -> showToast(msg))));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
