/*
 * Shows one row per distinct service name and opens a screen with all entries for the tapped
 * service. onCreateView builds the ListView, attaches the adapter over the services list, then
 * starts the load. The load callback refills services and serviceMap, then notifies the adapter.
 * onItemClick looks up serviceMap by the row's service name and passes that group to
 * SubServiceActivity. canScrollUp answers the enclosing scrollable container.
 */
package com.belrebex.qoffice.biz.contacts.publicservice;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.base.R;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.headerviewpage.ScrollableContainer;
import com.belrebex.base.core.widget.headerviewpage.ScrollableHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.adapter.ServiceAdapter2;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicServiceFragment extends MBaseFragment implements AdapterView.OnItemClickListener, ScrollableContainer{
    /**
     * The list handed to the adapter in setUpListView; the loader clears and refills this same
     * object rather than reassigning it, then calls notifyDataSetChanged.
     */
    private List<ServiceVO> services = new ArrayList<>();
    /**
     * Maps each service name to every loaded entry with that name. It is never cleared, so a
     * reload overwrites names seen again but keeps keys from earlier loads.
     */
    private Map<String, List<ServiceVO>> serviceMap = new HashMap<>();
    private ListView listView;
    private ServiceAdapter2 adapter;

    public static PublicServiceFragment newInstance() {
        Bundle args = new Bundle();
        PublicServiceFragment fragment = new PublicServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The constructor that takes a style resource exists from API 21; older systems get the
        // list without it, as before.
        listView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ListView(getActivity(), null, 0, R.style.dividedListStyle)
                : new ListView(getActivity(), null, 0);
        // The adapter must exist before loadServices, because the load callback ends with
        // adapter.notifyDataSetChanged.
        setUpListView();
        loadServices();
        return listView;
    }

    private void setUpListView() {
        listView.setDivider(null);
        adapter = new ServiceAdapter2(getActivity(), services);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void loadServices() {
        showProgressDialog();
        DataRegistry.getInstance().getContactsSyncRepository().getServiceList(new DataCallback2<List<ServiceVO>>(getActivity()) {
            @Override
            public void onDataSuccess(List<ServiceVO> data) {
                onServicesLoaded(data);
            }

            // Example: data [A1, B1, A2] gives services [A1, B1], A1.subServiceCount 2 and
            // B1.subServiceCount 1, with serviceMap A -> [A1, A2] and B -> [B1]. Each kept row is
            // compared against all of data, so the work grows with rows times entries.
            public void onServicesLoaded(List<ServiceVO> data) {
                hideProgressDialog();
                services.clear();
                if (data != null && data.size() > 0) {
                    // Keep the first entry of each service, then group all entries by service name
                    List<String> nameList = new ArrayList<>();
                    for (ServiceVO serviceVO : data) {
                        if (!nameList.contains(serviceVO.service)) {
                            nameList.add(serviceVO.service);
                            services.add(serviceVO);
                        }
                    }
                    for (ServiceVO vo : services) {
                        List<ServiceVO> list = new ArrayList<>();
                        for (ServiceVO temp : data) {
                            if (temp.service.equals(vo.service)) {
                                list.add(temp);
                            }
                        }
                        vo.subServiceCount = list.size();
                        serviceMap.put(vo.service, list);
                    }
                }
                // Runs for null or empty data as well, so a failed or empty result clears the rows
                // already on screen.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                super.onException(errorCode, errorMsg);
                // Only the dialog is hidden here; services is left as it was, so the previous rows
                // stay visible.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Analytics.onEvent(AnalyticsEvents.CLICK_PUBLIC_SERVICE);
        ServiceVO vo = adapter.getItem(position);
        // Every row the loader adds counts at least itself, so a loaded row always has a count of
        // at least 1 and opens the sub-screen.
        if (vo.subServiceCount > 0) {
            List<ServiceVO> list = serviceMap.get(vo.service);
            SubServiceActivity.start(getActivity(), vo.service, list);
        }
    }

    @Override
    public boolean canScrollUp(int y) {
        // Lets the header container decide whether a downward drag scrolls this list or moves the
        // header.
        return ScrollableHelper.canViewScrollUp(listView, y);
    }
}
