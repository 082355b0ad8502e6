/*
 * Groups come from the repository that DataRegistry holds and are shown in a single-choice list.
 * Each load runs through showGroups, which refills groups and the adapter's names together so list
 * positions index groups. Create and delete each call the repository and then reload everything. A
 * tap ends the screen with the chosen group. All subscriptions go into the inherited disposables
 * collection.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.base.core.db.entity.RolodexGroupEntity;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.rolodex.data.RolodexRepository;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The business card groups: picking one answers "groupId" and "groupName"; a new group can be
 * added, and a long press deletes one. With showAll the list starts with "all cards" (-1).
 */
public class RolodexGroupMainActivity extends SwipeBackActivity {

    private RolodexRepository repository;
    /**
     * Runs parallel to the adapter's names: row i is groups.get(i), which the click handlers rely
     * on, so showGroups clears and refills both together.
     */
    private final List<RolodexGroupEntity> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean showAll;
    /**
     * The group whose row is checked; it is -1 unless startForSelect passed an id, so with showAll
     * the "all cards" row is checked by default.
     */
    private long selectedGroupId;

    public static void startForResult(Activity activity, int type, boolean showAll, int requestCode) {
        Intent intent = new Intent(activity, RolodexGroupMainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showAll", showAll);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForSelect(Activity activity, int type, int requestCode, long groupId) {
        Intent intent = new Intent(activity, RolodexGroupMainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolodex_group);
        initBack();
        showAll = getIntent().getBooleanExtra("showAll", false);
        selectedGroupId = getIntent().getLongExtra("groupId", -1L);
        repository = DataRegistry.getInstance().getRolodexRepository();

        ListView listView = (ListView) findViewById(R.id.group_list);
        // Starts empty; names arrive only through showGroups after the repository answers.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // A tap answers at once, whatever the checked row was.
        listView.setOnItemClickListener((parent, view, position, id) -> answer(groups.get(position)));
        // The handler returns confirmDelete's result, so a press on a row it refuses is not
        // consumed.
        listView.setOnItemLongClickListener((parent, view, position, id) -> confirmDelete(groups.get(position)));
        findViewById(R.id.add_group).setOnClickListener(v -> showCreateDialog());
        loadGroups();
    }

    private void loadGroups() {
        // Each onNext replaces the whole list through showGroups, so repeated emissions never
        // duplicate rows.
        disposables.add(repository.getGroups().subscribeWith(new DisposableObserver<List<RolodexGroupEntity>>() {
            @Override
            public void onNext(List<RolodexGroupEntity> list) {
                showGroups(list);
            }

            @Override
            public void onError(Throwable e) {
                // On error a toast shows the handler's message, and the list keeps what it showed
                // before.
                ErrorHandlers.handleGeneralError(e, (code, msg) -> ToastUtils.show(RolodexGroupMainActivity.this, msg));
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void showGroups(List<RolodexGroupEntity> list) {
        groups.clear();
        if (showAll) {
            // The "all cards" row goes first, so real groups shift down by one; it carries -1,
            // which confirmDelete's check for ids at or below 0 refuses.
            groups.add(new RolodexGroupEntity(null, -1L, getString(com.belrebex.base.R.string.rolodex_all)));
        }
        // A null list leaves only the "all cards" row, or an empty list without showAll.
        if (list != null) {
            groups.addAll(list);
        }
        adapter.clear();
        ListView listView = (ListView) findViewById(R.id.group_list);
        // Each row is checked when its id equals selectedGroupId; in single-choice mode at most
        // one check remains.
        for (int i = 0; i < groups.size(); i++) {
            adapter.add(groups.get(i).getGroupName());
            listView.setItemChecked(i, groups.get(i).getGroupId() == selectedGroupId);
        }
    }

    private void answer(RolodexGroupEntity group) {
        Intent intent = new Intent();
        intent.putExtra("groupId", group.getGroupId());
        intent.putExtra("groupName", group.getGroupName());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showCreateDialog() {
        final EditText input = new EditText(this);
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.rolodex_new_group));
        dialog.setCustomView(input);
        // The name is trimmed first, so an entry of only spaces counts as empty and createGroup
        // drops it.
        dialog.setConfirmListener(() -> createGroup(input.getText().toString().trim()));
        dialog.show();
    }

    private void createGroup(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // On success the list is fetched again instead of the group being added locally, so names
        // and ids shown are the repository's.
        disposables.add((io.reactivex.disposables.Disposable) repository.createGroup(-1L, name).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object groupId) {
                loadGroups();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, (code, msg) -> ToastUtils.show(RolodexGroupMainActivity.this, msg));
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private boolean confirmDelete(final RolodexGroupEntity group) {
        // Ids at or below 0 get no dialog, and returning false tells the list view the long press
        // was not handled.
        if (group.getGroupId() <= 0) {
            return false;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(com.belrebex.base.R.string.delete));
        dialog.setDesc(group.getGroupName());
        // Deletion waits for confirm; the group object is captured, so a reload in between does
        // not change which group goes.
        dialog.setConfirmListener(() -> deleteGroup(group));
        dialog.show();
        return true;
    }

    private void deleteGroup(RolodexGroupEntity group) {
        disposables.add((io.reactivex.disposables.Disposable) repository.deleteGroup(group.getGroupId()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object result) {
                // Reloads after deletion so the row disappears; on failure the list stays and a
                // toast shows the message.
                loadGroups();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, (code, msg) -> ToastUtils.show(RolodexGroupMainActivity.this, msg));
            }

            @Override
            public void onComplete() {
            }
        }));
    }
}
