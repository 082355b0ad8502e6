/*
 * Sits between the enterprise-service screen and EnterpriseServeRepository. Each load method
 * subscribes to a repository stream through BasePresenter.subscribe and sends the result either to
 * the attached EnterpriseServeView or to one of the callback interfaces declared at the bottom.
 * The constructor attaches the view and creates the repository, so the load calls rely on both
 * being set. Failure handling differs by method: card loading reports through ErrorHandlers, data
 * numbers and hot activity pass null to their callbacks, and the resource and unread loads drop
 * the error.
 */
package com.belrebex.qoffice.biz.enterpriseserve.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.cmmchotactive.HotActivityResponse;
import com.belrebex.protocol.worknum.WorkNumText;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.data.EnterpriseServeRepository;
import com.belrebex.qoffice.biz.enterpriseserve.model.CtResourceVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class EnterpriseServePresenter extends BasePresenter<EnterpriseServeView> {

	private EnterpriseServeRepository repository;

	public EnterpriseServePresenter(EnterpriseServeView view) {
		attachView(view);
		repository=new EnterpriseServeRepository();
	}

	/**
	 * 加载剩余资源信息
	 */
	public void loadCtResource(CtResourceCallback callback) {
		// Only success reaches the callback; on error nothing is delivered, so a caller waiting on
		// onGetCtResource gets no signal.
		subscribe(repository.loadCtResources(),new RequestCallback<CtResourceVO>() {

			@Override
			public void onSuccess(CtResourceVO vo)
			{
				callback.onGetCtResource(vo);
			}

			@Override
			public void onError(Throwable e) {
			}
		});
	}



	/**
	 * 加载企服页卡片
	 */
	public void loadMyCards(boolean isShow) {
		subscribe(repository.loadMyCards(isShow),new RequestCallback<List<MyCardVO>>() {

			@Override
			public void onSuccess(List<MyCardVO> myCardVOS) {
				getView().showCards(myCardVOS,isShow);
			}

			@Override
			public void onError(Throwable e) {
				// isShow is reused here: when it is true the error toast is skipped, but
				// hideLoading runs in both cases so the loading state is cleared.
				ErrorHandlers.handleGeneralError(e,(errorCode,error)->{
					if(!isShow)
						getView().showToast(error);
					getView().hideLoading();
				});

			}
		},false);
	}


	public void loadCards() {
		// Both handlers are empty, so nothing reaches the view from this request, whether it
		// succeeds or fails.
		subscribe(repository.loadUnreadCount(),new RequestCallback<Void>() {

			@Override
			public void onSuccess(Void aVoid) {

			}
			@Override
			public void onError(Throwable e) {
			}
		});
	}

	/***
	 * 获取运营位
	 */
	public ArrayList<Customize> getCustomizes(int type) {
		// Reads from the advert repository held by the DataRegistry singleton, not from this
		// presenter's repository.
		return DataRegistry.getInstance().getAdvertRepository().getCustomizes(type);
	}

	/**
	 * 加载数据角标
	 */
	public void loadDataNums(ArrayList<Integer> appIds,DataNumsCallback callback) {
		subscribe(repository.loadWorkNumTexts(appIds),new RequestCallback<TreeMap<Integer, WorkNumText>>() {

			@Override
			public void onSuccess(TreeMap<Integer, WorkNumText> vos) {
				callback.onGetDataNums(vos);
			}

			@Override
			public void onError(Throwable e) {
				// Null signals failure, so onGetDataNums implementations must handle a null map;
				// loadHotActivity follows the same rule.
				callback.onGetDataNums(null);
			}
		});
	}

	public void loadHotActivity(String uid,HotActivityCallback callback) {
		subscribe(repository.loadHotActivity(uid),new RequestCallback<HotActivityResponse>() {

			@Override
			public void onSuccess(HotActivityResponse activityResponse) {
				callback.onGetHotActivity(activityResponse);
			}

			@Override
			public void onError(Throwable e) {
				callback.onGetHotActivity(null);
			}
		});
	}


	public interface CtResourceCallback{
		void onGetCtResource(CtResourceVO vo);
	}

	public interface DataNumsCallback{
		void onGetDataNums(TreeMap<Integer, WorkNumText> vos);
	}

	public interface HotActivityCallback{
		void onGetHotActivity(HotActivityResponse activityResponse);
	}


}
