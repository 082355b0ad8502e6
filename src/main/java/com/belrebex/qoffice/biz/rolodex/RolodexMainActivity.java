/*
 * Shows the business cards of one organisation as a list and keeps that list in memory while the
 * user filters, sorts, selects, deletes, imports and saves cards. Cards load from the repository
 * into allCards, and a pinyin cache is filled along the way. filterCards copies the cards of the
 * current group into displayList, and switchListMode binds one of three adapters to the ListView;
 * all three share displayList as their data. The preference "Rolodex_list_type" stores the chosen
 * view (0 recent, 1 pinyin, 2 batch select) and is read again on clicks, notifications and menus.
 * EventRolodex bus events patch the lists in place and mark them for a reload on the next
 * onResume, so initViews has to run before any load or event touches the views.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.letter.LetterIndexer;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexListAdapter;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexPinyinAdapter;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexSelectAdapter;
import com.belrebex.qoffice.biz.rolodex.data.RolodexRepository;
import com.belrebex.qoffice.biz.rolodex.index.RolodexIndexer;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.rolodex.util.RolodexItemActions;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick is declared as an override, so the views that register this activity as their click
 * listener reach it through the superclass; long presses on list rows come through
 * onItemLongClick.
 */
public class RolodexMainActivity extends SwipeBackActivity implements AdapterView.OnItemLongClickListener {

    // 当前分组下显示的名片列表
    private List<RolodexInfo> displayList = new ArrayList<>();
    private ListView cardListView;
    private TextView titleText;
    /**
     * Maps a card name to its pinyin form. It is loaded from preferences in onCreate, grown by
     * cachePinyin, saved back under pinyinMapKey and handed out by getPinyinMap.
     */
    private Map<String, String> pinyinCache;

    /**
     * Built lazily in switchListMode and backed by displayList, so a change made to displayList
     * shows up after a notify or a rebind. Which adapter is attached depends on the current list
     * type.
     */
    private RolodexListAdapter listAdapter;
    private RolodexPinyinAdapter pinyinAdapter;
    private RolodexSelectAdapter selectAdapter;

    /**
     * Sort menu dialog, kept in a field so its item callbacks can dismiss it after switching the
     * view.
     */
    private Dialog menuDialog = null;
    /**
     * Long-press dialog. deleteCardRemote dismisses it once the single-card delete ends, whether
     * that delete succeeds or fails.
     */
    private ListDialog actionDialog;

    /**
     * Taken from the intent and passed unchanged to the upload and manual-entry screens.
     */
    private int cardType;

    /**
     * Bottom bar for normal browsing; selectBar is the batch bar with select-all, delete, save and
     * move to group. setSelectMode shows one of them.
     */
    private View normalBar;
    private View selectBar;
    private View selectAllText, deleteText, saveText, selectGroup;

    private LetterView letterView;
    /**
     * Built over displayList the first time pinyin mode opens and refreshed by updateIndexer after
     * that.
     */
    private LetterIndexer letterIndexer;
    /**
     * selectText shows the letter being touched on the sidebar; cancelText leaves batch mode.
     */
    private TextView selectText, cancelText;

    private StandardEmptyView emptyView;

    /**
     * Falls back to the account's current organisation when the intent has no "orgId".
     */
    private long orgId;
    private String pinyinMapKey = "rolodex_pinyin_map";

    /**
     * Starts the list without the "isselect" extra, so isSelectMode stays false and the normal
     * views are offered.
     */
    public static void start(Context context, long orgId, int type) {
        Intent intent = new Intent(context, RolodexMainActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("cardType", type);
        context.startActivity(intent);
    }

    // 卡包列表
    private List<RolodexInfo> allCards = new ArrayList<>();
    /**
     * The value -1 shows every card. A value of 0 also matches cards whose groupId is -1 (see
     * filterCards), and any other value matches its group exactly.
     */
    private long groupFilterId = -1L; // 当前过滤的卡包ID，-1为全部
    private String groupName = ""; // 当前卡包名称
    private boolean isSelectMode = false;
    /**
     * One timestamp shared by all three import buttons, so a tap on any of them blocks the others
     * for one second.
     */
    private long lastClickTime = 0;
    /**
     * True while rows toggle selection instead of opening a card; onBackPressed and the title
     * click check it.
     */
    private boolean isBatchMode = false; // 多选模式
    /**
     * Set by every bus event so that onResume reloads from the repository once, after in-memory
     * patching.
     */
    private boolean needsRefresh = false; // 收到事件后，在onResume时重新加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(RolodexMainActivity.this);

        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onEventMainThread receives EventRolodex posts while
        // registered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_rolodex_main);

        orgId = getIntent().getLongExtra("orgId", AccountManager.getInstance().getCurrentOrgId());
        cardType = getIntent().getIntExtra("cardType", 0);
        // When true, switchListMode ignores the requested type and always shows the selection
        // adapter.
        isSelectMode = getIntent().getBooleanExtra("isselect", false);

        // Assigned before any load so group moves and deletes have a repository to call.
        rolodexRepository = DataRegistry.getInstance().getRolodexRepository();
        initBack();

        // Views must exist before the first load, because updateTitle and filterCards write to
        // titleText, the bars and the ListView.
        initViews();
        // TypeToken keeps the generic Map<String, String> type so the preference helper can
        // rebuild the stored map; a missing entry gives null and is replaced with an empty map.
        Type tp = new TypeToken<Map<String, String>>() {
        }.getType();
        pinyinCache = (Map<String, String>) PreferenceHelper.getInstance().getObject(pinyinMapKey, tp);
        if (pinyinCache == null) {
            pinyinCache = new HashMap<>();
        }

        loadRolodexList();
        // Puts the bars, search icon and sort button into the normal, non-batch layout.
        setSelectMode(true);
    }

    private RolodexRepository rolodexRepository;

    // 加载数据
    public void loadRolodexList() {
        // cachePinyin runs in doOnNext, before onNext replaces allCards. Both steps compare the
        // new list with the old allCards, so this order lets the pinyin step see that the data
        // changed; in the reverse order the lists would already match and no pinyin would be
        // cached.
        disposables.add(DataRegistry.getInstance().getRolodexRepository().getRecentRolodexInfos()
                .doOnNext((io.reactivex.functions.Consumer<List<RolodexInfo>>) list -> cachePinyin(list))
                .subscribeWith(new io.reactivex.observers.DisposableObserver<List<RolodexInfo>>() {
                    @Override
                    public void onNext(List<RolodexInfo> info) {
                        onCardsLoaded(info);
                    }

                    public void onCardsLoaded(List<RolodexInfo> info) {

                        // An empty result or one equal to the current cards leaves everything as
                        // it is. Only a new, non-empty list replaces allCards and triggers the
                        // title, filter and adapter refresh.
                        if (CollectionUtils.isNotEmpty(info) && !CollectionUtils.isSame(allCards, info)) {
                            allCards.clear();
                            allCards.addAll(info);
                            updateTitle();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The general error handler hands the message to showError, which shows it
                        // as a toast.
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }

                    private void showError(Integer code, String msg) {
                        ToastUtils.show(RolodexMainActivity.this, msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Converts only names not yet in the cache, so each name is converted at most once over many
     * loads. A conversion error for one name is caught, which lets the loop go on with the rest.
     * The whole map is written back to preferences after each changed load.
     */
    private void cachePinyin(List list) throws Exception {

        if (CollectionUtils.isNotEmpty(list) && !CollectionUtils.isSame(allCards, list)) {

            for (RolodexInfo rolo : (List<RolodexInfo>) list) {

                String name = rolo.getName();
                try {
                    if (!this.pinyinCache.containsKey(name)) {
                        String pinyin = PinyinUtils.toPinyin(name);
                        pinyinCache.put(name, pinyin);
                    }
                } catch (Exception e) {
                }
            }
            PreferenceHelper.getInstance().putObject(pinyinMapKey, pinyinCache);
        }
    }

    public void initViews() {
        selectText = (TextView) findViewById(R.id.selecttext);
        cardListView = (ListView) findViewById(R.id.card_list);
        // The divider is half of one dp in pixels, using integer division; for example 3 px per dp
        // gives a 1 px divider.
        cardListView.setDivider(getResources().getDrawable(R.drawable.rolodex_list_divider));
        cardListView.setDividerHeight(AppUtils.toPxWithAppContext(1) / 2);
        // Layout for the empty view: it fills the parent but leaves 56 dp at the bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = RolodexConverter.dpToPx(this, 56);

        cardListView.setOnItemLongClickListener(this);

        emptyView = new StandardEmptyView(this);
        emptyView.setLayoutParams(params);
        emptyView.setImageRes(com.belrebex.base.R.drawable.empty_mpj);
        selectText.setVisibility(View.GONE);
        emptyView.setMainButtonVisibility(View.GONE);
        emptyView.setTitle(com.belrebex.base.R.string.scan);
        emptyView.setSubTitle(com.belrebex.base.R.string.rolodex_empty_subtitle);
        emptyView.setVisibility(View.GONE);
        emptyView.setLayoutParams(params);
        ((ViewGroup) cardListView.getParent()).addView(emptyView);
        cardListView.setEmptyView(emptyView);

        normalBar = findViewById(R.id.buttom_a);
        selectBar = findViewById(R.id.buttom_b);
        normalBar.setVisibility(View.VISIBLE);
        selectBar.setVisibility(View.GONE);
        selectAllText = findViewById(R.id.select_all_text);
        deleteText = findViewById(R.id.delete_text);
        saveText = findViewById(R.id.save_text);
        selectGroup = findViewById(R.id.select_group);
        // All these views send clicks to onClick, which switches on the view id.
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        selectGroup.setOnClickListener(this);

        // Hidden until batch mode; setSelectMode(false) shows it.
        cancelText = (TextView) findViewById(R.id.celect_cancel);
        cancelText.setVisibility(View.GONE);
        cancelText.setOnClickListener(this);

        titleText = (TextView) findViewById(com.belrebex.didi.R.id.title);

        FontIcon icon = (FontIcon) findViewById(com.belrebex.base.R.id.fi_arrow_down);
        icon.setVisibility(View.VISIBLE);
        titleText.setOnClickListener(this);
        icon.setOnClickListener(this);

        letterView = (LetterView) findViewById(R.id.citys_bladeview);

        findViewById(com.belrebex.base.R.id.img_search).setOnClickListener(this);
        findViewById(R.id.changeListSort).setOnClickListener(this);

        // 绑定点击事件
        findViewById(R.id.rela_rolodex_import_photos).setOnClickListener(this);
        findViewById(R.id.rela_rolodex_camera_scanning).setOnClickListener(this);
        findViewById(R.id.rela_rolodex_manual_input).setOnClickListener(this);

        // In batch mode a tap toggles the row's selection. Otherwise the stored list type picks
        // the adapter that resolves the card: getItem for type 0 and getCard for any other value.
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                if (isBatchMode) {
                    if (selectAdapter != null)
                        selectAdapter.toggleSelect(index);
                } else {
                    int type = PreferenceHelper.getInstance().getInt("Rolodex_list_type");
                    RolodexInfo card = null;
                    if (type == 0) {
                        card = listAdapter.getItem(index);
                    } else {
                        card = pinyinAdapter.getCard(index);
                    }
                    RolodexInfoActivity.start(RolodexMainActivity.this, card);
                }
            }
        });
    }

    // 按当前分组过滤名片并刷新列表
    private void filterCards() {
        // Rebuilds displayList from allCards for the current group. For example, with
        // groupFilterId 0, cards with groupId 0 or -1 are kept; with 5 only groupId 5 is kept;
        // with -1 all cards are kept. The list is then rebound in the stored list type.
        displayList.clear();
        if (groupFilterId >= 0) {
            for (int i = 0; i < allCards.size(); i++) {
                long gid = allCards.get(i).getGroupId();
                if (groupFilterId == gid || (groupFilterId == 0 && gid == -1)) {
                    displayList.add(allCards.get(i));
                }
            }
        } else {
            displayList.addAll(allCards);
        }
        switchListMode(PreferenceHelper.getInstance().getInt("Rolodex_list_type"));
    }

    /**
     * Used as a full refresh: it sets the title to the group name or the "all" string, then
     * filters and rebinds.
     */
    private void updateTitle() {
        if (groupFilterId >= 0) {
            titleText.setText(groupName);
        } else {
            titleText.setText(getString(com.belrebex.base.R.string.rolodex_all));
        }
        filterCards();
    }

    /**
     * 纯内存操作，不写DB。
     */
    public void onEventMainThread(EventRolodex event) {

        if (event.appendRolodex != null) {
            // New cards go to the front, matching the newest-first order of the recent view.
            allCards.add(0, RolodexConverter.toRolodexInfo(event.appendRolodex));
            filterCards();
        }
        //单个卡片删除
        if (!TextUtils.isEmpty(event.deleteCardId)) {
            removeCard(event.deleteCardId);
        }
        //单个卡片编辑
        if (event.editRolodex != null) {
            replaceCard(event.editRolodex);
        }

        if (event.newRolodex != null) {
            allCards.add(0, event.newRolodex);
            filterCards();
        }

        // 分组删除通知：若删除的是当前分组，视图切回全部
        if (event.deleteGroupId > 0 && groupFilterId == event.deleteGroupId) {
            groupFilterId = -1;
            updateTitle();
        }

        // 卡片已识别通知
        if (!TextUtils.isEmpty(event.cloudCardId)) {
            markCardIdentified(event.cloudCardId);
        }

        // 卡片移动到指定分组，更新内存groupId
        if (event.selectIds != null) {
            // Group ids change in place on the shared card objects, then updateTitle refilters so
            // that moved cards leave or enter the visible group.
            for (RolodexInfo card : allCards) {
                if (event.selectIds.contains(card.getCardId())) {
                    card.setGroupId(event.groupId);
                }
            }
            updateTitle();
        }

        // Each event flags a reload, so the repository data replaces the patched lists at the next
        // onResume.
        if (!needsRefresh) {
            needsRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one resume triggers one reload however many
        // events came in.
        if (needsRefresh) {
            needsRefresh = false;
            loadRolodexList();
        }
    }

    /**
     * 替换内存中的一个卡片
     */
    private void replaceCard(RolodexInfo newCard) {
        // 替换allCards
        for (int i = 0; i < allCards.size(); i++) {
            // Cards are matched by card id and only the first match is replaced in each list. A
            // card that is not present leaves the list as it is, and no refilter happens.
            if (newCard.getCardId().equals(allCards.get(i).getCardId())) {
                allCards.set(i, newCard);
                break;
            }
        }
        // 替换displayList
        for (int i = 0; i < displayList.size(); i++) {
            if (newCard.getCardId().equals(displayList.get(i).getCardId())) {
                displayList.set(i, newCard);
                break;
            }
        }
        notifyAdapters();
    }

    /**
     * 从内存中删除一个卡片
     */
    private void removeCard(String cardId) {
        // Searches from the end and removes at most one match per list; an unknown id only leads
        // to the adapter notify.
        for (int i = allCards.size() - 1; i >= 0; i--) {
            if (allCards.get(i).getCardId().equals(cardId)) {
                allCards.remove(i);
                break;
            }
        }
        for (int i = displayList.size() - 1; i >= 0; i--) {
            if (displayList.get(i).getCardId().equals(cardId)) {
                displayList.remove(i);
                break;
            }
        }
        notifyAdapters();
    }

    /**
     * 标记内存中某个卡片为已识别
     */
    private void markCardIdentified(String cardId) {
        // Sets both the identify flag and the type to 1 on the first card with that id, in each
        // list, then notifies the adapter.
        for (RolodexInfo card : allCards) {
            if (card.getCardId().equals(cardId)) {
                card.setIsIdentify(1);
                card.setType(1);
                break;
            }
        }
        for (RolodexInfo card : displayList) {
            if (card.getCardId().equals(cardId)) {
                card.setIsIdentify(1);
                card.setType(1);
                break;
            }
        }
        notifyAdapters();
    }

    /**
     * Only the recent (0) and pinyin (1) adapters are notified; for any other stored type nothing
     * is refreshed here.
     */
    private void notifyAdapters() {
        int type = PreferenceHelper.getInstance().getInt("Rolodex_list_type");
        switch (type) {
            case 0:
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (pinyinAdapter != null)
                    pinyinAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A stored batch type (2) is reset to 0 before it is saved, so the next launch opens in a
        // browsing view.
        int currentType = PreferenceHelper.getInstance().getInt("Rolodex_list_type");
        if (currentType == 2) {
            currentType = 0;
        }
        PreferenceHelper.getInstance().putInt2("Rolodex_list_type", currentType);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * isSelectMode takes priority over type. Otherwise 0 binds the recent adapter, 1 the pinyin
     * adapter with the letter sidebar, and 2 a fresh selection adapter. Only case 2 needs a
     * non-empty displayList.
     */
    public void switchListMode(int type) {
        if (isSelectMode) {
            normalBar.setVisibility(View.GONE);
            selectBar.setVisibility(View.GONE);
            selectText.setVisibility(View.GONE);
            // In select mode the adapter is reused, but its selection is cleared on each refilter.
            if (this.selectAdapter == null)
                this.selectAdapter = new RolodexSelectAdapter(this,
                        displayList);
            this.selectAdapter.resetSelection();
            cardListView.setAdapter(selectAdapter);
            letterView.setVisibility(View.GONE);
            isBatchMode = true;

        } else {
            switch (type) {
                case 0: // 最近新增
                    // setSelectMode(true) means the normal browsing layout, not selection.
                    setSelectMode(true);
                    selectText.setVisibility(View.GONE);
                    if (listAdapter == null) {
                        listAdapter = new RolodexListAdapter(this, displayList, new RolodexItemActions(this));
                        listAdapter.prepareList();
                        cardListView.setAdapter(listAdapter);
                    } else {
                        listAdapter.prepareList();
                        // When the adapter is already attached it is only notified, so the list
                        // keeps its scroll position; a different adapter is attached with
                        // setAdapter.
                        if (listAdapter == cardListView.getAdapter()) {
                            listAdapter.notifyDataSetChanged();
                        } else {
                            cardListView.setAdapter(listAdapter);
                        }
                    }
                    letterView.setVisibility(View.GONE);
                    break;
                case 1: // 按拼音排序
                    setSelectMode(true);
                    // The first pinyin setup builds the indexer on displayList, binds the sidebar
                    // to the ListView and uses the adapter as scroll listener, then attaches the
                    // adapter.
                    if (pinyinAdapter == null) {
                        pinyinAdapter = new RolodexPinyinAdapter(this,
                                displayList, new RolodexItemActions(this));
                        letterIndexer = new RolodexIndexer(displayList);
                        letterView.setLetterIndex(letterIndexer);
                        letterView.bindListView(cardListView, null);
                        cardListView.setOnScrollListener(pinyinAdapter);
                        letterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
                            @Override
                            public void onLetterSelected(String s) {
                                if (pinyinAdapter != null) {
                                    // A touched letter maps to a section and then to its first
                                    // row; header views are added to the offset. For example, a
                                    // section starting at row 7 with one header scrolls to row 8.
                                    // An unknown letter (negative result) does nothing.
                                    int selection = letterIndexer.getSectionForItem(s);
                                    if (selection >= 0) {
                                        int position = letterIndexer.getPositionForSection(selection);
                                        if (position >= 0) {
                                            cardListView.setSelection(position + cardListView.getHeaderViewsCount());
                                            selectText.setVisibility(View.VISIBLE);
                                            selectText.setText(s);
                                        }
                                    }
                                }
                            }
                        });
                        // When the finger lifts, the letter hint is hidden and cleared.
                        letterView.setOnTouchingLetterFinishListener(() -> RolodexMainActivity.this.clearLetterHint());
                        cardListView.setAdapter(pinyinAdapter);
                    } else {
                        // On reuse the adapter gets the list again and the index is rebuilt before
                        // the sidebar is redrawn, so the letters match the filtered cards.
                        pinyinAdapter.setList(displayList);
                        letterIndexer.updateIndexer();
                        letterView.invalidate();
                        if (pinyinAdapter == cardListView.getAdapter()) {
                            pinyinAdapter.notifyDataSetChanged();
                        } else {
                            cardListView.setAdapter(pinyinAdapter);
                        }
                    }
                    letterView.setVisibility(View.VISIBLE);
                    break;
                case 2: // 允许勾选名片删除、移动分组
                    // Batch mode starts only with cards on screen, and a new adapter each time
                    // makes it begin with nothing selected. The stored list type is not changed
                    // here, so notifyAdapters and long-press still read the previous type.
                    if (displayList != null && displayList.size() > 0) {
                        setSelectMode(false);
                        selectText.setVisibility(View.GONE);
                        selectAdapter = new RolodexSelectAdapter(this, displayList);
                        selectAdapter.resetSelection();
                        cardListView.setAdapter(selectAdapter);
                        letterView.setVisibility(View.GONE);
                        isBatchMode = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void clearLetterHint() {
        selectText.setVisibility(View.GONE);
        selectText.setText("");
    }

    @Override
    public void onBackPressed() {
        // In batch mode Back returns to the recent view and stores type 0 instead of closing the
        // activity.
        if (isBatchMode) {
            isBatchMode = false;
            PreferenceHelper.getInstance().putInt2("Rolodex_list_type", 0);
            switchListMode(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 分组页未返回数据时也刷新
        if (requestCode == 100 && intent == null) {
            updateTitle();
        }

        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 91: // 扫描导入
                // Scan results arrive as a serialized list under "urls" and are copied into an
                // array for upload.
                List<String> photos = (ArrayList<String>) intent.getSerializableExtra("urls");
                if (photos != null && photos.size() > 0) {
                    String[] arr = photos.toArray(new String[photos.size()]);
                    uploadImages(arr);
                }
                break;
            case 10001: // 相册导入
                String[] bitmapUrls = intent.getStringArrayExtra("bitmapUrls");
                if (bitmapUrls != null && bitmapUrls.length > 0) {
                    uploadImages(bitmapUrls);
                }
                break;
            case 100: // 分组过滤
                if (intent != null) {
                    // A missing "groupId" gives 0, which selects the group-0 filter; the returned
                    // name becomes the title.
                    long groupId = intent.getLongExtra("groupId", 0);
                    String title = intent.getStringExtra("groupName");
                    groupFilterId = groupId;
                    groupName = title;
                    updateTitle();
                }
                break;
            case 101: // 选中卡片添加到分组
                if (intent != null) {
                    // Moves the selected cards to the chosen group by id. On success the view is
                    // only refiltered; the cards' own groupIds are not changed here.
                    long groupId = intent.getLongExtra("groupId", 0);
                    if (selectAdapter != null && selectAdapter.getSelectedList() != null) {
                        List<RolodexInfo> selected = selectAdapter.getSelectedList();

                        List<String> cardIds = new ArrayList<>();
                        for (RolodexInfo card : selected) {
                            cardIds.add(card.getCardId());
                        }
                        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) rolodexRepository.addCardsToGroup(groupId, cardIds).subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {
                            @Override
                            public void onNext(String info) {
                                onGroupUpdated(info);
                            }

                            public void onGroupUpdated(String info) {
                                updateTitle();
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandlers.handleGeneralError(e, this::showError);
                            }

                            private void showError(Integer code, String msg) {
                                ToastUtils.show(RolodexMainActivity.this, msg);
                            }
                        });

                        disposables.add(disposable);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void uploadImages(String[] paths) {
        // The "all" filter (-1) is sent as group 0. For example, groupFilterId -1 uploads to 0,
        // and 7 uploads to 7.
        long groupId = groupFilterId == -1 ? 0 : groupFilterId;
        ActUploadListActivity.start(RolodexMainActivity.this, paths, groupId, orgId, cardType);
    }

    /**
     * Batch select is always offered. A second item switches to the other sort: pinyin when the
     * stored type is 0, date when it is 1, and nothing else for any other value. The chosen sort
     * is stored before the switch.
     */
    private void showSortMenu() {
        int listType = PreferenceHelper.getInstance().getInt("Rolodex_list_type");
        List<DialogItem2> items = new ArrayList<>();
        items.add(new DialogItem2() {
            @Override
            public void onSelected() {
                Analytics.onEvent(AnalyticsEvents.CLICK_CARD_BATCH);
                switchListMode(2);
                menuDialog.dismiss();
            }

            @Override
            public String getName() {
                return getString(com.belrebex.base.R.string.card_list_batch);
            }
        });
        if (listType == 0) {
            items.add(new DialogItem2() {
                @Override
                public void onSelected() {
                    Analytics.onEvent(AnalyticsEvents.CLICK_CARD_SORT_PINYIN);
                    PreferenceHelper.getInstance().putInt2("Rolodex_list_type", 1);
                    switchListMode(1);
                    menuDialog.dismiss();
                }

                @Override
                public String getName() {
                    return getString(com.belrebex.base.R.string.card_list_sort_pinyin);
                }
            });
        } else if (1 == listType) {
            items.add(new DialogItem2() {
                @Override
                public void onSelected() {
                    Analytics.onEvent(AnalyticsEvents.CLICK_CARD_SORT_DATE);
                    PreferenceHelper.getInstance().putInt2("Rolodex_list_type", 0);
                    switchListMode(0);
                    menuDialog.dismiss();
                }

                @Override
                public String getName() {
                    return getString(com.belrebex.base.R.string.card_list_sort_date);
                }
            });
        }

        // A new dialog is built on each open and kept in menuDialog so the items can dismiss it.
        menuDialog = new ListDialog(this, items, false);
        menuDialog.show();
    }

    // 切换普通模式(true)与多选模式(false)的界面状态
    private void setSelectMode(boolean isSelect) {
        if (isSelect) {
            isBatchMode = false;
            cardListView.setOnItemLongClickListener(this);
            normalBar.setVisibility(View.VISIBLE);
            selectBar.setVisibility(View.GONE);
            findViewById(com.belrebex.base.R.id.img_search).setVisibility(View.VISIBLE);
            findViewById(R.id.changeListSort).setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
        } else {
            isBatchMode = true;
            cardListView.setOnItemLongClickListener(null);
            normalBar.setVisibility(View.GONE);
            selectBar.setVisibility(View.VISIBLE);
            findViewById(com.belrebex.base.R.id.img_search).setVisibility(View.GONE);
            findViewById(R.id.changeListSort).setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.belrebex.base.R.id.img_search://进入搜索界面
                SearchActivity.startSearchWithoutTabs(RolodexMainActivity.this, 8, "");
                break;

            // 返回名片列表
            case R.id.celect_cancel:
                exitSelectMode();
                break;
            case R.id.changeListSort:
                Analytics.onEvent(AnalyticsEvents.CLICK_CARD_SORT_MENU);
                showSortMenu();
                break;
            case com.belrebex.base.R.id.fi_arrow_down:
            case com.belrebex.didi.R.id.title:
                // The group picker opens only outside batch mode; its answer comes back as request
                // 100.
                if (!isBatchMode) {
                    RolodexGroupMainActivity.startForResult(RolodexMainActivity.this, 2, true, 100);
                }
                break;
            // 批量目录移动情况
            case R.id.select_group: {
                // Moving needs at least one selected card; the chosen group returns as request 101
                // and is applied in onActivityResult.
                if (selectAdapter != null) {
                    List<RolodexInfo> list = selectAdapter.getSelectedList();
                    if (list == null || list.size() == 0) {
                        ToastUtils.show(RolodexMainActivity.this, getString(com.belrebex.base.R.string.no_choice));
                        return;
                    }
                    RolodexGroupMainActivity.startForResult(RolodexMainActivity.this, 1, false, 101);
                }
                break;
            }

            // 保存选中的名片
            case R.id.save_text: {
                // pending starts at 1 as a guard held by the loop itself, so callbacks that finish
                // during the loop can't reach zero early. Each card saved adds one, each callback
                // subtracts one, and releasing the guard after the loop lets the last finisher
                // call finishSave. For example, with 3 selected and 2 savable, pending goes 1→3,
                // the guard makes it 2, and the second callback brings it to 0. Any false result
                // turns the shared result to failure.
                if (selectAdapter != null) {
                    List<RolodexInfo> list = selectAdapter.getSelectedList();
                    final NumberResultListener listener = new NumberResultListener();
                    listener.setResult(true);
                    final int[] pending = {1};
                    if (list != null && list.size() > 0) {
                        showProgressDialog();
                        for (int i = 0; i < list.size(); i++) {
                            RolodexInfo card = list.get(i);
                            // A null card stops the whole save with an error toast.
                            if (null == card) {
                                ToastUtils.show(this, getString(com.belrebex.base.R.string.RET_ERROR));
                                return;
                            }
                            CloudContactVo item = new CloudContactVo();
                            item.username = card.getName();
                            String name = card.getName();
                            JSONObject json = null;
                            try {
                                // Malformed content is caught and leaves json as null for the item
                                // lookups below.
                                json = new JSONObject(card.getContent());
                            } catch (JSONException e) {
                            }
                            ArrayList<RolodexItemVo> phones = RolodexConverter.getItems(this, 1, json);
                            ArrayList<RolodexItemVo> officeTels = RolodexConverter.getItems(this, 3, json);
                            // Only cards with at least one entry in phones or officeTels are
                            // submitted; the others are skipped and do not count toward pending.
                            if (!CollectionUtils.isEmpty(phones) || !CollectionUtils.isEmpty(officeTels)) {
                                ArrayList<RolodexItemVo> emails = RolodexConverter.getItems(this, 2, json);
                                ArrayList<RolodexItemVo> companys = RolodexConverter.getItems(this, 4, json);
                                ArrayList<RolodexItemVo> positions = RolodexConverter.getItems(this, 5, json);
                                ArrayList<RolodexItemVo> faxes = RolodexConverter.getItems(this, 6, json);
                                String remark = card.getRemarks();
                                // The count goes up before the submit, so a callback that runs at
                                // once still finds its own slot.
                                pending[0]++;
                                rolodexRepository.submitRolodexEdit(this, name, phones, emails, officeTels, companys, positions, faxes, remark, new DataCallback2(this) {
                                    @Override
                                    protected void onDataSuccess(Object data) {
                                        onSaveResult((Boolean) data);
                                    }

                                    protected void onSaveResult(Boolean data) {
                                        if (!data) {
                                            listener.setResult(false);
                                        }
                                        if (--pending[0] == 0) {
                                            finishSave(listener.getResult());
                                        }
                                    }
                                });
                            }
                        }
                    }

                    if (--pending[0] == 0) {
                        finishSave(listener.getResult());
                    }
                }
                break;
            }

            case R.id.select_all: {
                // Selects every row in the current selection adapter.
                selectAdapter.selectAll();
                break;
            }

            case R.id.select_all_text: {
                selectAdapter.selectAll();
                break;
            }

            // An empty selection shows a toast. Any selected card with a non-zero getCardType
            // blocks the whole batch. Otherwise a confirm dialog leads to deleteCards.
            case R.id.delete_text: {
                if (selectAdapter != null) {
                    List<RolodexInfo> list = selectAdapter.getSelectedList();
                    if (list == null || list.size() == 0) {
                        ToastUtils.show(RolodexMainActivity.this, getString(com.belrebex.base.R.string.no_choice));
                        return;
                    } else {
                        for (RolodexInfo card : list) {
                            if (card.getCardType() != 0) {
                                showToast(R.string.rolodex_select_del_error);
                                return;
                            }
                        }

                        CommonDialog dialog = new CommonDialog(this);
                        dialog.setTitle(R.string.rolodex_delete_title);
                        dialog.setDesc(getString(R.string.rolodex_delete_content));
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog1) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                                deleteCards(list);
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            }

            case R.id.rela_rolodex_import_photos: {
                // Taps closer than 1000 ms to the last accepted tap on any import button are
                // ignored; for example, taps at 5000 and 5600 ms start only one picker.
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 1000) {
                    lastClickTime = clickTime;
                    Analytics.onEvent(AnalyticsEvents.CLICK_CARD_IMPORT_PHOTOS);
                    // Request 10001 matches the album branch in onActivityResult.
                    MultiPictureSelectorActivity.startSelect(this, 0, 10001, 9, false);

                }
                break;
            }
            case R.id.rela_rolodex_camera_scanning: {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 1000) {
                    lastClickTime = clickTime;
                    Analytics.onEvent(AnalyticsEvents.CLICK_CARD_SCAN);
                    RolodexScanActivity.start(this, 91);
                }
                break;
            }
            case R.id.rela_rolodex_manual_input: {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 1000) {
                    lastClickTime = clickTime;
                    Analytics.onEvent(AnalyticsEvents.CLICK_CARD_MANUAL_INPUT);
                    // Unlike uploadImages, the raw filter id, including -1, is passed to the edit
                    // screen.
                    ActCardEditActivity.startForGroup(RolodexMainActivity.this, groupFilterId, orgId, cardType);
                }
                break;
            }
            default:
                break;
        }
        // The early returns above skip this call.
        super.onClick(view);
    }

    /**
     * 退出多选模式，统一方法
     */
    private void exitSelectMode() {
        // Stores type 0 and rebinds the recent view, which also resets the batch flag through
        // setSelectMode.
        isBatchMode = false;
        PreferenceHelper.getInstance().putInt2("Rolodex_list_type", 0);
        switchListMode(0);
    }

    /**
     * Hides the progress dialog; success leaves batch mode, failure stays in it so the user can
     * try again.
     */
    private void finishSave(boolean success) {
        hideProgressDialog();
        if (success) {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.save_success));
            exitSelectMode();
        } else {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.save_failed));
        }
    }

    /**
     * Sends all selected ids in one request. On success the same objects are removed from both
     * lists by equality, and exitSelectMode rebuilds the recent view.
     */
    private void deleteCards(final List<RolodexInfo> dataList) {
        showProgressDialog();
        if (dataList == null || dataList.size() == 0)
            return;
        List<String> list = new ArrayList<>();
        for (RolodexInfo card : dataList) {
            list.add(card.getCardId());
        }
        disposables.add((io.reactivex.disposables.Disposable) rolodexRepository.discardCards(list).subscribeWith(new io.reactivex.observers.DisposableObserver<Object>() {
            @Override
            public void onNext(Object info) {

                RolodexMainActivity.this.hideProgressDialog();
                ToastUtils.show(RolodexMainActivity.this, getString(com.belrebex.base.R.string.delete_success));
                for (RolodexInfo card : dataList) {
                    allCards.remove(card);
                    displayList.remove(card);
                }
                exitSelectMode();
            }

            @Override
            public void onError(Throwable e) {
                RolodexMainActivity.this.hideProgressDialog();
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                ToastUtils.show(RolodexMainActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        }));

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                   long id) {
        // The card is resolved when Delete is chosen, using the stored list type; a type other
        // than 0 or 1 gives null and nothing happens. Returning true consumes the press so the row
        // click does not also fire.
        DialogItem2 Item = new DialogItem2() {
            @Override
            public void onSelected() {
                RolodexInfo info = null;
                int type = PreferenceHelper.getInstance().getInt("Rolodex_list_type");
                switch (type) {
                    case 0:
                        if (listAdapter != null)
                            info = listAdapter.getItem(position);
                        break;
                    case 1:
                        if (pinyinAdapter != null)
                            info = pinyinAdapter.getCard(position);
                        break;
                    default:
                        break;
                }
                if (info != null) {
                    confirmDeleteCard(info);
                }
            }

            @Override
            public String getName() {
                return getString(com.belrebex.base.R.string.delete);
            }
        };
        ArrayList<DialogItem2> items = new ArrayList<>();
        items.add(Item);
        actionDialog = new ListDialog(this, items, false);
        actionDialog.show();
        return true;
    }

    /**
     * Gives the live cache map, not a copy.
     */
    public Map<String, String> getPinyinMap() {
        return pinyinCache;
    }

    private void confirmDeleteCard(final RolodexInfo info) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(R.string.rolodex_delete_title);
        dialog.setDesc(getString(R.string.rolodex_delete_content));
        // Only a confirm acts; cancelling leaves the card.
        dialog.setConfirmListener(() -> RolodexMainActivity.this.deleteCard(info));
        dialog.show();
    }

    private void deleteCard(RolodexInfo info) {
        deleteCardRemote(info);
    }

    // 删除
    private void deleteCardRemote(final RolodexInfo info) {
        // Cards with a non-zero type are refused with a toast. On success an EventRolodex with
        // deleteCardId is posted, and this activity's own onEventMainThread removes the card from
        // memory and flags a reload.
        if (info.getCardType() != 0) {
            showToast(R.string.rolodex_select_del_error);
            actionDialog.dismiss();
        } else {
            disposables.add(rolodexRepository.deleteRolodexByCardId(info.getCardId()).subscribeWith(new io.reactivex.observers.DisposableObserver<Object>() {
                @Override
                public void onNext(Object info1) {

                    actionDialog.dismiss();
                    ToastUtils.show(RolodexMainActivity.this, getString(com.belrebex.base.R.string.delete_success));
                    EventRolodex eventRolodex = new EventRolodex();
                    eventRolodex.deleteCardId = info.getCardId();
                    EventBus.getDefault().post(eventRolodex);
                }

                @Override
                public void onError(Throwable e) {
                    actionDialog.dismiss();
                    ErrorHandlers.handleGeneralError(e, this::showError);
                }

                private void showError(Integer code, String msg) {
                    ToastUtils.show(RolodexMainActivity.this, msg);
                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }
}
