/*
 * Walks a tree of CascadeVo options as a stack of levels. Each pick records its text and, while
 * the option has children, pushes them as the next level; a pick without children returns the
 * recorded path. Back pops one level and its recorded pick, and leaves the screen only from the
 * first level.
 */
package com.belrebex.qoffice.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.widget.timepicker.model.CascadeVo;
import com.belrebex.qoffice.IntentWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks one option of a web page's cascade, level by level; the options chosen on the way are
 * handed back, in order, as "cascadeSelected" (each a map with its "text"). The page's earlier
 * choice on the first level is shown checked.
 */
public class CascadeActivity extends AppBaseActivity {

    /**
     * One entry per level already passed, so while a level is shown it holds one fewer entry than
     * levels.
     */
    private final ArrayList<HashMap<String, String>> path = new ArrayList<>();
    /**
     * The stack of levels; the last one is what the list shows and what a row position indexes.
     */
    private final List<List<CascadeVo>> levels = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The context is cast to Activity, so it must be one for the result to come back.
     */
    public static void start(Context context, List<CascadeVo> options, List<String> selected, int requestCode) {
        Intent intent = new Intent(context, CascadeActivity.class);
        IntentWrapper.putExtra(intent, "options", options);
        IntentWrapper.putExtra(intent, "selected", selected);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The next level's rows start unchecked.
            list.clearChoices();
            onPick(position);
        });
        setContentView(list);
        List<CascadeVo> options = IntentWrapper.getExtra(getIntent(), "options");
        // With no options the list stays empty, and Back simply closes the screen.
        show(options == null ? new ArrayList<>() : options);
        List<String> selected = IntentWrapper.getExtra(getIntent(), "selected");
        if (selected != null && !selected.isEmpty()) {
            // getPosition gives -1 when the earlier choice is not among the first level's texts,
            // and then nothing is checked.
            int position = adapter.getPosition(selected.get(0));
            list.setItemChecked(position, position >= 0);
        }
    }

    private void show(List<CascadeVo> options) {
        // Pushes before showing, so a caller that shows an old level again must pop it first.
        levels.add(options);
        adapter.clear();
        adapter.addAll(CascadeVo.transformCascadeText(options));
    }

    private void onPick(int position) {
        List<CascadeVo> options = levels.get(levels.size() - 1);
        CascadeVo option = options.get(position);
        HashMap<String, String> item = new HashMap<>();
        item.put("text", option.text);
        path.add(item);
        if (option.children != null && !option.children.isEmpty()) {
            show(option.children);
            return;
        }
        Intent data = new Intent();
        IntentWrapper.putExtra(data, "cascadeSelected", path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (levels.size() <= 1) {
            super.onBackPressed();
        } else {
            levels.remove(levels.size() - 1);
            path.remove(path.size() - 1);
            // Example: levels [A, B] and path [a]. Removing B and a leaves [A] and []. A is popped
            // too, because show pushes it back, which ends at [A].
            List<CascadeVo> options = levels.remove(levels.size() - 1);
            show(options);
        }
    }
}
