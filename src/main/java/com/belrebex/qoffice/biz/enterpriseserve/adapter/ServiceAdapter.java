/*
 * Feeds a RecyclerView from a list of MyCardVO cards, one row per card. Each card's numeric type
 * is returned as its view type. onCreateViewHolder turns that type into the matching holder with
 * its own layout, and onBindViewHolder passes the card to that holder's bind method. Holders not
 * derived from BaseViewHolder, such as the empty fallback, are created but never bound, so an
 * unknown card type yields a blank row rather than an error.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.ActivityViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.AdvertiseViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.AgentViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.AppViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.ArticleViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.BaseViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.BusinessViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.FriendlyUserViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.FuliViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.ManagerViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.MobileViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.MobileZoneViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.PersonalViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.SloganViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.TaskViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.WebViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter {
    private EnterpriseServiceFragment fragment;
    /**
     * Held as given, not copied, and read directly by position. Any change to this list has to be
     * followed by the matching notify call on this adapter so RecyclerView stays in step.
     */
    private List<MyCardVO> cards;
    /**
     * Taken from the fragment once in the constructor and used as the inflater context for every
     * holder, so the fragment must already be attached when the adapter is built.
     */
    private Activity activity;
    private EnterpriseServePresenter headerProvider;

    public ServiceAdapter(EnterpriseServiceFragment fragment, List<MyCardVO> cards) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.cards = cards;
        headerProvider = new EnterpriseServePresenter(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type a card can carry needs a case here. Holders are built with either the fragment
        // or the activity, whichever that holder's constructor takes. Other types get an empty holder.
        switch (viewType) {
            // Each layout is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            case 10001:
                return new SloganViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.layout_app_slogan, parent, false));
            case 10:
                return new PersonalViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_personal_info_layout, parent, false));
            case 11:
                return new MobileViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_business_hall_layout, parent, false));
            case 15:
                return new FuliViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_fuli_layout, parent, false));
            case 16:
                return new AgentViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.fragment_service_server_agent, parent, false));
            case 17:
                return new BusinessViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_company_business, parent, false));
            // Both of these types share the app-grid holder and layout.
            case 12:
            case 28:
                return new AppViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.fragment_service_app_layout, parent, false));
            case 13:
                // The advert holder is the only one that also receives the fragment's
                // RecyclerView.
                return new AdvertiseViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.fragment_service_ad_banner_view, parent, false), fragment.getRecycleView());
            case 22:
                return new TaskViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.fragment_service_task_layout, parent, false));
            case 18:
                return new ActivityViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_hot_activity_layout, parent, false));
            case 20:
                return new FriendlyUserViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_friendly_user_layout, parent, false));
            case 14:
                return new ArticleViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_recommend_article_layout, parent, false));
            case 19:
                return new MobileZoneViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_mobile_zone_layout, parent, false));
            case 30:
                return new ManagerViewHolder(fragment, LayoutInflater.from(activity).inflate(R.layout.fragment_service_manager_layout, parent, false));
            case 29://h5页面
                return new WebViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.fragment_service_web_layout, parent, false));
            // The fallback wraps a bare View with no content. onBindViewHolder skips it because it
            // is not a BaseViewHolder.
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The card is fetched before the type check, so position must lie within cards even for
        // rows that end up unbound.
        MyCardVO item = cards.get(position);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(item);
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so RecyclerView never asks getItemViewType or
        // onBindViewHolder for a position in a null list.
        return CollectionUtils.isEmpty(cards) ? 0 : cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A type number without a matching case in onCreateViewHolder gets an empty holder.
        return cards.get(position).getType();
    }
}
