/*
 * Builds a ListView in code. load asks MeetingRoomClient for either the in-progress or the past
 * bookings and fills two lists kept in step: `bookings` and the adapter's row strings. A tap on an
 * in-progress row asks for confirmation, cancels that booking, then calls load again. Results and
 * errors come back through RxSchedulers.observableToMain, and every subscription is tracked in
 * `disposables`, which is cleared with the view.
 */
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
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.MeetingRoomClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The current user's room bookings: those in progress, which a tap cancels once confirmed, or
 * (history) the past ones.
 */
public class FragmentBookList extends Fragment {

    /**
     * Cleared rather than disposed, so it can take new subscriptions when the view is created
     * again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept in the same order as the adapter rows, so a click position indexes the booking it
     * shows.
     */
    private final List<BookingInfo> bookings = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean history;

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
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Missing arguments count as not history.
        history = getArguments() != null && getArguments().getBoolean("history");
        // Only the in-progress list gets tap-to-cancel.
        if (!history) {
            list.setOnItemClickListener((parent, view, position, id) -> DialogUtils.showConfirmDialog(getActivity(),
                    getString(R.string.meeting_room_cancel_confirm), () -> cancel(bookings.get(position))));
        }
        load();
        return list;
    }

    private void load() {
        disposables.add(Observable.fromCallable(() -> {
            long userId = Long.parseLong(AccountManager.getInstance().getUserId());
            ArrayList<BookingInfo> bookings = new ArrayList<>();
            // History fetches at most 20 bookings starting at offset 0; the in-progress call has
            // no paging.
            int code = history ? MeetingRoomClient.get().getBookingListInHistory(userId, 0, 20, bookings)
                    : MeetingRoomClient.get().getBookingListInProgress(userId, bookings);
            if (code != 0) {
                throw new AceException(code);
            }
            return bookings;
        }).compose(RxSchedulers.observableToMain()).subscribe(found -> {
            // Both lists are replaced together, so row positions stay aligned with the bookings.
            bookings.clear();
            bookings.addAll(found);
            adapter.clear();
            for (BookingInfo booking : found) {
                // A row holds the room, the start date and time, the end time and the subject.
                adapter.add(getString(R.string.meeting_room_booking_row, booking.getRoomName(),
                        DateUtils.formatDate(booking.getBeginTime()) + " " + DateUtils.formatHourMinute(booking.getBeginTime()),
                        DateUtils.formatHourMinute(booking.getEndTime()), booking.getSubject()));
            }
        }, e -> {
            // On failure the visible rows are emptied and the handler's message is shown as a
            // toast.
            adapter.clear();
            ErrorHandlers.handleMeetingRoomError(e, (code, msg) -> ToastUtils.show(getContext(), msg));
        }));
    }

    private void cancel(BookingInfo booking) {
        disposables.add(Observable.fromCallable(() -> {
            int code = MeetingRoomClient.get().cancelBooking(Long.parseLong(AccountManager.getInstance().getUserId()), booking.getBookingId());
            if (code != 0) {
                throw new AceException(code);
            }
            // After a successful cancel, the list is reloaded so it drops the cancelled booking.
            return booking;
        }).compose(RxSchedulers.observableToMain()).subscribe(cancelled -> load(),
                e -> ErrorHandlers.handleMeetingRoomError(e, (code, msg) -> ToastUtils.show(getContext(), msg))));
    }

    @Override
    public void onDestroyView() {
        // Drops pending loads and cancels, so their callbacks do not reach a destroyed view.
        disposables.clear();
        super.onDestroyView();
    }
}
