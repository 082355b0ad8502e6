/*
 * Shows the user's collection from the repository in a plain list labelled by name, or by content
 * where the name is null. When started with the "pick" extra, a tap returns that item and
 * finishes. In every mode a long press asks to delete the item, and a successful delete lists the
 * collection again. collections and the adapter are refilled together from each answer, so
 * positions line up.
 */
package com.belrebex.qoffice.biz.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collection, newest first. Opened from a chat (startForResult), picking an item hands it
 * back as the parcelable "data" to be sent there; otherwise the list is only shown.
 */
public class CollectionsListActivity extends SwipeBackActivity {

    /**
     * Items in the order the adapter shows them; list positions index into this list.
     */
    private final List<CollectionVo> collections = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectionsListActivity.class));
    }

    public static void startForResult(Activity activity, String cid, int chatType, String title, int requestCode) {
        Intent intent = new Intent(activity, CollectionsListActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("chatType", chatType);
        intent.putExtra("title", title);
        // Only this starter sets pick, so only here does a tap return an item.
        intent.putExtra("pick", true);
        activity.startActivityForResult(intent, requestCode);
    }

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Without pick, a tap does nothing.
        if (getIntent().getBooleanExtra("pick", false)) {
            list.setOnItemClickListener((parent, view, position, id) -> {
                // The item goes back as a Parcelable, with its payload carried as its content
                // string.
                setResult(RESULT_OK, new Intent().putExtra("data", collections.get(position)));
                finish();
            });
        }
        // A long press deletes the favourite, once confirmed.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // The id is read now, so the confirm action deletes the item that was pressed even if
            // the list reloads before confirmation.
            String uniqueId = collections.get(position).getUniqueId();
            DialogUtils.showConfirm(this, getString(R.string.collection_delete_confirm), () -> delete(uniqueId));
            return true;
        });
        setContentView(list);
        load();
    }

    private void load() {
        // Each emission replaces the whole list; a failure shows its message and keeps what is on
        // screen.
        disposables.add(DataRegistry.getInstance().getCollectionRepository().getCollections()
                .compose(RxSchedulers.observableToMain())
                .subscribe(vos -> {
                    collections.clear();
                    collections.addAll(vos);
                    adapter.clear();
                    for (CollectionVo vo : vos) {
                        // With no name, the label is the content text.
                        adapter.add(vo.getName() == null ? String.valueOf(vo.getContent()) : vo.getName());
                    }
                }, e -> showError(e.getMessage())));
    }

    private void delete(String uniqueId) {
        // Reloads only after the delete completes, so the list then shows the repository's state.
        disposables.add(DataRegistry.getInstance().getCollectionRepository().deleteCollection(uniqueId)
                .compose(RxSchedulers.completableIoToMain())
                .subscribe(this::load, e -> showError(e.getMessage())));
    }
}
