/*
 * Shows one list of red packet records, selected by type. It asks the presenter passed in the
 * arguments for pages of 20 and receives them back through onRecordsLoaded. The first page goes
 * out in onCreateView. Later pages are requested by the recycler's load-more callback, keyed by
 * the id of the last held record. onPacketOpened patches one row after a packet's detail is
 * fetched, so the list reflects the new state without reloading.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.component.widget.viewpagerheader.ScrollHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.redpacket.adapter.PacketRecordsAdapter;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketRecordPresenter;
import com.belrebex.qoffice.biz.redpacket.model.RecvRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SendRedPacketRecordVO;

import java.util.ArrayList;
import java.util.List;

public class PacketRecordsFragment extends BaseFragment implements ScrollHelper.ScrollableChild {

    private RedPacketRecordPresenter presenter;

    private int type;

    private AutoLoadRecyclerView recyclerView;

    private PacketRecordsAdapter adapter;

    private RedPacketRecordsDetailVO recordsDetail;

    public static PacketRecordsFragment newInstance(RedPacketRecordPresenter presenter, int type, int bizCode) {
        PacketRecordsFragment fragment = new PacketRecordsFragment();
        Bundle args = new Bundle();

        // The presenter goes into the Bundle through IntentWrapper and is read back the same way
        // in onCreateView.
        IntentWrapper.putExtra(args, "presenter", presenter);
        args.putInt("type", type);
        args.putInt("bizCode", bizCode);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        presenter = (RedPacketRecordPresenter) IntentWrapper.getExtra(args, "presenter");
        type = args.getInt("type");
        // bizCode defaults to 1 when absent and is passed straight to the adapter.
        int bizCode = args.getInt("bizCode", 1);

        View view = inflater.inflate(R.layout.fragment_packet_records, container, false);
        recyclerView = (AutoLoadRecyclerView) view.findViewById(com.belrebex.base.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new PacketRecordsAdapter(getActivity(), bizCode, presenter);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadMoreListener(this::loadMore);
        
        if(null != presenter) {
            // Offset 0 with the last flag true asks for the first page. onRecordsLoaded uses its
            // own boolean to decide between replacing and appending.
            presenter.loadRecords(type, 0, 20, true);
        }
        return view;
    }

    /**
     * Uses the id of the last loaded record as the cursor for the next page of 20. Nothing is
     * requested when the list is empty.
     */
    private void loadMore() {
        List<RedPacketRecordVO> list = recordsDetail.getRecordVOS();
        if (CollectionUtils.isNotEmpty(list)) {
            RedPacketRecordVO vo = list.get(list.size() - 1);
            if (null != presenter) {
                presenter.loadRecords(type, vo.getId(), 20, false);
            }
        }
    }

    public void onRecordsLoaded(RedPacketRecordsDetailVO detail, boolean isOnline) {
        // When the flag is false and a list is already held, the page is appended; otherwise the
        // detail replaces it. A null page list is created first so the append has a target.
        if (!isOnline && recordsDetail != null) {
            if (recordsDetail.getRecordVOS() == null) {
                recordsDetail.setRecordVOS(new ArrayList<>());
            }
            if (CollectionUtils.isNotEmpty(detail.getRecordVOS())) {
                recordsDetail.getRecordVOS().addAll(detail.getRecordVOS());
            }
        } else {
            recordsDetail = detail;
        }

        if (adapter != null) {
            adapter.setRecordsDetail(recordsDetail);
            // Only the new page's size decides the loading state. true is set for an empty or
            // short page (for example 7 records), and false for a full page of 20.
            if (CollectionUtils.isEmpty(detail.getRecordVOS()) || detail.getRecordVOS().size() < 20) {
                recyclerView.setLoading(true);
            } else {
                recyclerView.setLoading(false);
            }

            // More than one adapter item switches the list to a white background; otherwise it
            // keeps the activity background.
            if (adapter.getItemCount() > 1) {
                recyclerView.setBackgroundColor(getActivity().getResources().getColor(com.belrebex.didi.R.color.c_white));
            } else {
                recyclerView.setBackgroundColor(getActivity().getResources().getColor(com.belrebex.didi.R.color.activity_bg));
            }
        }
    }

    /**
     * index is an adapter position, one ahead of the record list. Position 3 maps to record 2, and
     * notifyItemChanged adds the one back.
     */
    public void onPacketOpened(RedPacketDetailVO detailVO, int index){
        if(adapter != null && recordsDetail != null && CollectionUtils.isNotEmpty(recordsDetail.getRecordVOS())){
            index --;
            RedPacketRecordVO vo = recordsDetail.getRecordVOS().get(index);
            // A mismatched id means the list changed since the packet was opened, so no row is
            // touched.
            if(vo.getId() != detailVO.getId()){
                return;
            }
            if (vo instanceof SendRedPacketRecordVO) {
                SendRedPacketRecordVO sVo = (SendRedPacketRecordVO)vo;
                sVo.setIsDup(detailVO.getIsDup());
                sVo.setStatus(detailVO.getStatus());
                sVo.setGetCount((int)detailVO.getOpenNum());
            }else if(vo instanceof RecvRedPacketRecordVO){
                // The account state is checked before the duplicate flag, so a packet that reports
                // both gets the first status.
                if(detailVO.moneyIntoAccount()) {
                    ((RecvRedPacketRecordVO) vo).setGetStatus(2);
                }else if(detailVO.getIsDup()){
                    ((RecvRedPacketRecordVO) vo).setGetStatus(3);
                }else{
                    ((RecvRedPacketRecordVO) vo).setGetStatus(1);
                }
            }
            adapter.notifyItemChanged(index + 1);
        }
    }

    /**
     * Gives ScrollHelper the list to follow; this is null until onCreateView has run.
     */
    @Override
    public View getRecyclerView() {
        return recyclerView;
    }
}
