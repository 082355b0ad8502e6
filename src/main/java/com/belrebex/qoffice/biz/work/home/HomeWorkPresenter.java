/*
 * Drives the work home screen: it starts repository calls for home data, counts, recommendations,
 * card numbers, car order and admin state, and hands each result to HomeWorkView. Home data from a
 * plain load and from a refresh both flow through one shared callback, homeWorkCallback, which
 * reads the refreshing field. Each request gets a wrapper from homeWorkCallbackFor that sets
 * refreshing to that request's own mode just before delegating. Card loads write the fetched
 * values into the card's first WorkData, then ask the view to redraw that position.
 */
package com.belrebex.qoffice.biz.work.home;

import android.util.Pair;

import com.common.result.VoidResult;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.cardcenter.CardATO;
import com.belrebex.protocol.entpay.CurrentCarOrderVO;
import com.belrebex.protocol.templatecentre.RecommendData;
import com.belrebex.protocol.worknum.WorkNumText;
import com.belrebex.qoffice.biz.admin.enterprise.EnterpriseAdminManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.data.RecommendRepository;
import com.belrebex.qoffice.biz.work.data.WorkDataSource;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.data.WorkRemoteRepository;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.HomeWorkVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkMapper;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkPresenter extends BasePresenter<HomeWorkView> {

    private WorkDataSource             repository;
    /**
     * Read by the shared homeWorkCallback. It is set to match the request whose result is being
     * delivered, so that only a refresh hides loading and shows error toasts.
     */
    boolean refreshing;

    public HomeWorkPresenter() {
        repository = WorkDataSourceImpl.getInstance();
    }

    public void loadHomeWork() {
        refreshing = false;
        subscribe(repository.getHomeWork(), homeWorkCallbackFor(false));
    }

    public void refreshHomeWork() {
        refreshing = true;
        execute(repository.refreshHomeWork(), homeWorkCallbackFor(true), false);
    }

    /**
     * Resetting the flag at delivery time matters when a load and a refresh overlap, because the
     * field may hold the later request's mode. Without this reset, a plain load's result could
     * hide loading or toast errors as if it were a refresh.
     */
    private RequestCallback<VoidResult<HomeWorkVo>> homeWorkCallbackFor(final boolean refresh) {
        return new RequestCallback<VoidResult<HomeWorkVo>>() {
            @Override
            public void onDataReceived(VoidResult<HomeWorkVo> result) {
                refreshing = refresh;
                homeWorkCallback.onDataReceived(result);
            }

            @Override
            public void onError(Throwable e) {
                refreshing = refresh;
                homeWorkCallback.onError(e);
            }
        };
    }

    public void loadBadgeCount() {
        execute(repository.getBadgeCount(), new RequestCallback<Integer>() {
            @Override
            public void onDataReceived(Integer integer) {
                getView().showBadgeCount(integer);
            }
        }, false);
    }

    public void loadPendingCount() {
        execute(repository.getPendingCount(), new RequestCallback<Integer>() {
            @Override
            public void onDataReceived(Integer integer) {
                getView().showPendingCount(integer);
            }
        }, false);
    }

    public void loadRecommendations() {
        execute(RecommendRepository.getInstance().fetchRecommendUsers(AccountManager.getInstance().resolveCurrentOrgId()), new RequestCallback<Pair<ArrayList<RecommendData>, KfUrlHolder>>() {

            @Override
            public void onDataReceived(Pair<ArrayList<RecommendData>, KfUrlHolder> pair) {
                // Only the list is used; the KfUrlHolder in the second slot is ignored.
                List<RecommendData> recommendData = pair.first;
                getView().showRecommendations(recommendData);
            }
        }, false);
    }

    /**
     * Precondition: the card has at least one WorkData, because only the first is read and
     * updated. An empty result changes nothing and triggers no redraw.
     */
    public void loadWorkNum(final int position, final HomeCardVo vo) {
        WorkData workData = vo.getDatas().get(0);
        execute(repository.getWorkNumText(workData.getDataId()), new RequestCallback<VoidResult<WorkNumText>>() {
            @Override
            public void onDataReceived(VoidResult<WorkNumText> workNumTextVoidResult) {
                if (workNumTextVoidResult.isPresent()) {
                    WorkNumText text = workNumTextVoidResult.get();
                    workData.setWorkNum(text.getNum());
                    workData.setCardData(text.getText());
                    getView().refreshCard(position);
                }
            }
        }, false);
    }

    /**
     * Has the same first-WorkData precondition; the returned integer is stored as that entry's
     * number, and then the card at position is redrawn.
     */
    public void loadCardNumber(final int position, final HomeCardVo vo) {
        WorkData data = vo.getDatas().get(0);
        execute(WorkRemoteRepository.getInstance().loadWorkNum(data), new RequestCallback<Integer>() {
            @Override
            public void onDataReceived(Integer integer) {
                data.setNumber(integer);
                getView().refreshCard(position);
            }
        }, false);
    }

    public void loadCarOrder() {
        execute(WorkRemoteRepository.getInstance().loadCurrentCarOrder(), new RequestCallback<CurrentCarOrderVO>() {
            @Override
            public void onDataReceived(CurrentCarOrderVO carOrderVO) {
                getView().showCarOrder(carOrderVO);
            }
        }, false);
    }

    public void checkAdmin() {
        execute(EnterpriseAdminManager.getInstance().isAdmin(AccountManager.getInstance().getUserId()), new RequestCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean aBoolean) {
                getView().showAdminEntry(aBoolean);
            }
        }, false);
    }

    /**
     * The user name is passed as both the second and the third argument of applyAdmin. Failures go
     * through ErrorHandlers and end as a toast of the error message.
     */
    public void submitAdmin() {
        AccountManager accountManager       = AccountManager.getInstance();
        subscribe(EnterpriseAdminManager.getInstance().applyAdmin(accountManager.getUserId(), accountManager.getUserName(), accountManager
                .getUserName()), new RequestCallback<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                getView().onAdminSaved();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, (code, errorMsg) -> showError(code, errorMsg));
            }

            private void showError(Integer code, String errorMsg) {
                getView().showToast(errorMsg);
            }
        });
    }


    /**
     * Shared by both home-data paths. As an instance field initializer, it is set before the
     * constructor body runs, so it exists before any load starts.
     */
    private RequestCallback<VoidResult<HomeWorkVo>> homeWorkCallback = new RequestCallback<VoidResult<HomeWorkVo>>() {
        @Override
        public void onDataReceived(VoidResult<HomeWorkVo> homeWorkVoVoidResult) {
            if (refreshing) {
                getView().hideLoading();
            }
            if (homeWorkVoVoidResult.isPresent()) {
                HomeWorkVo workVo = homeWorkVoVoidResult.get();
                List<HomeCardVo> cards = workVo.getCards();
                if (!CollectionUtils.isEmpty(cards)) {
                    for (HomeCardVo card : cards) {
                        // A card of type 21 sets showFlag to 1 on the HomeWorkVo. The loop stops
                        // at the first match, and showFlag is left as it was when no card matches.
                        if (card.getType() == 21) {
                            workVo.setShowFlag(1);
                            break;
                        }
                    }
                }
                getView().showHomeWork(homeWorkVoVoidResult.get());
            } else {
                // An empty result is still passed to the view, as null, rather than skipped.
                getView().showHomeWork(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only a refresh shows the error toast and hides loading, but every failure, from a
            // load or a refresh, marks the view as failed.
            if (refreshing) {
                ErrorHandlers.handleGeneralError(e, (code, errorMsg) -> showError(code, errorMsg));
                getView().hideLoading();
            }
            getView().setLoadFailed(true);

        }

        private void showError(Integer code, String errorMsg) {
            getView().showToast(errorMsg);
        }
    };

    /**
     * Maps the card to a CardATO and sends it as a one-element list with a fresh request from
     * WorkCacheHelper.buildRequest, so the current org, roles and cached home version go along.
     * Success needs no view update; on failure the view shows the message and resets its save
     * state.
     */
    public void saveCard(HomeCardVo cardVo) {
        CardATO aceVo = WorkMapper.INSTANCE.voToAce(cardVo);
        ArrayList<CardATO> list = new ArrayList<>();
        list.add(aceVo);
        subscribe(WorkRemoteRepository.getInstance().saveShortcutSequence(WorkCacheHelper.buildRequest(),list), new RequestCallback<Void>() {

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, (code, errorMsg) -> onSaveError(code, errorMsg));
            }

            private void onSaveError(Integer code, String errorMsg) {
                getView().showToast(errorMsg);
                getView().resetSaveState();
            }

            @Override
            public void onDataReceived(Void v) {

            }
        });
    }

}
