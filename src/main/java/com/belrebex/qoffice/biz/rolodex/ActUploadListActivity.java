/*
 * Uploads a batch of captured card images one after another and shows their progress in a list.
 * The user can edit, delete, cloud-submit or discard the cards. On creation each image path
 * becomes a waiting BCradInfo in cards. recognizeFrom then uploads the cards in order and stores
 * each parsed RolodexInfoVo in rolodexInfoMap under the card's UUID. Both collections are handed
 * to UploadCardAdapter and edited in place, each change followed by notifyDataSetChanged.
 * EventRolodex posts on the default EventBus, including ones this screen sends itself, are applied
 * in onEventMainThread, which keeps both collections in step with edits and deletions made
 * elsewhere.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.db.generator.BCradInfo;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.common.CardStatus;
import com.belrebex.qoffice.biz.rolodex.adapter.UploadCardAdapter;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.rolodex.data.RolodexRepository;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ActUploadListActivity extends SwipeBackActivity {
    private ListView uploadList;
    private TextView processText;
    private View finishedLayout;
    private boolean ready = false;
    private long orgId;
    private int cardType;
    /**
     * Set the first time the user drags the list by touch and never reset. From then on, uploads
     * stop auto-scrolling to the current card.
     */
    private boolean userScrolled;
    /**
     * Cards of this batch in display order. recognizeFrom walks these positions, and list rows
     * report them.
     */
    List<BCradInfo> cards = new ArrayList<>();
    /**
     * Recognition results keyed by card UUID. A card with no entry has not finished uploading. A
     * failed upload still gets an entry, but with no parsed info.
     */
    Map<String, RolodexInfoVo> rolodexInfoMap = new HashMap<>();
    private UploadCardAdapter adapter;
    private RolodexRepository rolodexApi;

    /**
     * With no extras the screen finds no paths, so it keeps an empty list, groupId -1, the current
     * org and card type 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActUploadListActivity.class);
        context.startActivity(intent);
    }

    /**
     * onCreate reads these extras back. paths goes in as a String array and is read with
     * getSerializableExtra.
     */
    public static void start(Context context, String[] cardPaths, long groupId, long orgId, int cardType) {
        Intent intent = new Intent(context, ActUploadListActivity.class);
        intent.putExtra("paths", cardPaths);
        intent.putExtra("groupId", groupId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("cardType", cardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without it, onEventMainThread never runs.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_act_upload_list);

        finishedLayout = findViewById(R.id.card_finished_layout);
        finishedLayout.setVisibility(View.GONE);

        processText = (TextView) findViewById(R.id.tv_process);
        processText.setVisibility(View.VISIBLE);

        uploadList = (ListView) findViewById(R.id.upload_list);
        // The adapter receives the actual list and map objects. The rest of the class edits these
        // in place and never replaces them.
        adapter = new UploadCardAdapter(this, cards, rolodexInfoMap);
        uploadList.setAdapter(adapter);

        String[] cardPaths = (String[]) getIntent().getSerializableExtra("paths");
        long groupId = getIntent().getLongExtra("groupId", -1);
        // When the caller passed none, orgId falls back to the signed-in org and cardType to 0.
        orgId = getIntent().getLongExtra("orgId", AccountManager.getInstance().getCurrentOrgId());
        cardType = getIntent().getIntExtra("cardType", 0);

        rolodexApi = DataRegistry.getInstance().getRolodexRepository();

        initTitleBar();

        ((TextView) findViewById(com.belrebex.base.R.id.tvTitle)).setText(com.belrebex.base.R.string.card_list);
        // With exactly one path, createCards has already opened the editor for it and finished
        // this screen. The listeners and progress text below are therefore skipped.
        if (cardPaths != null) {
            addCards(cardPaths, groupId);
            if (cardPaths.length == 1) {
                return;
            }
        }
        // Resets the text to zero done out of the batch size, e.g. 0/5 for five paths. It stays
        // until the next refreshProgress call counts finished uploads.
        processText.setText(getString(R.string.rolodex_recognize_processing) + "0" + "/" + cards.size());


        uploadList.setOnItemClickListener((parent, view, position, id) -> {
            // A row opens the editor when its card has a stored result or has failed to upload. On
            // failure, onError still stored an entry, so the map lookup finds one.
            if (rolodexInfoMap.containsKey(cards.get(position).getUuId()) || cards.get(position).getStatus().equals(CardStatus.upload_failed.toString())) {
                ActCardEditActivity.startWithRolodex(this, rolodexInfoMap.get(cards.get(position).getUuId()));
            }
        });
        uploadList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a touch drag counts as the user scrolling. The screen's own
                // smoothScrollToPosition calls do not report this state, so auto-scrolling never
                // turns itself off.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && !userScrolled) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        uploadList.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmDelete(cards.get(position));
            // Returning true consumes the long press, so the same touch does not also open the
            // editor.
            return true;
        });

        // Save-all stays disabled until refreshProgress sees every card uploaded. When tapped, it
        // only shows a toast and closes the screen.
        findViewById(R.id.btn_save_all).setEnabled(false);
        findViewById(R.id.btn_save_all).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ActUploadListActivity.this.showToast(ActUploadListActivity.this.getString(R.string.rolodex_save_success));
                ActUploadListActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Offers the options from the rolodex_delete array. Only the first one, index 0, leads on to
     * the delete confirmation. Any choice closes the list.
     */
    private void confirmDelete(BCradInfo info) {
        ListDialog listDialog = new ListDialog(this, getResources().getStringArray(com.belrebex.base.R.array.rolodex_delete));
        listDialog.setOnItemClickListener((parent, view, position, id) -> {
            onDeleteOptionSelected(info, listDialog, parent, view, position, id);
        });
        listDialog.show();
    }

    private void onDeleteOptionSelected(BCradInfo info, ListDialog listDialog, AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            showDeleteDialog(info);
        }
        listDialog.dismiss();
    }

    private void showDeleteDialog(BCradInfo info) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(R.string.rolodex_delete_title);
        dialog.setDesc(getString(R.string.rolodex_delete_content));
        dialog.setConfirmListener(() -> {
            deleteCard(info);
        });
        dialog.show();
    }

    private void deleteCard(BCradInfo card) {
        ActUploadListActivity.this.deleteCardRemote(card, true);
    }

    /**
     * Cards that reached the server (status upload_succeed or identified_failed) are deleted
     * through the repository and removed from the list on success. Any other card, such as one
     * still waiting or one that failed to upload, is removed from local storage at once. toast
     * decides whether the user sees success or error messages, so a bulk discard runs silently.
     */
    private void deleteCardRemote(BCradInfo card, boolean toast) {
        if (card.getStatus().equals(CardStatus.upload_succeed.toString()) || card.getStatus().equals(CardStatus.identified_failed.toString())) {
            disposables.add(rolodexApi.deleteCard(card).subscribeWith(
                    new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object value) {
                            if (toast) {
                                ToastUtils.showToast(ActUploadListActivity.this, com.belrebex.base.R.string.delete_success);
                            }
                            // The loop stops after the first match, so the for-each never carries
                            // on over a list it has just changed. Carrying on would throw
                            // ConcurrentModificationException.
                            for (BCradInfo info : cards) {
                                if (info.getUuId().equals(card.getUuId())) {
                                    cards.remove(info);
                                    break;
                                }
                            }
                            // This event also reaches this screen's own onEventMainThread. There
                            // it finds no card left with that id, so nothing is removed twice.
                            EventRolodex eventRolodex = new EventRolodex();
                            eventRolodex.deleteCardId = card.getUuId();
                            EventBus.getDefault().post(eventRolodex);
                            refreshProgress();
                            // Deleting the last card leaves nothing to show, so the screen closes.
                            if (CollectionUtils.isEmpty(cards)) {
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (toast) {
                                // Errors are shown only when the user started the delete. Silent
                                // bulk deletes ignore failures and leave the card in the list.
                                ErrorHandlers.handleGeneralError(e, this::showError);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        private void showError(Integer code, String msg) {
                            ToastUtils.showToast(ActUploadListActivity.this, msg);
                        }
                    }));
        } else {
            // cards is not edited directly here. The card leaves the list when onEventMainThread
            // handles this event's deleteCardId.
            EventRolodex eventRolodex = new EventRolodex();
            eventRolodex.deleteCardId = card.getUuId();
            EventBus.getDefault().post(eventRolodex);
            CoreManager.getInstance().getRolodexManager().deleteBCradInfo(card);
            if (toast) {
                ToastUtils.showToast(ActUploadListActivity.this, com.belrebex.base.R.string.delete_success);
            }
            refreshProgress();
        }
    }


    /**
     * A null or empty array creates nothing, so no editor opens and recognition never starts.
     */
    private void addCards(String[] cardPaths, long groupId) {
        if (cardPaths != null && cardPaths.length > 0) {
            createCards(cardPaths, groupId, true);
        }
    }

    /**
     * Each path becomes a new card with a random UUID, the current user and a formatted timestamp.
     * It also gets blank ecid and account, the given group and the status waiting.
     */
    private void createCards(String[] cardPaths, long groupId, boolean edit) {
        for (int i = 0; i < cardPaths.length; i++) {
            String path = cardPaths[i];
            BCradInfo info = new BCradInfo();
            String id = UUID.randomUUID().toString();
            info.setUserId(AccountManager.getInstance().getUserId());
            info.setUuId(id);
            info.setPicPath(path);
            info.setDate(DateUtils.formatTime(new Date().getTime()));
            info.setEcid("");
            info.setAccount("");
            info.setHasReaded(false);
            info.setGroupId(groupId);
            info.setStatus(CardStatus.waiting.toString());
            cards.add(info);
        }
        // This is the size of the whole list. A single card goes straight to the editor and this
        // screen closes. Two or more start sequential recognition from index 0.
        if (cards.size() == 1) {
            ActCardEditActivity.startWithCardInfo(this, cards.get(0));
            finish();
        } else {
            recognizeFrom(0, edit);
            refreshProgress();
        }
    }


    /**
     * Uploads one card, then calls itself with position + 1 from both the success and the error
     * callback. So cards upload strictly one at a time, in list order. For example, with three
     * cards the chain runs 0, 1, 2 and stops when position reaches 3.
     */
    private void recognizeFrom(int position, boolean edit) {
        if (position >= cards.size()) {
            return;
        }

        BCradInfo card = cards.get(position);

        // Auto-scrolls only while the user has not dragged the list and the card is at or below
        // the last visible row. smoothScrollToPosition is only used from KitKat on.
        if (!userScrolled && uploadList.getLastVisiblePosition() <= position && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uploadList.smoothScrollToPosition(position);
        }

        // edit is passed unchanged to every upload in the chain.
        disposables.add(rolodexApi.uploadCard(card, orgId, cardType, edit)
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        handleRecognized(s);
                    }

                    // Parses the server's JSON reply into a result for this card and stores it. It
                    // then posts an event carrying the result, the card and a converted rolodex,
                    // and refreshes progress before continuing the chain.
                    public void handleRecognized(String s) {
                        RolodexInfoVo rolodexInfoVo = new RolodexInfoVo();
                        rolodexInfoVo.setCardId(card.getUuId());
                        rolodexInfoVo.setInfoFromJson(s);
                        rolodexInfoVo.setHeadImagePath(card.getPicPath());
                        rolodexInfoMap.put(card.getUuId(), rolodexInfoVo);

                        EventRolodex eventRolodex = new EventRolodex();
                        eventRolodex.appendRolodex = rolodexInfoVo;
                        eventRolodex.editCardInfo = card;
                        eventRolodex.newRolodex = RolodexConverter.toRolodex(rolodexInfoVo);

                        EventBus.getDefault().post(eventRolodex);
                        refreshProgress();
                        recognizeFrom(position + 1, edit);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload still gets a result entry holding only the card id and
                        // image path, which lets its row open in the editor. The card is marked
                        // upload_failed, and the chain moves on instead of stopping.
                        RolodexInfoVo rolodexInfoVo = new RolodexInfoVo();
                        rolodexInfoVo.setCardId(card.getUuId());
                        rolodexInfoVo.setHeadImagePath(card.getPicPath());
                        rolodexInfoMap.put(card.getUuId(), rolodexInfoVo);

                        card.setStatus(CardStatus.upload_failed.toString());

                        refreshProgress();
                        recognizeFrom(position + 1, edit);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    /**
     * Sends the ids of all listed cards for cloud recognition in one request. On success, each
     * card with a stored result is flagged with isIdentify 1 and type 1, and then the screen
     * closes. On failure, only the error is shown and the screen stays open.
     */
    private void submitAll() {
        if (CollectionUtils.isEmpty(cards)) return;
        List<String> ids = new ArrayList<>();
        for (BCradInfo card : cards) {
            ids.add(card.getUuId());
        }
        disposables.add(rolodexApi.cloudRecognize(ids).compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        for (String id : ids) {
                            if (rolodexInfoMap.containsKey(id)) {
                                rolodexInfoMap.get(id).setIsIdentify(1);
                                rolodexInfoMap.get(id).setType(1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtils.showLayoutToast(ActUploadListActivity.this, R.layout.toast_cloud);
                        ActUploadListActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }

                    private void showError(Integer code, String msg) {
                        ToastUtils.showToast(ActUploadListActivity.this, msg);
                    }
                }));
    }

    /**
     * Counts the cards whose status is upload_succeed. For example, with 4 cards of which 3
     * succeeded, the text reads the processing label plus 3/4. Only when every card counts,
     * including the empty case of 0 of 0, does it hide the text, enable save-all and show the
     * finished layout. A card marked upload_failed never counts, so such a batch stays in the
     * in-progress state.
     */
    private void refreshProgress() {
        if (isFinished()) {
            return;
        }
        int finished = 0;
        if (cards.size() > 0) {
            for (BCradInfo card : cards) {
                if (card.getStatus().equals(CardStatus.upload_succeed.toString())) {
                    finished++;
                }
            }
        }
        if (finished < cards.size()) {
            finishedLayout.setVisibility(View.GONE);
            processText.setVisibility(View.VISIBLE);
            processText.setText(getString(R.string.rolodex_recognize_processing) + finished + "/" + cards.size());
        } else {
            processText.setVisibility(View.GONE);
            findViewById(R.id.btn_save_all).setEnabled(true);
            finishedLayout.setVisibility(View.VISIBLE);
            // Checking the footer count stops repeated calls from adding more than one submit
            // footer.
            if (uploadList.getFooterViewsCount() == 0) {
                View footerView = LayoutInflater.from(this).inflate(R.layout.item_upload_crad_footer, null, false);
                uploadList.addFooterView(footerView);
                uploadList.setFooterDividersEnabled(true);
                footerView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        submitAll();
                    }
                });
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * One event may set several fields. Each non-empty field is applied on its own, in this order:
     * new result, edited card, deletion, edited rolodex, cloud flag.
     */
    public void onEventMainThread(EventRolodex eventRolodex) {
        if (eventRolodex.appendRolodex != null) {
            rolodexInfoMap.put(eventRolodex.appendRolodex.getCardId(), eventRolodex.appendRolodex);
        }
        if (eventRolodex.editCardInfo != null) {
            for (int i = 0; i < cards.size(); i++) {
                if (eventRolodex.editCardInfo.getUuId().equals(cards.get(i).getUuId())) {
                    // Swaps in the card object from the event, matched by UUID, so status changes
                    // made elsewhere show here.
                    cards.set(i, eventRolodex.editCardInfo);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(eventRolodex.deleteCardId)) {
            // Walks from the end and removes only the first match it finds. Removing the last card
            // closes the screen.
            for (int i = cards.size() - 1; i >= 0; i--) {
                if (eventRolodex.deleteCardId.equals(cards.get(i).getUuId())) {
                    cards.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            if (CollectionUtils.isEmpty(cards)) {
                finish();
            }
        }
        if (eventRolodex.editRolodex != null) {
            rolodexInfoMap.put(eventRolodex.editRolodex.getCardId(), RolodexConverter.toRolodexInfoVo(eventRolodex.editRolodex));
            adapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(eventRolodex.cloudCardId)) {
            // Cards with no stored result ignore the cloud flag.
            if (rolodexInfoMap.containsKey(eventRolodex.cloudCardId)) {
                rolodexInfoMap.get(eventRolodex.cloudCardId).setIsIdentify(1);
                rolodexInfoMap.get(eventRolodex.cloudCardId).setType(1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Back asks for confirmation instead of leaving. Confirming discards the whole batch.
     */
    @Override
    public void onBackPressed() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(com.belrebex.base.R.string.edit_menu_title);
        dialog.setDesc(getString(R.string.rolodex_quit_list_content));
        dialog.setConfirmListener(() -> confirmQuit());
        dialog.setCancelText(getString(R.string.rolodex_quit_edit_cancel));
        dialog.setConfirmText(getString(R.string.rolodex_quit_edit_confirm));
        dialog.show();
    }

    private void confirmQuit() {
        discardAll();
    }

    private void discardAll() {
        // Goes from the last index down because deleting a card can shrink the list. Going
        // backwards keeps the lower indices still to visit valid. Remote deletes are only started
        // here, and the screen finishes without waiting for them.
        for (int i = cards.size() - 1; i >= 0; i--) {
            deleteCardRemote(cards.get(i), false);
        }
        finish();
    }

}
