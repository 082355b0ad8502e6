/*
 * Edits a list of ManagerTypeVo entries that a ManagerTypePresenter loads and saves. onCreate
 * builds the adapter over the shared typeList and then asks the presenter to load, and
 * renderManagerTypes refills that same list in place. The save button sends the list to
 * saveManagerTypes, and refreshList shows success, posts EventUpdateWork and finishes. Results
 * from child screens arrive in onActivityResult. Code 1001 brings a HomeCardVo for the position
 * recorded by onGroupAdded, and code 1003 brings a Shortcut whose visibility is copied onto equal
 * shortcuts. These edits set dataChanged or visibilityChanged, and either flag makes back ask for
 * confirmation.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.work.adapter.ManagerWorkAdapter;
import com.belrebex.qoffice.biz.work.home.ManagerTypePresenter;
import com.belrebex.qoffice.biz.work.home.ManagerTypeView;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.VisibleVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManagerWorkActivity extends AppBaseActivity implements ManagerWorkAdapter.GroupAddListener, ManagerWorkAdapter.ShortcutChangeListener, ManagerTypeView {
    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView title;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView recyclerView;
    private ManagerWorkAdapter adapter;
    /**
     * The adapter holds this exact list, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<ManagerTypeVo> typeList = new ArrayList();
    /**
     * Becomes true in result 1003 only when a shortcut's visibility setting really differs from
     * the one it replaces; once true it stays true.
     */
    private boolean visibilityChanged = false;
    /**
     * Set by every 1001 result and by onShortcutChanged; nothing in this class clears it.
     */
    private boolean dataChanged = false;
    /**
     * -1 means no group add has been recorded. onGroupAdded sets it and nothing resets it, so a
     * later 1001 result again targets the same position.
     */
    private int pendingPosition = -1;

    @Override
    public BasePresenter2 createPresenter() {
        return this.newPresenter();
    }

    /**
     * Only this overload lets the caller see the RESULT_OK that refreshList sets; the Context
     * overload starts without a request code.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ManagerWorkActivity.class), requestCode);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ManagerWorkActivity.class));
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_managerwork;
    }

    public ManagerTypePresenter newPresenter() {
        return new ManagerTypePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed twice, once as the GroupAddListener and once as the
        // ShortcutChangeListener, so adapter events land in onGroupAdded and onShortcutChanged.
        this.adapter = new ManagerWorkAdapter(this, this.typeList, this, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The whole typeList is saved as edited in place, including visibility settings changed by
        // result 1003.
        this.rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ((ManagerTypePresenter)ManagerWorkActivity.this.getPresenter()).saveManagerTypes(ManagerWorkActivity.this.typeList);
            }
        });
        this.back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ManagerWorkActivity.this.onBackPressed();
            }
        });
        ((ManagerTypePresenter)this.getPresenter()).loadManagerTypes();
    }

    @Override
    public void onBackPressed() {
        // When either flag is set, only the supplied callback finishes the activity; the dialog's
        // other action is null.
        if (this.dataChanged || this.visibilityChanged) {
            DialogUtils.showConfirmDialog(this, this.getString(com.belrebex.hbcy.R.string.work_manager_give_up_confirm), this.getString(com.belrebex.hbcy.R.string.cancel_edit), this.getString(com.belrebex.hbcy.R.string.continue_edit), () -> {
                this.finish();
            }, null);
        } else {
            this.finish();
        }

    }

    // Copies the visibility settings of matching shortcuts in the list onto the card's shortcuts.
    private void mergeShortcuts(List<Shortcut> current, HomeCardVo card) {
        // Returns without change when the list is null or empty, when card is null, or when the
        // card has no shortcuts. Matching relies on Shortcut.equals. If current holds equal
        // duplicates, indexOf picks the first one.
        if (!CollectionUtils.isEmpty(current) && card != null && !CollectionUtils.isEmpty(card.getShortCuts())) {
            Iterator iterator = card.getShortCuts().iterator();

            while(true) {
                Shortcut shortcut;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    shortcut = (Shortcut)iterator.next();
                } while(!current.contains(shortcut));

                Shortcut existing = current.get(current.indexOf(shortcut));
                shortcut.setIsVisibleModified(existing.getIsVisibleModified());
                shortcut.setVisibleSetting(existing.getVisibleSetting());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && intent != null) {
            List shortcuts;
            switch(requestCode) {
                // Collects the shortcuts of every type 2 and type 6 entry into one list. It copies
                // their visibility state onto the returned card, so edits made on this screen
                // survive in the new copy.
                case 1001:
                    HomeCardVo homeCardVo = (HomeCardVo)intent.getSerializableExtra("homeCardVo");
                    shortcuts = new ArrayList();
                    Iterator typeIterator = this.typeList.iterator();

                    collect:
                    while(true) {
                        ManagerTypeVo typeVo;
                        do {
                            if (!typeIterator.hasNext()) {
                                this.mergeShortcuts(shortcuts, homeCardVo);
                                // Bounded by the adapter's count, which reads typeList. For
                                // example, with pendingPosition 3 and 5 rows, row 3 is replaced
                                // only if its type is 6; otherwise the merged card is dropped.
                                if (this.pendingPosition != -1 && this.pendingPosition < this.adapter.getItemCount()) {
                                    typeVo = this.typeList.get(this.pendingPosition);
                                    if (typeVo.getType() == 6) {
                                        typeVo.setData(homeCardVo);
                                        this.adapter.notifyItemChanged(this.pendingPosition);
                                    }
                                }

                                // Set even when no row was replaced, so back will still ask for
                                // confirmation.
                                this.dataChanged = true;
                                break collect;
                            }

                            typeVo = (ManagerTypeVo)typeIterator.next();
                        } while(typeVo.getType() != 2 && typeVo.getType() != 6);

                        HomeCardVo data = (HomeCardVo)typeVo.getData();
                        if (data != null && !CollectionUtils.isEmpty(data.getShortCuts())) {
                            shortcuts.addAll(data.getShortCuts());
                        }
                    }
                // Case 1001 falls through to here after its loop ends. 1002 and any unknown code
                // do nothing.
                case 1002:
                default:
                    break;
                // A null shortcut is ignored. Every equal shortcut in every type 2 or type 6 card
                // is marked modified (1) and given the new setting, even when the setting is the
                // same.
                case 1003:
                    Shortcut changedShortcut = (Shortcut)intent.getParcelableExtra("shortcut");
                    if (changedShortcut != null) {
                        Iterator voIterator = this.typeList.iterator();

                        while(voIterator.hasNext()) {
                            ManagerTypeVo typeVo = (ManagerTypeVo)voIterator.next();
                            if (typeVo.getType() == 2 || typeVo.getType() == 6) {
                                HomeCardVo cardData = (HomeCardVo)typeVo.getData();
                                if (cardData != null && !CollectionUtils.isEmpty(cardData.getShortCuts())) {
                                    shortcuts = cardData.getShortCuts();
                                    Iterator shortcutIterator = shortcuts.iterator();

                                    while(shortcutIterator.hasNext()) {
                                        Shortcut shortcut = (Shortcut)shortcutIterator.next();
                                        if (changedShortcut.equals(shortcut)) {
                                            VisibleVo newSetting = changedShortcut.getVisibleSetting();
                                            VisibleVo oldSetting = shortcut.getVisibleSetting();
                                            if (!this.visibilityChanged) {
                                                // A null new setting counts as a change only if the
                                                // old one is non-null; otherwise equals decides. For
                                                // example, new null and old non-null gives true, and
                                                // both null gives false.
                                                this.visibilityChanged = newSetting == null ? oldSetting != null : !newSetting.equals(oldSetting);
                                            }

                                            shortcut.setIsVisibleModified(1);
                                            shortcut.setVisibleSetting(newSetting);
                                        }
                                    }
                                }
                            }
                        }

                        // A single full refresh runs after all cards are updated, instead of one
                        // per matching row.
                        this.adapter.notifyDataSetChanged();
                    }
            }
        }

    }

    @Override
    public void renderManagerTypes(List<ManagerTypeVo> types) {
        // A null or empty argument leaves the list empty, and the adapter is still notified.
        this.typeList.clear();
        if (!CollectionUtils.isEmpty(types)) {
            this.typeList.addAll(types);
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        this.showToast(this.getString(com.belrebex.base.R.string.save_success));
        // RESULT_OK reaches a caller only if it used start(Activity, int).
        this.setResult(RESULT_OK);
        EventBus.getDefault().post(new EventUpdateWork());
        this.finish();
    }

    @Override
    public void onShortcutChanged() {
        this.dataChanged = true;
    }

    @Override
    public void onGroupAdded(int position) {
        // Only records the position; the matching card arrives later as result 1001.
        this.pendingPosition = position;
    }
}
