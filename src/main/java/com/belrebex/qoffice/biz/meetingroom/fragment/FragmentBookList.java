package com.belrebex.qoffice.biz.meetingroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.MeetingRoomClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The current user's room bookings: those in progress, or (history) the past ones.
 */
public class FragmentBookList extends Fragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static FragmentBookList newInstance(int type, boolean history) {
        FragmentBookList fragment = new FragmentBookList();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("history", history);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        boolean history = getArguments() != null && getArguments().getBoolean("history");
        disposables.add(Observable.fromCallable(() -> {
            long userId = Long.parseLong(AccountManager.getInstance().getUserId());
            ArrayList<BookingInfo> bookings = new ArrayList<>();
            int code = history ? MeetingRoomClient.get().getBookingListInHistory(userId, 0, 20, bookings)
                    : MeetingRoomClient.get().getBookingListInProgress(userId, bookings);
            if (code != 0) {
                throw new AceException(code);
            }
            return bookings;
        }).compose(RxSchedulers.observableToMain()).subscribe(bookings -> {
            adapter.clear();
            for (int i = 0; i < bookings.size(); i++) {
                adapter.add(getString(R.string.meeting_room_booking, i + 1));
            }
        }, e -> adapter.clear()));
        return list;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
