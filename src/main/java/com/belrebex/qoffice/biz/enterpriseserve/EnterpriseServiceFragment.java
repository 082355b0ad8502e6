/*
 * Builds its view in code as a bare vertical RecyclerView, then, once the activity exists,
 * attaches the adapter and asks the presenter for the cards. The adapter and the fragment share
 * one cards list, so showCards only refills that list and notifies the adapter.
 */
package com.belrebex.qoffice.biz.enterpriseserve;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.ServiceAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise service page: one list whose rows are the cards the server gives (ServiceAdapter
 * picks a holder by each card's type).
 */
public class EnterpriseServiceFragment extends BaseFragment implements EnterpriseServeView {

	private RecyclerView recyclerView;
	private final List<MyCardVO> cards = new ArrayList<>();
	private ServiceAdapter adapter;
	private EnterpriseServePresenter presenter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		recyclerView = new RecyclerView(inflater.getContext());
		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		return recyclerView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is made before the presenter starts loading, because showCards calls
		// adapter.notifyDataSetChanged and would fail while the adapter is still null.
		adapter = new ServiceAdapter(this, cards);
		recyclerView.setAdapter(adapter);
		presenter = new EnterpriseServePresenter(this);
		presenter.loadMyCards(false);
	}

	public RecyclerView getRecycleView() {
		return recyclerView;
	}

	@Override
	public void showCards(List<MyCardVO> vos, boolean isRe) {
		// A null result clears the page rather than keeping the old cards; isRe does not change
		// what is shown.
		cards.clear();
		if (vos != null) {
			cards.addAll(vos);
		}
		adapter.notifyDataSetChanged();
	}
}
