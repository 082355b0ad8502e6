/*
 * Builds and saves the card management list. loadManagerTypes fetches remote cards, and
 * buildManagerTypes turns them into a flat list of typed rows for the view. saveManagerTypes maps
 * that list back to cards for the repository, in the order the view's list now has. Rows of type 6
 * and 2 carry a HomeCardVo; the header, divider and marker rows carry no card and are dropped on
 * save.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.work.data.WorkDataSource;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;

import java.util.ArrayList;
import java.util.List;

public class ManagerTypePresenter extends BasePresenter<ManagerTypeView> {

    private WorkDataSource repository;

    public ManagerTypePresenter() {
        repository = WorkDataSourceImpl.getInstance();
    }

    public void loadManagerTypes() {
        request(repository.loadRemoteCards(),
            new RequestCallback<List<HomeCardVo>>() {
                @Override
                public void onSuccess(List<HomeCardVo> cards) {
                    getView().renderManagerTypes(buildManagerTypes(cards));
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

    /**
     * Each type 23 card becomes a row 6 plus a divider row 3, each type 26 card becomes a row 2
     * plus a divider, and other card types are skipped. Before the first type 26 card, rows 4 and
     * 5 and a second header are inserted. Example: cards [23 A, 26 C] first give [header, 6A, 3].
     * That divider is then dropped and [4, 5, header2, 2C, 3] appended. Removing the trailing
     * divider leaves [header, 6A, 4, 5, header2, 2C].
     */
    final List<ManagerTypeVo> buildManagerTypes(List<HomeCardVo> cards) {
        List<ManagerTypeVo> managerTypes = new ArrayList<>();
        managerTypes.add(new ManagerTypeVo(1, "自定义分组"));
        boolean hasGroup = false;
        boolean needUnfoldHeader = true;
        for (HomeCardVo card : cards) {
            if (card.getType() == 23) {
                ManagerTypeVo custom = new ManagerTypeVo(6, card);
                managerTypes.add(custom);
                managerTypes.add(new ManagerTypeVo(3));
                // Records that at least one type 23 card exists, which keeps the first header
                // below.
                if (!hasGroup)
                    hasGroup = true;
            } else if (card.getType() == 26) {
                if (needUnfoldHeader) {
                    // Drop the divider after the last custom group
                    if (managerTypes.size() > 1) {
                        // The size check keeps the first header when no type 23 card came before,
                        // because the last row is then that header, not a divider.
                        managerTypes.remove(managerTypes.size() - 1);
                    }
                    managerTypes.add(new ManagerTypeVo(4));
                    managerTypes.add(new ManagerTypeVo(5));
                    managerTypes.add(
                        new ManagerTypeVo(1,
                            "基础应用(仅可修改可见范围)"));
                    needUnfoldHeader = false;
                }
                managerTypes.add(new ManagerTypeVo(2, card));
                managerTypes.add(new ManagerTypeVo(3));
            }
        }

        // Drop the trailing divider
        if (managerTypes.size() > 0) {
            // With an empty input this removes the first header itself, leaving an empty list.
            managerTypes.remove(managerTypes.size() - 1);
        }

        // Without any type 23 card the leading header is dropped; for example, [26 C] ends as [4,
        // 5, header2, 2C].
        if (!hasGroup && !managerTypes.isEmpty()) {
            managerTypes.remove(0);
        }

        return managerTypes;
    }

    public void saveManagerTypes(List<ManagerTypeVo> managerTypes) {

        execute(repository.saveCards(collectCards(managerTypes)),
            new RequestCallback<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    getView().refreshList();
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

    /**
     * Keeps only rows of type 6 and 2, in list order, so the saved card order follows the rows in
     * the view's list; the cast relies on those rows having been built with a HomeCardVo.
     */
    private List<HomeCardVo> collectCards(List<ManagerTypeVo> managerTypes) {
        List<HomeCardVo> cards = new ArrayList<>();
        for (ManagerTypeVo managerTypeVo : managerTypes) {
            if (managerTypeVo.getType() == 6
                    || managerTypeVo.getType() == 2) {
                cards.add((HomeCardVo) managerTypeVo.getData());
            }
        }

        return cards;
    }
}
