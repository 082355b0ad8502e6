/*
 * Renders one activity record into a detail card and routes the card's taps to other screens and
 * to the presenter. The constructor binds views, starts the embedded map with the saved state and
 * locks its gestures, then wires listeners. bind stores the ActivityVO, and updateViews redraws
 * every section from it through the update helpers. The stored activityVo is the state the click
 * handlers share: each reads the last bound value, so they depend on an earlier bind with a
 * non-null record. Each toggled view gets its visibility set on every path, so rebinding the
 * holder to another record leaves no section from the previous one.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.textview.TwoColorSpan;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.activity.presenter.ActivityDetailPresenter;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.navigation.PositionLookActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetSignQrCodeActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetSignStatusActivity;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.router.model.MemberAble;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityDetailViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views injected by ButterKnife.bind in the constructor. Their ids come from three different R
     * classes, and each id must resolve to a view in the item layout, or binding throws.
     */
    @BindView(R.id.theme_tv)
    TextView themeTv;
    @BindView(com.belrebex.didi.R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_attach_layout)
    LinearLayout contentAttachLayout;
    @BindView(R.id.content_line)
    View contentLine;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.map_title_tv)
    TextView mapTitleTv;
    @BindView(R.id.address_map_layout)
    CardView addressMapLayout;
    @BindView(R.id.host_avatar_view)
    AvatarImageView hostAvatarView;
    @BindView(R.id.owner_name_tv)
    TextView ownerNameTv;
    @BindView(R.id.publish_time_tv)
    TextView publishTimeTv;
    @BindView(R.id.activity_time_tv)
    TextView activityTimeTv;
    @BindView(R.id.activity_time_layout)
    LinearLayout activityTimeLayout;
    @BindView(com.belrebex.base.R.id.sign_time_tv)
    TextView signTimeTv;
    @BindView(R.id.sign_time_layout)
    LinearLayout signTimeLayout;
    @BindView(com.belrebex.base.R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.member_num_layout)
    CommonItemView memberNumLayout;
    @BindView(R.id.member_sign_status_layout)
    MemberStatusLayout memberSignStatusLayout;
    @BindView(R.id.open_sign_tv)
    CustomizedButton openSignTv;
    @BindView(R.id.open_sign_layout)
    LinearLayout openSignLayout;
    @BindView(R.id.sign_num_layout)
    CommonItemView signNumLayout;
    @BindView(R.id.sign_desc_tv)
    TextView signDescTv;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.qr_code_layout)
    FrameLayout qrCodeLayout;
    @BindView(R.id.qr_code_fi)
    FontIcon qrCodeFi;
    @BindView(R.id.show_qr_code_layout)
    RelativeLayout showQrCodeLayout;
    @BindView(R.id.attach_num_tv)
    TextView attachNumTv;
    @BindView(R.id.bottom_space)
    Space bottomSpace;

    /**
     * Host screen, used as the context for strings, resources, toasts and dialogs, and for
     * starting other screens.
     */
    private Activity activity;
    /**
     * Receives the member-group loads and the action behind the open-sign button.
     */
    private ActivityDetailPresenter presenter;
    /**
     * Map taken once from mapView in the constructor. updateAddressViews moves its camera and
     * redraws its single marker.
     */
    private AMap aMap;

    /**
     * Last record passed to bind. A null value hides the whole item.
     */
    private ActivityVO activityVo;

    /**
     * ButterKnife.bind must run first, because every later line uses the injected views.
     */
    public ActivityDetailViewHolder(Activity activity, Bundle savedInstanceState, ActivityDetailPresenter presenter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.presenter = presenter;

        // The map view needs the host's saved state forwarded through onCreate before its map is
        // used. Zoom controls and all gestures are then turned off, so the map cannot be panned or
        // zoomed in place.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setAllGesturesEnabled(false);

        initListeners();
    }

    /**
     * Long presses on the theme, content and address copy their displayed text. Map and marker
     * taps both open the location screen. The remaining views get their click handlers through
     * AppUtils.bindDebouncedClick.
     */
    private void initListeners() {
        themeTv.setOnLongClickListener(this::copyThemeText);
        contentTv.setOnLongClickListener(this::copyContentText);
        addressTv.setOnLongClickListener(this::copyAddressText);
        mapView.getMap().setOnMapClickListener(this::onMapClick);
        mapView.getMap().setOnMarkerClickListener(this::onMarkerClick);
        AppUtils.bindDebouncedClick(hostAvatarView, this::openSponsorDetail);
        AppUtils.bindDebouncedClick(memberNumLayout, this::onMemberNumClick);
        AppUtils.bindDebouncedClick(memberSignStatusLayout, this::onMemberSignStatusClick);
        AppUtils.bindDebouncedClick(openSignTv, this::onOpenSignClick);
        AppUtils.bindDebouncedClick(signNumLayout, this::onSignNumClick);
        AppUtils.bindDebouncedClick(showQrCodeLayout, this::onQrCodeClick);
    }

    /**
     * Like the two copy methods below, this copies the displayed text with spans dropped by
     * toString and shows a toast. It returns true so the long press is consumed and no click
     * follows.
     */
    private boolean copyThemeText(View view) {
        ClipboardUtils.copyText(themeTv.getText().toString());
        ToastUtils.show(activity, activity.getString(com.belrebex.base.R.string.copy_success));
        return true;
    }

    private boolean copyContentText(View view) {
        ClipboardUtils.copyText(contentTv.getText().toString());
        ToastUtils.show(activity, activity.getString(com.belrebex.base.R.string.copy_success));
        return true;
    }

    private boolean copyAddressText(View view) {
        ClipboardUtils.copyText(addressTv.getText().toString());
        ToastUtils.show(activity, activity.getString(com.belrebex.base.R.string.copy_success));
        return true;
    }

    private void onMapClick(LatLng latLng) {
        showLocationOnMap();
    }

    /**
     * Returning false leaves the marker click unconsumed, so the map's own marker handling still
     * runs after the location screen is started.
     */
    private boolean onMarkerClick(Marker marker) {
        showLocationOnMap();
        return false;
    }

    /**
     * Opens the sponsor's profile from the bound record's name and uid, with an empty string and
     * FriendSource.SOURCE_NULL as the remaining arguments.
     */
    private void openSponsorDetail(View view) {
        PersonDetailActivity.startByUser(activity, activityVo.getSponsorName(), activityVo.getSponsorUid(), "", FriendSource.SOURCE_NULL);
    }

    /**
     * Both member entry points call loadMemberGroups with the bound record. They differ only in
     * the second argument: 0 here, and 1 for the sign-status row.
     */
    private void onMemberNumClick(View view) {
        presenter.loadMemberGroups(activityVo, 0);
    }

    private void onMemberSignStatusClick(View view) {
        presenter.loadMemberGroups(activityVo, 1);
    }

    /**
     * The threshold is 24*60*60*1000 = 86,400,000 ms, measured against server time rather than the
     * device clock. Example: a begTime 90,000,000 ms ahead shows the dialog and reaches the
     * presenter only on confirm, through openSign. A begTime 3,600,000 ms ahead, or one already
     * past (negative difference), calls presenter.deleteActivity at once.
     */
    private void onOpenSignClick(View view) {
        Analytics.onEvent(AnalyticsEvents.DT);
        // Ask for confirmation when the activity starts a day or more from now
        if (activityVo.getBegTime() - AccountManager.getInstance().getServerTime() >= 24 * 60 * 60 * 1000L) {
            DialogUtils.showConfirmDialog(activity, activity.getText(R.string.activity_open_sign_tip), this::openSign);
        } else {
            presenter.deleteActivity(activityVo);
        }
    }

    /**
     * Confirm callback of the dialog above. It makes the same presenter call as the direct branch.
     */
    private void openSign() {
        presenter.deleteActivity(activityVo);
    }

    private void onSignNumClick(View view) {
        MeetSignStatusActivity.startByActivity(activity, activityVo);
    }

    private void onQrCodeClick(View view) {
        MeetSignQrCodeActivity.startForActivity(activity, activityVo);
    }

    /**
     * Reached only from map taps, and the map card is visible only for an address with
     * coordinates, so getAddressVo is non-null when a user can tap. Latitude, longitude, title and
     * address are copied into a PositionVo, which is wrapped in a message with fixed type and
     * status values and handed to PositionLookActivity.
     */
    private void showLocationOnMap() {
        PositionMessageVo messageVo = new PositionMessageVo();
        messageVo.setType(26);
        messageVo.setStatus(1);
        messageVo.positionVo = new PositionVo();
        messageVo.positionVo.setLatitude(activityVo.getAddressVo().getLatitude());
        messageVo.positionVo.setLongitude(activityVo.getAddressVo().getLongitude());
        messageVo.positionVo.setTitle(activityVo.getAddressVo().getTitle());
        messageVo.positionVo.setAddress(activityVo.getAddressVo().getAddress());

        PositionLookActivity.startWithMessage(activity, messageVo);
    }

    // Flashes the QR code layout background a few times
    void startQrCodeBlink() {
        // interval emits 0, 1, 2, and so on every 300 ms, starting after the first 300 ms.
        // observeOn moves delivery to the main thread so the view can be changed, and its true
        // flag delays any error until buffered items are delivered.
        Flowable.interval(300, 300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<Long>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        blink(aLong);
                    }

                    // The check against 4 comes before any recoloring, so the fifth tick disposes
                    // the subscription and ends the otherwise endless interval. Trace: 0 sets
                    // gray, 1 white, 2 gray, 3 white, then 4 stops. That gives four changes over
                    // about 1.2 s, ending on white.
                    void blink(Long aLong) {
                        if (aLong >= 4) {
                            dispose();
                            return;
                        }
                        if (aLong % 2 == 0) {
                            showQrCodeLayout.setBackgroundResource(com.belrebex.didi.R.color.c_gray3);
                        } else {
                            showQrCodeLayout.setBackgroundResource(com.belrebex.didi.R.color.c_white);
                        }
                    }
                });
    }

    /**
     * Entry point for the adapter: it stores the record and then redraws. A null record hides the
     * item.
     */
    public void bind(ActivityVO activityVo) {
        this.activityVo = activityVo;
        updateViews();
    }

    private void updateViews() {
        if (activityVo == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        // The text is a space, the type name, two spaces, then the theme. Both spans cover offsets
        // 0 to typeName.length()+2. For a type name "Talk" (4 chars) that is 0..6: the leading
        // space, the name and the first separating space. The second space and the theme stay
        // unstyled. The offsets come from the raw type name, so they line up only while parseEmoji
        // keeps that prefix at the same length.
        Spannable spannable = EmojiUtil.parseEmoji(activity, " " + activityVo.getTypeName() + "  " + activityVo.getTheme());
        spannable.setSpan(new TwoColorSpan(activity.getResources().getColor(com.belrebex.didi.R.color.c_a_yellow), activity.getResources().getColor(com.belrebex.didi.R.color.c_white)), 0, activityVo.getTypeName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shrinks the type-name label to 80% of the text size.
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, activityVo.getTypeName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        themeTv.setText(spannable);
        EmojiManager.getInstance().attach(activity, themeTv);

        // Null or empty content hides the content view, so text from a previously bound record
        // does not remain.
        if (!TextUtils.isEmpty(activityVo.getContent())) {
            contentTv.setText(EmojiUtil.parseEmoji(activity, activityVo.getContent()));
            contentTv.setVisibility(View.VISIBLE);
            EmojiManager.getInstance().attach(activity, contentTv);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // These helpers read activityVo without null checks. The early return above keeps them
        // from running on a null record.
        updateAttachments();
        updateAddressViews();

        // The owner label shows the localized "me" string for the current user's own records. The
        // avatar below always uses the sponsor's name and uid.
        if (activityVo.belongMe()) {
            ownerNameTv.setText(activity.getString(com.belrebex.didi.R.string.me));
        } else {
            ownerNameTv.setText(activityVo.getSponsorName());
        }

        hostAvatarView.setUserAvatar(activityVo.getSponsorName(), activityVo.getSponsorUid());

        publishTimeTv.setText(activity.getString(R.string.publish_time, TimeUtils.formatTime(activityVo.getCreateTime())));

        // The end time is appended only when it is positive. With endTime 0, the row shows only
        // the formatted start.
        String startTime = DateUtils.format(activityVo.getBegTime());
        if (activityVo.getEndTime() > 0) {
            startTime += "-" + DateUtils.format(activityVo.getEndTime());
        }
        activityTimeTv.setText(activity.getString(R.string.activity_time, startTime));

        signTimeTv.setText(activity.getString(R.string.activity_register_time, DateUtils.format(activityVo.getRegDeadline())));
        updateStatusIcon();
        updateMemberViews();
        updateSignViews();

        // The comment-count row and the bottom spacer are mutually exclusive. The row shows only
        // when there is at least one comment and the current user is included; otherwise the
        // spacer takes its place.
        if (activityVo.getCommentCount() > 0 && activityVo.includeMe()) {
            attachNumTv.setVisibility(View.VISIBLE);
            attachNumTv.setText(activity.getString(R.string.meet_comment_num, activityVo.getCommentCount()));
            bottomSpace.setVisibility(View.GONE);
        } else {
            attachNumTv.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in precedence order and the first match wins. Invalid beats everything, and a
     * record both cancelled and signed shows the cancel emblem. The fallback covers a record that
     * matches none of these and whose registration time is not overdue.
     */
    private void updateStatusIcon() {
        if (activityVo.isInvalid()) {
            statusIv.setImageResource(R.drawable.emblem_invalid);
        } else if (activityVo.isCancel()) {
            statusIv.setImageResource(com.belrebex.base.R.drawable.work_details_emblem_cancel);
        } else if (activityVo.hasSigned()) {
            statusIv.setImageResource(com.belrebex.base.R.drawable.work_details_emblem_sign);
        } else if (activityVo.hasRegistered()) {
            statusIv.setImageResource(R.drawable.emblem_reg_ed);
        } else if (activityVo.isRegTimeOverdue()) {
            statusIv.setImageResource(R.drawable.emblem_reg_finish);
        } else {
            statusIv.setImageResource(R.drawable.emblem_reg_ing);
        }
    }

    /**
     * Chooses among the open-sign button, the sign-count row and the QR block. Non-owners see none
     * of them. Cancelled or invalid records show only a sign count, and only when it is above
     * zero. An unopened sign shows only the button, and a closed sign shows the count under the
     * closed title. Otherwise the count and the QR code are both shown.
     */
    private void updateSignViews() {

        if (!activityVo.belongMe()) {
            openSignLayout.setVisibility(View.GONE);
            signNumLayout.setVisibility(View.GONE);
            showQrCodeLayout.setVisibility(View.GONE);
            return;
        }

        if (activityVo.isCancelOrInvalid()) {
            openSignLayout.setVisibility(View.GONE);
            showQrCodeLayout.setVisibility(View.GONE);
            if (activityVo.getSignCount() > 0) {
                signNumLayout.setVisibility(View.VISIBLE);
                signNumLayout.setTitleAndContent(activity.getString(R.string.activity_sign), activity.getString(R.string.meet_sign_count_detail, activityVo.getSignCount()));
            } else {
                signNumLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (activityVo.isSignUnOpen()) {
            openSignLayout.setVisibility(View.VISIBLE);
            signNumLayout.setVisibility(View.GONE);
            showQrCodeLayout.setVisibility(View.GONE);
            return;
        }

        if (activityVo.isSignClosed()) {
            openSignLayout.setVisibility(View.GONE);
            signNumLayout.setVisibility(View.VISIBLE);
            showQrCodeLayout.setVisibility(View.GONE);
            signNumLayout.setTitleAndContent(activity.getString(R.string.activity_sign_closed), activity.getString(R.string.meet_sign_count_detail, activityVo.getSignCount()));
            return;
        }

        openSignLayout.setVisibility(View.GONE);
        signNumLayout.setVisibility(View.VISIBLE);
        showQrCodeLayout.setVisibility(View.VISIBLE);

        signNumLayout.setTitleAndContent(activity.getString(R.string.activity_sign), activity.getString(R.string.meet_sign_count_detail, activityVo.getSignCount()));

        // The QR payload is built from the activity id and the record's QR code value. The bitmap
        // is regenerated on each bind, at the pixel size of the dimension resource.
        String url = MeetRemindUtils.buildQrCodeContent(activityVo.getActivityId(), activityVo.getQRCode());
        Bitmap bitmap = AppUtils.createQrCode(url, activity.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.meet_sign_qr_code_size));
        qrCodeIv.setImageBitmap(bitmap);
        signDescTv.setText(activity.getString(com.belrebex.base.R.string.activity_sign_qr_code_title_common_hint, activity.getString(com.belrebex.didi.R.string.app_name)));
    }

    /**
     * The total member count is shown to everyone. The sign-status row with member avatars is
     * shown only to the owner.
     */
    private void updateMemberViews() {
        memberNumLayout.setContent(String.valueOf(activityVo.getTotalUsersCount()));
        if (!activityVo.belongMe()) {
            memberSignStatusLayout.setVisibility(View.GONE);
            return;
        }

        memberSignStatusLayout.setVisibility(View.VISIBLE);

        // Building a fresh list turns a null or empty informed-user list into an empty list rather
        // than null. The register count is passed separately, so it need not equal the list size.
        List<MemberAble> users = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(activityVo.getTotalInformedUsers())) {
            users.addAll(activityVo.getTotalInformedUsers());
        }
        memberSignStatusLayout.setTitleMembersAndCount(activity.getString(R.string.activity_register), users, activityVo.getRegisterCount());
    }

    /**
     * There are three layouts. With no address, only the divider shows. A coordinate address
     * (isCoordinate 1) shows the map card and hides the divider. Any other address shows the text
     * row if it has a title, and otherwise only the divider.
     */
    private void updateAddressViews() {
        AddressVo addressVo = activityVo.getAddressVo();
        if (addressVo == null) {
            addressTv.setVisibility(View.GONE);
            addressMapLayout.setVisibility(View.GONE);
            contentLine.setVisibility(View.VISIBLE);
        } else if (addressVo.getIsCoordinate() == 1) {
            addressTv.setVisibility(View.GONE);
            addressMapLayout.setVisibility(View.VISIBLE);
            contentLine.setVisibility(View.GONE);
            // The camera is placed on the address point at zoom 18, tilt 30 and bearing 0. clear()
            // removes any marker from an earlier bind before the new one is added, so the map
            // holds one marker.
            CameraPosition cm = new CameraPosition(new LatLng(addressVo.getLatitude(), addressVo.getLongitude()), 18, 30, 0);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cm));
            aMap.clear();
            aMap.addMarker(new MarkerOptions().position(new LatLng(addressVo.getLatitude(), addressVo.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), com.belrebex.base.R.drawable.location_mark)))
            );
            mapTitleTv.setText(addressVo.getTitle());
        } else {
            if (!TextUtils.isEmpty(addressVo.getTitle())) {
                addressTv.setVisibility(View.VISIBLE);
                addressMapLayout.setVisibility(View.GONE);
                contentLine.setVisibility(View.VISIBLE);
                addressTv.setText(activity.getString(R.string.calendar_address_title, addressVo.getTitle()));
            } else {
                addressTv.setVisibility(View.GONE);
                addressMapLayout.setVisibility(View.GONE);
                contentLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * removeAllViews runs before the loop, so rebinding replaces the rows instead of stacking
     * them. Only attachments with source 1 that MeetRemindUtils reports as inline get the inline
     * view. All others, including inline ones from other sources, get the standard view. Each view
     * also receives its index and the full list.
     */
    private void updateAttachments() {
        if (CollectionUtils.isEmpty(activityVo.getAttachments())) {
            contentAttachLayout.setVisibility(View.GONE);
        } else {
            contentAttachLayout.setVisibility(View.VISIBLE);
            contentAttachLayout.removeAllViews();

            List<AttachmentVO> list = activityVo.getAttachments();
            for (int i = 0; i < list.size(); i++) {
                AttachmentVO att = list.get(i);
                View view;
                if (att.getSource() == 1 && MeetRemindUtils.isInlineAttachment(att)) {
                    view = MeetRemindUtils.createInlineAttachmentView(activity, contentAttachLayout, att, i, list);
                } else {
                    view = MeetRemindUtils.createAttachmentView(activity, contentAttachLayout, att, i, list);
                }

                contentAttachLayout.addView(view);
            }
        }
    }

}
