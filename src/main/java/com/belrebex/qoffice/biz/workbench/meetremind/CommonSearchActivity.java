package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.im.SearchBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks members out of a given pool: the pool is listed by name with the chosen ones ticked, a
 * row ticks or unticks all, and confirming answers the ticked members as "selectList".
 */
public class CommonSearchActivity extends SearchBaseActivity {

    ListView mListView;
    LetterView mLetterView;
    View mCheckAllLayout;
    CheckBox mCheckALl;

    private List<PinyinMemberAble> members = new ArrayList<>();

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
        if (pool != null) {
            members = pool;
        }
        List<String> names = new ArrayList<>();
        for (PinyinMemberAble member : members) {
            names.add(member.getName());
        }
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < members.size(); i++) {
            mListView.setItemChecked(i, selected != null && selected.contains(members.get(i)));
        }
        mCheckAllLayout.setOnClickListener(v -> {
            mCheckALl.setChecked(!mCheckALl.isChecked());
            for (int i = 0; i < members.size(); i++) {
                mListView.setItemChecked(i, mCheckALl.isChecked());
            }
        });
    }

    void complete() {
        ArrayList<PinyinMemberAble> selectList = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            if (mListView.isItemChecked(i)) {
                selectList.add(members.get(i));
            }
        }
        Intent data = new Intent();
        IntentWrapper.putExtra(data, "selectList", selectList);
        setResult(RESULT_OK, data);
        finish();
    }
}
