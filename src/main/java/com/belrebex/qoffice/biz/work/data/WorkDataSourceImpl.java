/*
 * Supplies the work home screen with its cards, shortcuts, counts and app ordering, mostly as
 * RxJava streams built on the remote and card-center repositories and a local cache. Home work
 * comes from the cache or the server: a server result is mapped to HomeWorkVo, its shortcuts are
 * pushed into the business repository's app infos, and it is cached under the org it was requested
 * for. Emitted HomeWorkVo objects get type 1 when cached, 2 for a mapped server result, 3 when the
 * server returns nothing, and 4 when there is no current org or role map. The singleton keeps two
 * mutable fields, pinnedShortcut and cachedWork, which getCardShortcuts or getOrderedShortcuts set
 * and updateShortcuts reads, so one of those must run before an update. The VoidResult methods at
 * the end wrap the Optional-based loaders.
 */
package com.belrebex.qoffice.biz.work.data;

import android.util.Log;

import com.annimon.stream.Optional;
import com.belrebex.base.core.db.entity.AppClickEntity;
import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.base.core.db.entity.AppOrderEntity;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.cardcenter.WorkATO;
import com.belrebex.protocol.contacts.UserOrgRoleInfo;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.protocol.worknum.WorkNumText;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.backlog.data.BacklogManager;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.model.AppOrderVo;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.HomeWorkVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.VisibleVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkMapper;

import com.common.result.VoidResult;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkDataSourceImpl implements WorkDataSource {

    /**
     * The order of this list matters: getOrderedShortcuts appends these IDs, in this order, after
     * the user's stored order records, for any not already present.
     */
    private static final List<String> defaultAppIds = new ArrayList<>();

    static {
        defaultAppIds.add("4");
        defaultAppIds.add("5");
        defaultAppIds.add("19957641");
        defaultAppIds.add("1");
        defaultAppIds.add("2603492");
        defaultAppIds.add("2");
        defaultAppIds.add("8");
    }

    /**
     * Volatile together with the double-checked lock in getInstance, so no thread can see a partly
     * built instance.
     */
    private static volatile WorkDataSourceImpl instance;

    /**
     * The shortcut with app ID 90368174 and type 1, kept out of the editable list; updateShortcuts
     * appends it back before saving. Stays null when no such shortcut is found.
     */
    private Shortcut pinnedShortcut;

    /**
     * Set by getCardShortcuts; saveCardShortcuts writes the edited shortcuts into its first type-1
     * card and caches it again.
     */
    private HomeWorkVo cachedWork;

    private WorkDataSourceImpl() {
    }

    public static WorkDataSourceImpl getInstance() {
        if (instance == null) {
            synchronized (WorkDataSourceImpl.class) {
                if (instance == null) {
                    instance = new WorkDataSourceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<Optional<HomeWorkVo>> loadWork() {
        // concat subscribes to the server stream only after the cache stream completes, so the
        // cached item, possibly an empty Optional, always arrives before the server item.
        return Observable.concat(loadCachedWork(), loadWorkFromServer());
    }

    @Override
    public Observable<Optional<HomeWorkVo>> loadWorkFromServer() {
        OrganizationVo organizationVo = AccountManager.getInstance().getCurrentOrganization();
        Log.d("tag", "#### loadWorkByServer organizationVo is empty : " + (organizationVo == null));
        // With no current org no request is built; subscribers get one HomeWorkVo of type 4.
        if (organizationVo == null) {
            return loadEmptyWork();
        }

        HRequestVo request = WorkCacheHelper.buildRequest();

        // 教育机构走特殊接口
        if (organizationVo.industryType == 1) {
            Map<Long, UserOrgRoleInfo> userOrgRoleMap = AccountManager.getInstance().getUserOrgRoleMap();
            // A missing role map as a whole gives the type-4 empty work, while a missing entry for
            // just this org falls back to role 0 below.
            if (userOrgRoleMap == null) {
                return loadEmptyWork();
            }

            UserOrgRoleInfo userOrgRoleInfo = userOrgRoleMap.get(request.getOrgId());

            // 没有机构角色信息时传默认角色 0
            if (userOrgRoleInfo != null) {
                // Role 4 already on the request is added to a copy of the role list held inside
                // the map entry.
                if (request.getRoleIds().contains(4)) {
                    ArrayList<Integer> roleIds = new ArrayList<>(userOrgRoleInfo.getRoles());
                    if (!roleIds.contains(4)) {
                        roleIds.add(4);
                    }
                    request.setRoleIds(roleIds);
                } else {
                    // Without role 4 on the request, its role list is replaced by the entry's
                    // roles, dropping whatever buildRequest put there.
                    request.setRoleIds(userOrgRoleInfo.getRoles());
                }
            } else {
                ArrayList<Integer> roleIds = new ArrayList<>();
                roleIds.add(0);
                request.setRoleIds(roleIds);
            }

            // The org ID is read from the request now and captured by mapWorkResult, so the result
            // is cached under the org it was requested for, even if the current org changes before
            // the response arrives.
            return WorkRemoteRepository.getInstance().loadEduWorkCards(request).map(mapWorkResult(request.getOrgId()));
        } else {
            return WorkRemoteRepository.getInstance().loadWorkCards(request).map(mapWorkResult(request.getOrgId()));
        }
    }

    /**
     * Refreshes only the app infos, through the non-education endpoint; syncAppInfo returns an
     * empty Optional that ignoreElements drops, so callers see just completion or an error, and
     * the home work cache is not written.
     */
    public Completable syncShortcutCache() {
        HRequestVo request = WorkCacheHelper.buildRequest();
        return WorkRemoteRepository.getInstance().loadWorkCards(request)
                .map(WorkDataSourceImpl::syncAppInfo).ignoreElements();
    }

    private static Optional syncAppInfo(Optional workResult) throws Exception {
        // An empty result, which the server gives when the version has not changed, leaves the app
        // infos as they are.
        if (workResult.isPresent()) {
            WorkATO ato = (WorkATO) workResult.get();
            HomeWorkVo workVo = WorkMapper.INSTANCE.aceToVo(ato);
            DataRegistry.getInstance().getBusinessRepository().updateAppInfos(
                    WorkMapper.INSTANCE.shortcutsToAppInfo(workVo.getAllShortcuts()));
        }
        return Optional.empty();
    }

    private Observable<Optional<HomeWorkVo>> loadEmptyWork() {
        return Observable.create((ObservableOnSubscribe<Optional<HomeWorkVo>>) WorkDataSourceImpl::emitEmptyWork);
    }

    /**
     * Emits exactly one item, a new HomeWorkVo with type 4 and nothing else set here, then
     * completes.
     */
    private static void emitEmptyWork(ObservableEmitter emitter) throws Exception {
        HomeWorkVo workVo = new HomeWorkVo();
        workVo.setType(4);
        emitter.onNext(Optional.of(workVo));
        emitter.onComplete();
    }

    private Function<Optional<WorkATO>, Optional<HomeWorkVo>> mapWorkResult(long currentOrgId) {
        return workResult -> buildWorkResult(currentOrgId, workResult);
    }

    /**
     * A present result is mapped, its shortcuts are pushed to the business repository, it is
     * marked type 2 and cached for currentOrgId. An empty result, which the remote repository
     * emits when the returned version equals the request's hpVer or when education cards are
     * empty, gives a new type-3 HomeWorkVo that is not cached. Either way ofNullable receives a
     * non-null object.
     */
    private static Optional buildWorkResult(long currentOrgId, Optional workResult) throws Exception {
        HomeWorkVo workVo;
        if (workResult.isPresent()) {
            WorkATO ato = (WorkATO) workResult.get();
            workVo = WorkMapper.INSTANCE.aceToVo(ato);
            DataRegistry.getInstance().getBusinessRepository().updateAppInfos(
                    WorkMapper.INSTANCE.shortcutsToAppInfo(workVo.getAllShortcuts()));

            workVo.setType(2);

            WorkCacheHelper.cacheHomeWorkVo(workVo, currentOrgId);
        } else {
            workVo = new HomeWorkVo();
            workVo.setType(3);
        }
        return Optional.ofNullable(workVo);
    }

    private Observable<Optional<HomeWorkVo>> loadCachedWork() {
        return Observable.create((ObservableOnSubscribe<Optional<HomeWorkVo>>) WorkDataSourceImpl::emitCachedWork);
    }

    /**
     * When nothing is cached, the null HomeWorkVo is still handed to Optional.ofNullable and emitted.
     */
    private static void emitCachedWork(ObservableEmitter emitter) throws Exception {
        HomeWorkVo cachedWorkVo = WorkCacheHelper.getCachedHomeWorkVo();
        if (cachedWorkVo != null) {
            // The type-1 mark is set on the object returned by the cache helper itself.
            cachedWorkVo.setType(1);

            DataRegistry.getInstance().getBusinessRepository().updateAppInfos(
                    WorkMapper.INSTANCE.shortcutsToAppInfo(cachedWorkVo.getAllShortcuts()));
        }

        emitter.onNext(Optional.ofNullable(cachedWorkVo));
        emitter.onComplete();
    }

    @Override
    public Observable<List<Shortcut>> loadShortcuts() {
        HRequestVo request = WorkCacheHelper.buildRequest();
        return CardCenterRepository.getInstance().fetchShortcuts(request).map(WorkDataSourceImpl::convertShortcuts);
    }

    /**
     * A null mapping result becomes an empty list, so subscribers never receive null.
     */
    private static List convertShortcuts(List shortCutList) throws Exception {
        List<Shortcut> shortcutList = WorkMapper.INSTANCE.actShortcutToVo(shortCutList);
        if (shortcutList == null) {
            shortcutList = new ArrayList<>();
        }
        return shortcutList;
    }

    @Override
    public Completable saveShortcuts(List<Shortcut> shortcuts) {
        return CardCenterRepository.getInstance().saveCommonTools(
                WorkCacheHelper.buildRequest(), WorkMapper.INSTANCE.voShortcutToAce(shortcuts));
    }

    @Override
    public Completable saveShortcut(Shortcut shortcut) {
        // Only the visibility lookup goes to the server here; the returned setting is mapped and
        // stored on the given shortcut object, and the Completable then completes.
        ShortCutVo shortCutVo = WorkMapper.INSTANCE.voShortcutToAce(shortcut);
        HRequestVo request = WorkCacheHelper.buildRequest();
        return CardCenterRepository.getInstance().fetchAppVisibility(request, shortCutVo)
                .flatMapCompletable(visibleSetting -> applyVisibleSetting(shortcut, visibleSetting));
    }

    private static CompletableSource applyVisibleSetting(Shortcut shortcut, VisibleSetting visibleSetting) throws Exception {
        shortcut.setVisibleSetting(WorkMapper.INSTANCE.aceVisiableToVo(visibleSetting));
        return Completable.complete();
    }

    public Observable<Integer> loadAdminLevel() {
        long currentOrgId = AccountManager.getInstance().resolveCurrentOrgId();

        return DataRegistry.getInstance().getContactsRepository().loadAdmins(currentOrgId).map(WorkDataSourceImpl::findAdminLevel);
    }

    // 当前用户的角色含 0 或 5 返回 1，含 3 返回 2，其他角色返回 4，不是管理员返回 3
    private static Integer findAdminLevel(List<AdminInfo> admins) throws Exception {
        for (AdminInfo adminInfo : admins) {
            if (CollectionUtils.isEmpty(adminInfo.getRoles())) {
                continue;
            }

            if (!AccountManager.getInstance().getUserId().equals(adminInfo.getUid())) {
                continue;
            }

            List<Integer> roleIds = adminInfo.getRoles();

            if (roleIds.contains(0) || roleIds.contains(5)) {
                return 1;
            }

            if (roleIds.contains(3)) {
                return 2;
            }

            return 4;
        }

        return 3;
    }


    @Override
    public Observable<List<HomeCardVo>> loadCachedCards() {
        return CardCenterRepository.getInstance().fetchWorkCardsToEdit(WorkCacheHelper.buildRequest())
                .map(WorkDataSourceImpl::toRemoteCardVos);
    }

    private static List toRemoteCardVos(List cardATOList) throws Exception {
        return WorkMapper.INSTANCE.cardsToVos(cardATOList);
    }

    public Completable refreshOrderIfStale() {
        // Wraps the weekly check in a Completable and applies RxSchedulers.background(); nothing
        // runs until subscription.
        return Completable.create((CompletableOnSubscribe) this::refreshOrderIfExpired).compose(RxSchedulers.background());
    }

    // 距上次计算超过一周时重新计算应用排序
    private void refreshOrderIfExpired(CompletableEmitter permitter) throws Exception {
        long orderCalTime = PreferenceHelper.getCacheHelper().getLong("app_order_calculate_time");

        // Recalculation needs a nonzero stored time older than 604800000 ms (7 × 24 × 3600 × 1000,
        // seven days). Example: stored eight days ago → recalculate; six days ago → skip; stored
        // value 0 → skip.
        if (orderCalTime != 0 && System.currentTimeMillis() - orderCalTime > 604800000L) {
            recalculateOrders();
        }

        // Completes whether or not a recalculation ran; an exception from recalculateOrders is
        // thrown before this line, and Completable.create delivers it as an error.
        permitter.onComplete();
    }

    /**
     * Builds the current org's ordered list: stored order records first, then default apps not yet
     * present, keeping only those with an app info entity, up to a cap. It also sets
     * pinnedShortcut whenever that app info exists, and appends it only when addPinnedShortcut is
     * true.
     */
    public List<Shortcut> getOrderedShortcuts(boolean addPinnedShortcut) {
        long currentOrgId = AccountManager.getInstance().resolveCurrentOrgId();

        // 1. 获取用户所有的排序记录
        List<AppOrderEntity> orderList = CoreManager.getInstance().getAppOrderManager().queryOrders(currentOrgId);
        List<AppOrderVo> orderVoList = WorkMapper.INSTANCE.entitiesToVos(orderList);

        // orderSize counts only the stored records, before defaults are added, and sets the cap
        // below.
        int orderSize = orderVoList.size();

        // 2. 补充还没有的默认应用
        List<AppOrderVo> defaultOrderList = buildDefaultOrders(currentOrgId);
        for (AppOrderVo orderVo : defaultOrderList) {
            // Duplicates are detected through AppOrderVo.equals.
            if (!orderVoList.contains(orderVo)) {
                orderVoList.add(orderVo);
            }
        }

        List<Shortcut> shortcutList = new ArrayList<>();

        int validity = 0;
        // Cap examples: 3 stored records → stop at 5 valid shortcuts, defaults filling the rest; 7
        // → stop at 7; 12 → stop at 9; 0 → stop at 5. If fewer valid entries exist, the loop just
        // runs out.
        for (AppOrderVo orderVo : orderVoList) {
            AppInfoEntity shortcutEntity = CoreManager.getInstance().getAppInfoManager().getAppInfo(orderVo);

            // Records without app info are skipped and do not count toward the cap.
            if (shortcutEntity != null) {
                shortcutList.add(WorkMapper.INSTANCE.appInfoToVo(shortcutEntity));
                validity++;
            }

            // 避免太长
            if ((orderSize <= 5 && validity == 5)
                    || (orderSize > 5 && orderSize < 9 && validity == orderSize)
                    || (orderSize >= 9 && validity == 9)) {
                break;
            }
        }

        // The pinned entry is looked up on its own, so it never counts toward the cap and, when
        // added, comes last.
        AppInfoEntity shortcutEntity = CoreManager.getInstance().getAppInfoManager().getAppInfo(new AppOrderVo("90368174", currentOrgId, 1, 0L));
        if (shortcutEntity != null) {
            pinnedShortcut = WorkMapper.INSTANCE.appInfoToVo(shortcutEntity);
            if (addPinnedShortcut) {
                shortcutList.add(pinnedShortcut);
            }
        }

        return shortcutList;
    }

    public List<Shortcut> getCardShortcuts() {
        // Both shared fields are reset first, so values from an earlier call cannot carry over
        // into this one.
        cachedWork = null;
        pinnedShortcut = null;

        List<Shortcut> shortcuts = new ArrayList<>();
        cachedWork = WorkCacheHelper.getCachedHomeWorkVo();

        if (cachedWork == null || cachedWork.getCards() == null) {
            return shortcuts;
        }

        // With the switch on, the ordered list replaces the card's own shortcuts; pinnedShortcut
        // is then set by getOrderedShortcuts, while cachedWork keeps the value read above.
        boolean isAppOrderOpened = PreferenceHelper.getInstance().getBooleanWithDefault("app_order_switch_is_open", false);
        if (isAppOrderOpened) {
            return getOrderedShortcuts(false);
        }

        // 取第一个类型为 1 或 21 且有快捷方式的卡片里的快捷方式
        for (HomeCardVo homeCardVo : cachedWork.getCards()) {
            if ((homeCardVo.getType() == 1 || homeCardVo.getType() == 21)
                    && !CollectionUtils.isEmpty(homeCardVo.getShortCuts())) {
                shortcuts.addAll(homeCardVo.getShortCuts());
                break;
            }
        }

        for (Shortcut shortcutVo : shortcuts) {
            if ("90368174".equals(shortcutVo.getAppId()) && 1 == shortcutVo.getType()) {
                pinnedShortcut = shortcutVo;
                break;
            }
        }

        // 这个快捷方式单独保存，不放在返回的列表里
        if (pinnedShortcut != null) {
            // Removes the first element equal to it, which is the instance just found in this
            // list.
            shortcuts.remove(pinnedShortcut);
        }

        return shortcuts;
    }

    @Override
    public Completable updateShortcuts(List<Shortcut> shortcuts) {
        // Copies the caller's list so that appending pinnedShortcut does not change it; the
        // Shortcut objects are shared, and those with null visibility get a new VisibleVo in
        // place.
        List<Shortcut> shortcutList = new ArrayList<>(shortcuts);
        if (pinnedShortcut != null) {
            shortcutList.add(pinnedShortcut);
        }

        for (Shortcut shortcut : shortcutList) {
            if (shortcut.getVisibleSetting() == null) {
                shortcut.setVisibleSetting(new VisibleVo());
            }
        }

        // The local cache is rewritten only after the server save completes; if the save fails,
        // the cache is left as it was.
        return saveShortcuts(shortcutList).doOnComplete(() -> saveCardShortcuts(shortcutList));
    }

    /**
     * Writes into the first type-1 card only, not type 21, and caches cachedWork again under the
     * org that is current now, even when no type-1 card exists. Does nothing unless
     * getCardShortcuts loaded a cached work with cards.
     */
    private void saveCardShortcuts(List<Shortcut> shortcuts) throws Exception {
        if (cachedWork == null || cachedWork.getCards() == null) {
            return;
        }

        for (HomeCardVo cardVo : cachedWork.getCards()) {
            if (cardVo.getType() != 1) {
                continue;
            }

            if (cardVo.getShortCuts() == null) {
                cardVo.setShortCuts(new ArrayList<>());
            }

            // clear and then addAll on the card's own list, so the card ends with exactly the
            // saved shortcuts, the pinned one included when present.
            cardVo.getShortCuts().clear();
            cardVo.getShortCuts().addAll(shortcuts);
            break;
        }

        WorkCacheHelper.cacheHomeWorkVo(cachedWork, AccountManager.getInstance().resolveCurrentOrgId());
    }

    private List<AppOrderVo> buildDefaultOrders(long orgId) {
        List<AppOrderVo> orderVoList = new ArrayList<>();

        for (String appId : defaultAppIds) {
            orderVoList.add(new AppOrderVo(appId, orgId, 1, 0L));
        }

        return orderVoList;
    }

    /**
     * Click records older than 60 days are deleted first, so the rebuild counts only recent
     * clicks. Stored orders are cleared once, then each org's orders are rebuilt from its
     * remaining clicks; an org with no clicks saves an empty list.
     */
    private void recalculateOrders() {
        Calendar calendar = DateUtils.getCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, -60);

        String leastTime = DateUtils.formatTime(calendar.getTimeInMillis());

        CoreManager.getInstance().getAppOrderManager().deleteClicksBefore(leastTime);
        CoreManager.getInstance().getAppOrderManager().clearOrders();

        List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        for (long orgId : orgIds) {
            List<AppClickEntity> clickEntityList = CoreManager.getInstance().getAppOrderManager().queryClicks(orgId);

            List<AppOrderEntity> orderList = new ArrayList<>();
            for (int i = 0; i < clickEntityList.size(); i++) {
                // The position i follows the order in which queryClicks returned the clicks.
                orderList.add(WorkMapper.INSTANCE.convertToOrder(clickEntityList.get(i), i));
            }
            CoreManager.getInstance().getAppOrderManager().saveOrders(orderList);
        }
    }


    @Override
    public Observable<List<HomeCardVo>> loadRemoteCards() {

        return CardCenterRepository.getInstance().fetchAdminCards(WorkCacheHelper.buildRequest()).map(WorkDataSourceImpl::toCardVos);
    }

    private static List toCardVos(List adminCards) throws Exception {
        return WorkMapper.INSTANCE.cardsToVos(adminCards);
    }

    @Override
    public Completable saveCards(List<HomeCardVo> cardVoList) {
        return CardCenterRepository.getInstance().saveAdminCards(
                WorkCacheHelper.buildRequest(), WorkMapper.INSTANCE.vosToCards(cardVoList));
    }

    @Override
    public Observable<Integer> loadBacklogTotal() {
        ArrayList<Long> orgIds = (ArrayList<Long>) AccountManager.getInstance().getOrgIds();
        return BacklogManager.getInstance().loadBacklogCounts(orgIds).map(WorkDataSourceImpl::sumBacklogCounts);
    }

    /**
     * Adds up every org's count; an empty map gives 0. Example: {10: 3, 11: 4} gives 7.
     */
    private static Integer sumBacklogCounts(TreeMap<Long, Integer> backlogCountMaps) throws Exception {
        Integer total = 0;

        for (Map.Entry<Long, Integer> entry : backlogCountMaps.entrySet()) {
            total += entry.getValue();
        }
        return total;
    }

    @Override
    public Observable<Integer> loadDataNum() {
        WorkData workData = new WorkData();
        // Data ID 41 is sent through loadWorkNum, which reads the current org itself.
        workData.setDataId(41);

        return WorkRemoteRepository.getInstance().loadWorkNum(workData);
    }

    @Override
    public Observable<Optional<WorkNumText>> loadNumText(int dataId) {
        return BacklogManager.getInstance().loadNumText(dataId);
    }

    private static <T> VoidResult<T> toResult(Optional<T> optional) {
        // A present Optional becomes VoidResult.of(value) and an empty one VoidResult.empty(), so
        // getHomeWork can emit an empty result first when nothing is cached.
        return optional.isPresent() ? VoidResult.of(optional.get()) : VoidResult.<T>empty();
    }

    @Override
    public Observable<VoidResult<HomeWorkVo>> getHomeWork() {
        return loadWork().map(WorkDataSourceImpl::toResult);
    }

    @Override
    public Observable<VoidResult<HomeWorkVo>> refreshHomeWork() {
        return loadWorkFromServer().map(WorkDataSourceImpl::toResult);
    }

    @Override
    public Observable<Integer> getBadgeCount() {
        return loadDataNum();
    }

    @Override
    public Observable<Integer> getPendingCount() {
        return loadBacklogTotal();
    }

    @Override
    public Observable<VoidResult<WorkNumText>> getWorkNumText(int dataId) {
        return loadNumText(dataId).map(WorkDataSourceImpl::toResult);
    }

}
