/*
 * Lets the home screen edit one shortcut group. collectShortcuts reads the cached work object and
 * pulls out the shortcuts of a single card group. saveShortcuts sends an edited list to the
 * repository, then writes it back into that same cached object. loadHomeCards renders the cached
 * home cards. The workVo and pinnedShortcut fields are filled by collectShortcuts and read by
 * saveShortcuts, so collectShortcuts should run before a save for the cache update and the pinned
 * shortcut to apply.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.data.WorkDataSource;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkVo;

import java.util.ArrayList;
import java.util.List;

public class HomeShortcutPresenter extends BasePresenter<HomeCardView> {

    private WorkDataSource repository;
    /**
     * Holds the shortcut taken out by collectShortcuts so that saveShortcuts can add it back after
     * the user has edited the rest.
     */
    private Shortcut pinnedShortcut;
    /**
     * Cached work object read by the last collectShortcuts; after a successful save, saveShortcuts
     * changes this same instance and caches it again.
     */
    WorkVo workVo;

    public HomeShortcutPresenter() {
        repository = WorkDataSourceImpl.getInstance();
    }

    public List<Shortcut> collectShortcuts() {
        List<Shortcut> shortcutList = new ArrayList<>();
        // Returns an empty list when nothing is cached or the cached object has no cards.
        workVo = WorkCacheHelper.getCachedWorkVo();
        if (workVo == null || workVo.getCards() == null) {
            return shortcutList;
        }

        for (WorkCardVo card : workVo.getCards()) {
            ShortcutGroup group = card.getGroup();
            // Only the first card with card type 1, whose group has type 2 and a non-empty
            // shortcut list, is used; the break ignores later matches.
            if (card.getCardType() == 1 && group.getType() == 2) {
                if (!CollectionUtils.isEmpty(group.getShortCuts())) {
                    shortcutList.addAll(group.getShortCuts());
                    break;
                }
            }
        }

        // This shortcut is kept out of the editable list and appended again on save
        for (Shortcut val : shortcutList) {
            // Matches the literal app id together with type 1; the first match wins.
            if ("90368174".equals(val.getAppId()) && 1 == val.getType()) {
                pinnedShortcut = val;
                break;
            }
        }

        if (pinnedShortcut != null) {
            // remove drops the first element equal to the pinned shortcut, so the caller never
            // sees it in the returned list.
            shortcutList.remove(pinnedShortcut);
        }

        return shortcutList;
    }

    /**
     * Renders whatever the repository's cached-card source emits; on failure ErrorHandlers
     * supplies a code and a message, and only the message is shown.
     */
    public void loadHomeCards() {
        request(repository.loadCachedCards(),
            new RequestCallback<List<HomeCardVo>>() {
                @Override
                public void onSuccess(List<HomeCardVo> homeCardVos) {
                    getView().renderHomeCards(homeCardVos);
                }

                @Override
                public void onError(Throwable error) {
                    ErrorHandlers.handleGeneralError(error, this::showError);
                }

                private void showError(Integer code, String message) {
                    getView().showError(message);
                }
            });
    }

    public void saveShortcuts(List<Shortcut> shortcuts) {
        // Copies the input so that appending the pinned shortcut leaves the caller's list
        // unchanged; the pinned shortcut always ends up last.
        List<Shortcut> linkedShortcuts = new ArrayList<>(shortcuts);
        if (pinnedShortcut != null) {
            linkedShortcuts.add(pinnedShortcut);
        }

        execute(repository.saveShortcuts(linkedShortcuts),
            new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // The view refreshes before the cache update below, and that update is skipped
                    // if collectShortcuts found no cached cards.
                    getView().refreshList();

                    if (workVo == null || workVo.getCards() == null) {
                        return;
                    }

                    for (WorkCardVo card : workVo.getCards()) {
                        ShortcutGroup group = card.getGroup();
                        // Unlike collectShortcuts, this targets the first type 1 card with group
                        // type 2 even when its list is empty, and replaces its contents with the
                        // saved list including the pinned shortcut.
                        if (card.getCardType() == 1 && group.getType() == 2) {
                            if (group.getShortCuts() == null)
                                group.setShortCuts(new ArrayList<>());
                            group.getShortCuts().clear();
                            group.getShortCuts().addAll(linkedShortcuts);
                            break;
                        }
                    }
                    // Storing the changed object again means the next collectShortcuts reads the
                    // saved order.
                    WorkCacheHelper.cacheWorkVo(workVo);
                }

                @Override
                public void onError(Throwable error) {
                    ErrorHandlers.handleGeneralError(error, this::showError);
                }

                private void showError(Integer code, String message) {
                    getView().showError(message);
                }
            });
    }
}
