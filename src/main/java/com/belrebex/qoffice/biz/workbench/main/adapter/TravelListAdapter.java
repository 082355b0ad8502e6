/*
 * Turns a list of workbench items into RecyclerView rows for a travel list. getItemViewType
 * returns each item's type code, onCreateViewHolder picks a holder and layout for that code, and
 * onBindViewHolder pushes the item into the holders that show per-item data. Those holders keep
 * the travel object from their latest bind, and their click handlers read it later. Travel clicks
 * pass through openTravelAction's creator check, while previous-month and address clicks are
 * forwarded to listeners given to the constructor.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.model.LatLng;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;
import com.belrebex.qoffice.biz.workbench.model.main.AirTravelVO;
import com.belrebex.qoffice.biz.workbench.model.main.HotelTravelVO;
import com.belrebex.qoffice.biz.workbench.model.main.TrainTravelVO;
import com.belrebex.qoffice.biz.workbench.model.main.TravelVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;
import com.belrebex.qoffice.biz.workbench.travel.TravelHistoryListActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TravelListAdapter extends RecyclerView.Adapter {
    /**
     * Used as the context for inflating layouts, looking up strings and colours, showing dialogs
     * and starting screens.
     */
    private Activity activity;
    /**
     * Held by reference, not copied, and read on every count, type and bind call. Changes the
     * caller makes to it show up here as soon as the list redraws.
     */
    private List<WorkBenchTypeItemVO> items;
    /**
     * Receives previousMonthLayout when the footer row is clicked. It may be null, in which case
     * the click does nothing.
     */
    private View.OnClickListener previousMonthListener;
    /**
     * Receives rightAddressView, carrying a LatLng in its tag, when a hotel's address image is
     * clicked. A null listener makes those clicks do nothing.
     */
    private View.OnClickListener addressListener;

    public TravelListAdapter(Activity activity, List<WorkBenchTypeItemVO> items, View.OnClickListener previousMonthListener, View.OnClickListener addressListener) {
        this.activity = activity;
        this.items = items;
        this.previousMonthListener = previousMonthListener;
        this.addressListener = addressListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case 0:
                // The empty view is built in code rather than inflated, and MATCH_PARENT in both
                // directions lets it fill the list area. Its main button opens the travel web
                // page.
                StandardEmptyView standardEmptyView = new StandardEmptyView(activity);
                standardEmptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                standardEmptyView.setImageRes(R.drawable.travel_empty);
                standardEmptyView.setTitle(com.belrebex.base.R.string.empty_travel_title);
                standardEmptyView.setSubTitle(com.belrebex.base.R.string.empty_travel_subtitle);
                standardEmptyView.setMainButton(com.belrebex.base.R.string.empty_travel_btn);
                standardEmptyView.setMainButtonClickListener(this::openTravelGuide);
                return new EmptyViewHolder(standardEmptyView);
            case 1:
                return new HotelContentViewHolder(inflater.inflate(R.layout.item_travel_hotel, parent, false));
            case 2:
                return new AirContentViewHolder(inflater.inflate(R.layout.item_travel_air, parent, false));
            case 3:
                // trains share the flight item layout
                return new TrainContentViewHolder(inflater.inflate(R.layout.item_travel_air, parent, false));
            case 4:
                return new BookContentViewHolder(inflater.inflate(R.layout.item_travel_book, parent, false));
            case 5:
                return new HeaderSeeHistoryViewHolder(inflater.inflate(R.layout.item_meet_header_see_history, parent, false));
            case 6:
                return new FooterShowHalfYearViewHolder(inflater.inflate(R.layout.item_meet_footer_show_half_year, parent, false));
            case 7:
                return new FooterSeePreviousMonthViewHolder(inflater.inflate(R.layout.item_meet_footer_see_previous_month, parent, false));
            case 8:
                return new MonthNoDataViewHolder(inflater.inflate(R.layout.item_meet_list_month_no_data, parent, false));
            default:
                break;
        }
        return null;
    }

    /**
     * Shared target for the empty view's button. The booking row opens the same
     * UrlConfig.travelUrl page.
     */
    private void openTravelGuide(View view) {
        CommonWebViewActivity.start(activity, UrlConfig.travelUrl);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkBenchTypeItemVO itemVO = items.get(position);
        if (holder instanceof HotelContentViewHolder) {
            ((HotelContentViewHolder) holder).bindData(itemVO);
        } else if (holder instanceof AirContentViewHolder) {
            ((AirContentViewHolder) holder).bindData(itemVO);
        } else if (holder instanceof TrainContentViewHolder) {
            ((TrainContentViewHolder) holder).bindData(itemVO);
        } else if (holder instanceof MonthNoDataViewHolder) {
            ((MonthNoDataViewHolder) holder).bindData(itemVO);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so get(position) in the other callbacks is
        // reached only when items has elements. For a list of three items, the rows are positions
        // 0 to 2.
        return CollectionUtils.isNotEmpty(items) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw type code. onCreateViewHolder's switch gives these codes their meaning.
        return items.get(position).getType();
    }

    // only travels without a creator or created by the current user open their action
    private void openTravelAction(TravelVO travelVO) {
        // TextUtils.isEmpty treats a null creator id like an empty one. Example: creator id "u1"
        // with current user "u1" launches the action, while creator "u1" with user "u2" does
        // nothing.
        if (TextUtils.isEmpty(travelVO.getCreatorId()) || StringUtils.isEqual(travelVO.getCreatorId(), AccountManager.getInstance().getUserId())) {
            CommonRedirectActivity.launch(activity, travelVO.getOnclickAction());
        }
    }

    /**
     * Wraps the StandardEmptyView built in onCreateViewHolder. It declares no bound fields.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Row for a hotel stay, with hotel, phone, car and address-image click targets that all read
     * the hotelVo set by the latest bindData.
     */
    class HotelContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_tv)
        TextView cityTv;
        @BindView(R.id.start_time_tv)
        TextView startTimeTv;
        @BindView(R.id.title_icon_view)
        AvatarImageView titleIconView;
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.right_address_view)
        AvatarImageView rightAddressView;
        @BindView(com.belrebex.base.R.id.line_view)
        View lineView;
        @BindView(R.id.call_fi)
        FontIcon callFi;
        @BindView(R.id.call_tv)
        TextView callTv;
        @BindView(R.id.hotel_layout)
        RelativeLayout hotelLayout;
        @BindView(R.id.car_icon_view)
        AvatarImageView carIconView;
        @BindView(R.id.car_title_tv)
        TextView carTitleTv;
        @BindView(R.id.car_layout)
        LinearLayout carLayout;
        /**
         * Null until the first bind, and again after a bind whose item has no detail or travel
         * object. In that case the row is GONE.
         */
        private HotelTravelVO hotelVo;


        private HotelContentViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before the click wiring below, because these fields are null
            // until ButterKnife.bind fills them.
            ButterKnife.bind(this, itemView);
            AppUtils.bindDebouncedClick(hotelLayout, this::onHotelClick);
            AppUtils.bindDebouncedClicks(callFi, callTv, this::onCallClick);
            AppUtils.bindDebouncedClick(carLayout, this::onCarClick);
            AppUtils.bindDebouncedClick(rightAddressView, this::onAddressClick);
        }

        private void onHotelClick(View view) {
            openTravelAction(hotelVo);
        }

        private void onCallClick(View view) {
            // A null or empty phone number ends the click with no dialog.
            if (TextUtils.isEmpty(hotelVo.getHotelPhone())) {
                return;
            }
            // The dialog shows the number as its message, and confirming runs callHotel.
            DialogUtils.showConfirmDialog((Context) activity, (CharSequence) hotelVo.getHotelPhone(), "呼叫", this::callHotel);
        }

        private void callHotel() {
            // Reads the number from the current hotelVo at the moment of confirmation.
            AppHelper.callNumber(activity, hotelVo.getHotelPhone());
        }

        private void onCarClick(View view) {
            CommonRedirectActivity.launch(activity, hotelVo.getCarAction());
        }

        // passes the hotel position to the listener through the view's tag
        private void onAddressClick(View view) {
            // Example: latitude "31.2" and longitude "121.5" become LatLng(31.2, 121.5), which is
            // stored in rightAddressView's tag before the listener is called with that view. A
            // missing coordinate returns early, and a null listener skips the tag as well. A value
            // Double.valueOf cannot parse throws NumberFormatException, which the catch absorbs,
            // so the click has no effect.
            try {
                if (TextUtils.isEmpty(hotelVo.getLatitude()) || TextUtils.isEmpty(hotelVo.getLongitude())) {
                    return;
                }
                if (addressListener != null) {
                    double lat = Double.valueOf(hotelVo.getLatitude());
                    double lon = Double.valueOf(hotelVo.getLongitude());
                    LatLng latLng = new LatLng(lat, lon);
                    rightAddressView.setTag(latLng);
                    addressListener.onClick(rightAddressView);
                }
            } catch (Exception e) {
            }
        }

        private void bindData(WorkBenchTypeItemVO itemVO) {
            // A row whose item lacks detail or travel data is hidden rather than removed. Setting
            // VISIBLE on the other branch is needed because a recycled holder may have been hidden
            // by an earlier bind.
            if (itemVO.getDetail() != null && itemVO.getDetail().getTravelVO() != null) {
                itemView.setVisibility(View.VISIBLE);
                // The cast assumes items of type 1 carry a HotelTravelVO. Any other subclass
                // throws ClassCastException.
                hotelVo = (HotelTravelVO) itemVO.getDetail().getTravelVO();
                cityTv.setText(hotelVo.getCity());
                // Unlike the flight and train rows, the start time here comes from the item's
                // detail rather than from the travel object.
                startTimeTv.setText(TimeUtils.formatDayTime(itemVO.getDetail().getStartTime()));
                titleIconView.setAvatarUrl(hotelVo.getIcon());
                titleTv.setText(hotelVo.getTitle());
                addressTv.setText(hotelVo.getHotelName());
                // The description is a string resource filled with the stay's start and end as
                // month-day text.
                descTv.setText(activity.getString(com.belrebex.base.R.string.workbench_travel_hotel_time, DateUtils.formatMonthDay(hotelVo.getStartTime()), DateUtils.formatMonthDay(hotelVo.getEndTime())));
                rightAddressView.setAvatarUrl(hotelVo.getImage());
                carIconView.setAvatarUrl(hotelVo.getCarIcon());
                carTitleTv.setText(hotelVo.getCarTitle());
            } else {
                hotelVo = null;
                itemView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Flight row. The whole item and the car strip open actions taken from airVo, which bindData
     * sets.
     */
    class AirContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_tv)
        TextView cityTv;
        @BindView(R.id.start_time_tv)
        TextView startTimeTv;
        @BindView(R.id.title_icon_view)
        AvatarImageView titleIconView;
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.ticket_layout)
        RelativeLayout ticketLayout;
        @BindView(R.id.from_station_tv)
        TextView fromStationTv;
        @BindView(R.id.from_time_tv)
        TextView fromTimeTv;
        @BindView(R.id.during_tv)
        TextView duringTv;
        @BindView(R.id.number_tv)
        TextView numberTv;
        @BindView(R.id.to_station_tv)
        TextView toStationTv;
        @BindView(R.id.to_time_tv)
        TextView toTimeTv;
        @BindView(R.id.air_layout)
        RelativeLayout airLayout;
        @BindView(R.id.car_icon_view)
        AvatarImageView carIconView;
        @BindView(R.id.car_title_tv)
        TextView carTitleTv;
        @BindView(R.id.car_layout)
        LinearLayout carLayout;
        private AirTravelVO airVo;

        private AirContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AppUtils.bindDebouncedClick(airLayout, this::onTravelClick);
            AppUtils.bindDebouncedClick(carLayout, this::onCarClick);
        }

        private void onTravelClick(View view) {
            openTravelAction(airVo);
        }

        private void onCarClick(View view) {
            CommonRedirectActivity.launch(activity, airVo.getCarAction());
        }

        private void bindData(WorkBenchTypeItemVO itemVO) {
            if (itemVO.getDetail() != null && itemVO.getDetail().getTravelVO() != null) {
                itemView.setVisibility(View.VISIBLE);
                // The cast assumes items of type 2 carry an AirTravelVO.
                airVo = (AirTravelVO) itemVO.getDetail().getTravelVO();
                // Example: from city "Shanghai" and to city "Beijing" give "Shanghai - Beijing".
                // The station lines below add the terminal after a space, as in "Hongqiao T2".
                cityTv.setText(String.format("%s - %s", airVo.getFromCity(), airVo.getToCity()));
                startTimeTv.setText(TimeUtils.formatDayTime(airVo.getStartTime()));
                titleIconView.setAvatarUrl(airVo.getIcon());
                titleTv.setText(airVo.getTitle());
                // The shared ticket layout is coloured violet for flights, while the train row
                // uses blue.
                ticketLayout.setBackgroundColor(activity.getResources().getColor(com.belrebex.base.R.color.c_a_violet));
                fromStationTv.setText(String.format("%s %s", airVo.getFromStation(), airVo.getFromTerminal()));
                fromTimeTv.setText(DateUtils.formatHourMinute(airVo.getStartTime()));
                toStationTv.setText(String.format("%s %s", airVo.getToStation(), airVo.getToTerminal()));
                toTimeTv.setText(DateUtils.formatHourMinute(airVo.getEndTime()));
                // The duration text is derived from the same start and end times shown above it.
                duringTv.setText(DateUtils.formatDuration(airVo.getStartTime(), airVo.getEndTime()));
                // numberTv is shown on every bind; nothing in this adapter hides it.
                numberTv.setVisibility(View.VISIBLE);
                numberTv.setText(airVo.getAirNumber());

                carIconView.setAvatarUrl(airVo.getCarIcon());
                carTitleTv.setText(airVo.getCarTitle());
            } else {
                airVo = null;
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Train row built on the flight layout. It differs from AirContentViewHolder in its VO type,
     * its blue ticket colour and station names without terminals.
     */
    class TrainContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_tv)
        TextView cityTv;
        @BindView(R.id.start_time_tv)
        TextView startTimeTv;
        @BindView(R.id.title_icon_view)
        AvatarImageView titleIconView;
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.ticket_layout)
        RelativeLayout ticketLayout;
        @BindView(R.id.from_station_tv)
        TextView fromStationTv;
        @BindView(R.id.from_time_tv)
        TextView fromTimeTv;
        @BindView(R.id.during_tv)
        TextView duringTv;
        @BindView(R.id.number_tv)
        TextView numberTv;
        @BindView(R.id.to_station_tv)
        TextView toStationTv;
        @BindView(R.id.to_time_tv)
        TextView toTimeTv;
        @BindView(R.id.air_layout)
        RelativeLayout airLayout;
        @BindView(R.id.car_icon_view)
        AvatarImageView carIconView;
        @BindView(R.id.car_title_tv)
        TextView carTitleTv;
        @BindView(R.id.car_layout)
        LinearLayout carLayout;
        private TrainTravelVO trainVo;

        private TrainContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AppUtils.bindDebouncedClick(airLayout, this::onTravelClick);
            AppUtils.bindDebouncedClick(carLayout, this::onCarClick);
        }

        private void onTravelClick(View view) {
            openTravelAction(trainVo);
        }

        private void onCarClick(View view) {
            CommonRedirectActivity.launch(activity, trainVo.getCarAction());
        }

        private void bindData(WorkBenchTypeItemVO itemVO) {
            if (itemVO.getDetail() != null && itemVO.getDetail().getTravelVO() != null) {
                itemView.setVisibility(View.VISIBLE);
                // The cast assumes items of type 3 carry a TrainTravelVO.
                trainVo = (TrainTravelVO) itemVO.getDetail().getTravelVO();
                cityTv.setText(String.format("%s - %s", trainVo.getFromCity(), trainVo.getToCity()));
                startTimeTv.setText(TimeUtils.formatDayTime(trainVo.getStartTime()));
                titleIconView.setAvatarUrl(trainVo.getIcon());
                titleTv.setText(trainVo.getTitle());
                // The blue colour comes from the com.belrebex.didi R class, while the flight row's
                // violet comes from com.belrebex.base.
                ticketLayout.setBackgroundColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
                fromStationTv.setText(trainVo.getFromStation());
                fromTimeTv.setText(DateUtils.formatHourMinute(trainVo.getStartTime()));
                toStationTv.setText(trainVo.getToStation());
                toTimeTv.setText(DateUtils.formatHourMinute(trainVo.getEndTime()));
                duringTv.setText(DateUtils.formatDuration(trainVo.getStartTime(), trainVo.getEndTime()));
                numberTv.setVisibility(View.VISIBLE);
                numberTv.setText(trainVo.getTrainNumber());

                carIconView.setAvatarUrl(trainVo.getCarIcon());
                carTitleTv.setText(trainVo.getCarTitle());
            } else {
                trainVo = null;
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Booking prompt row with no per-item data. Both the row and its button open the travel web
     * page.
     */
    class BookContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_title_tv)
        TextView headTitleTv;
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.book_tv)
        CustomizedButton bookTv;
        @BindView(R.id.book_layout)
        RelativeLayout bookLayout;

        private BookContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AppUtils.bindDebouncedClicks(bookLayout, bookTv, this::onBookClick);
        }

        private void onBookClick(View view) {
            CommonWebViewActivity.start(activity, UrlConfig.travelUrl);
        }
    }

    class HeaderSeeHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.see_history_layout)
        LinearLayout seeHistoryLayout;

        private HeaderSeeHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it
            // re-enables itself, so a rapid double tap starts the history screen once.
            seeHistoryLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    TravelHistoryListActivity.start(activity);
                }
            });
        }
    }

    class FooterSeePreviousMonthViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.previous_month_layout)
        LinearLayout previousMonthLayout;

        private FooterSeePreviousMonthViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // throttleFirst passes the first click of each one-second window. For clicks at 0 ms,
            // 400 ms and 1100 ms, only the ones at 0 and 1100 ms are delivered.
            com.jakewharton.rxbinding2.view.RxView.clicks(previousMonthLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onPreviousMonthClick);
        }

        /**
         * Declared to throw Exception so the method reference fits RxJava's Consumer. The footer
         * layout is passed on as the clicked view.
         */
        private void onPreviousMonthClick(Object o) throws Exception {
            if (previousMonthListener != null) {
                previousMonthListener.onClick(previousMonthLayout);
            }
        }
    }

    /**
     * Footer whose text is fixed at creation, so onBindViewHolder has nothing to update for it.
     */
    class FooterShowHalfYearViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;

        FooterShowHalfYearViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            titleTv.setText(R.string.meet_month_show_three_month);
        }
    }

    class MonthNoDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.didi.R.id.time_tv)
        TextView timeTv;
        @BindView(com.belrebex.didi.R.id.content_tv)
        TextView contentTv;

        private MonthNoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(WorkBenchTypeItemVO itemVO) {
            // Storing the item in itemView's tag lets code that holds only the row view reach the
            // item it shows.
            itemView.setTag(itemVO);
            timeTv.setText(DateUtils.formatMonth(itemVO.getTime()));
            // The content line is the same fixed string for every month row.
            contentTv.setText(R.string.travel_month_no_history);
        }
    }
}
