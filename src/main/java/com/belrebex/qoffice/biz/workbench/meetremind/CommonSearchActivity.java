/*
 * Keeps three collections: the full pool from the intent, the rows listed after filtering, and the
 * set of ticked members. The ticked set is what counts. The ListView's check marks are restored
 * from it after each re-listing and written back to it on taps and on check-all, so ticks survive
 * searches that hide members. complete walks the pool and returns the ticked members in pool
 * order.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.im.SearchBaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks members out of a given pool: the pool is listed by name with the chosen ones ticked, a
 * row ticks or unticks all that are listed, the search text lists only the members whose name or
 * pinyin holds it, and confirming answers the ticked members, listed or not, as "selectList".
 */
public class CommonSearchActivity extends SearchBaseActivity {

    ListView mListView;
    LetterView mLetterView;
    View mCheckAllLayout;
    CheckBox mCheckALl;

    private List<PinyinMemberAble> members = new ArrayList<>();
    /**
     * Row i of the list view is shown.get(i); the two are rebuilt together.
     */
    private final List<PinyinMemberAble> shown = new ArrayList<>();
    /**
     * Uses the members' equals and hashCode, so a selected member from the intent matches a pool
     * member only as those methods decide.
     */
    private final Set<PinyinMemberAble> ticked = new HashSet<>();

    public static void start(Activity activity, List<PinyinMemberAble> members, List<PinyinMemberAble> selected, int requestCode) {
        Intent intent = new Intent(activity, CommonSearchActivity.class);
        IntentWrapper.putExtra(intent, "members", members);
        IntentWrapper.putExtra(intent, "selected", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, List<PinyinMemberAble> members, List<PinyinMemberAble> selected, int requestCode) {
        start(activity, members, selected, requestCode);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_common_search;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PinyinMemberAble> pool = (List<PinyinMemberAble>) IntentWrapper.getExtra(getIntent(), "members");
        List<PinyinMemberAble> selected = (List<PinyinMemberAble>) IntentWrapper.getExtra(getIntent(), "selected");
        // Without a pool extra the list stays empty, and complete answers an empty list.
        if (pool != null) {
            members = pool;
        }
        if (selected != null) {
            ticked.addAll(selected);
        }
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // In multiple-choice mode the ListView has already toggled the row's check when this
            // listener runs, so isItemChecked gives the new state.
            if (mListView.isItemChecked(position)) {
                ticked.add(shown.get(position));
            } else {
                ticked.remove(shown.get(position));
            }
        });
        mSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = s.toString();
                mSearchCloseView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                showSearchResults();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Lists the whole pool once before any text is typed, since an empty search matches every
        // member.
        showSearchResults();
        mCheckAllLayout.setOnClickListener(v -> {
            // Check-all flips the box, then applies the new state to the listed rows only; the
            // ticks of members hidden by the search stay as they are.
            mCheckALl.setChecked(!mCheckALl.isChecked());
            for (int i = 0; i < shown.size(); i++) {
                mListView.setItemChecked(i, mCheckALl.isChecked());
                if (mCheckALl.isChecked()) {
                    ticked.add(shown.get(i));
                } else {
                    ticked.remove(shown.get(i));
                }
            }
        });
    }

    @Override
    public void showSearchResults() {
        shown.clear();
        List<String> names = new ArrayList<>();
        for (PinyinMemberAble member : members) {
            if (TextUtils.isEmpty(searchText) || StringUtils.contains(member.getName(), searchText)
                    || StringUtils.contains(member.getPinyin(), searchText)) {
                shown.add(member);
                names.add(member.getName());
            }
        }
        // Setting a new adapter clears the ListView's check states, so they are set again from
        // ticked right after.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < shown.size(); i++) {
            mListView.setItemChecked(i, ticked.contains(shown.get(i)));
        }
    }

    /**
     * For example, with pool [A, B, C] and C then A ticked, the answer is [A, C]; ticked members
     * that are not in the pool are left out.
     */
    void complete() {
        ArrayList<PinyinMemberAble> selectList = new ArrayList<>();
        for (PinyinMemberAble member : members) {
            if (ticked.contains(member)) {
                selectList.add(member);
            }
        }
        Intent data = new Intent();
        IntentWrapper.putExtra(data, "selectList", selectList);
        setResult(RESULT_OK, data);
        finish();
    }
}
