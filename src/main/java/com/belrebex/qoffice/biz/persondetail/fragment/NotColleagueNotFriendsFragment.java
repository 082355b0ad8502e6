/*
 * Shows the detail view for a person who is neither a colleague nor a friend, and decides whether
 * to offer an add-friend button. The decision uses the uid when one is present; otherwise it uses
 * the phone number, checked either locally or through an asynchronous repository query. When a
 * phone number exists, the phone row is filled and its icons get click actions. The add-friend
 * button starts VerificationActivity. A RESULT_OK under request code 10000 turns the button into
 * the disabled sent state that showAddFriendAction also uses when the friend state is already
 * Sended.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.VerificationActivity;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.FriendStatus;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotColleagueNotFriendsFragment extends BasePersonDetailFragment {
    private String uid;
    private String phone;

    protected TextView bottomText;

    private View bottomLayout;
    private TextView personHintView;
    private View phoneLayout;
    protected TextView mobileTv;
    private View mobileView;
    private View msnView;

    public static NotColleagueNotFriendsFragment newInstance(String uid, String phone) {
        NotColleagueNotFriendsFragment f = new NotColleagueNotFriendsFragment();

        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("phone", phone);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the same "uid" and "phone" keys that newInstance stores. Without arguments
        // both stay null, and only the hint is shown.
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            phone = getArguments().getString("phone");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates with a null parent, so the root's layout parameters are not resolved against
        // any container.
        View view = inflater.inflate(R.layout.fragment_notc_notf, null);
        // bindViews, bottomLayout and bottomText must all be assigned before anything below calls
        // updateAddFriendState, because showAddFriendAction writes to bottomLayout and bottomText.
        bindViews(view, inflater);
        bottomLayout = view.findViewById(R.id.fnn_buttom_text_layout);
        bottomText = view.findViewById(R.id.fnn_buttom_text);
        personHintView.setVisibility(View.VISIBLE);
        setupClickListeners();

        // A non-empty uid wins over the phone: the hint is hidden and the add-friend action is
        // shown at once, without any lookup.
        if (!StringUtils.isEmpty(uid)) {
            personHintView.setVisibility(View.GONE);
            updateAddFriendState(true);
        } else if (!StringUtils.isEmpty(phone)) {
            // When the "first_match" preference is true, only the local isFriend check is used. A
            // false result makes no call here, so the hint stays visible from the default set
            // above.
            if (PreferenceHelper.getInstance().getBooleanOrFalse("first_match")) {
                if (DataRegistry.getInstance()
                        .getFriendsRepository()
                        .isFriend(phone)) {
                    updateAddFriendState(true);
                }
            } else {
                // only 11-digit mobile numbers are queried
                if (phone.length() != 11) {
                    updateAddFriendState(false);
                    return view;
                }
                DataRegistry.getInstance()
                        .getFriendsRepository()
                        .queryFriend(
                                phone,
                                new DataCallback2<Boolean>(getActivity()) {
                                    @Override
                                    public void onDataSuccess(Boolean data) {
                                        this.handleResult(data);
                                    }

                                    private void handleResult(Boolean data) {
                                        // true shows the add-friend action and hides the hint;
                                        // false shows the hint.
                                        if (data) {
                                            updateAddFriendState(true);
                                        } else {
                                            updateAddFriendState(false);
                                        }
                                    }
                                });
            }
        }

        return view;
    }

    private void bindViews(View view, LayoutInflater inflater) {
        personHintView = view.findViewById(R.id.person_nocaiyun);
        phoneLayout = view.findViewById(R.id.phone_layout);
        mobileTv = view.findViewById(R.id.mobile_tv);
        mobileView = view.findViewById(com.belrebex.base.R.id.img_mobile);
        msnView = view.findViewById(R.id.img_msn);
    }

    private void setupClickListeners() {
        // Without a phone number nothing in the phone row is set up. This is why the listeners
        // below can call phone.length() without a null check.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        phoneLayout.setVisibility(View.VISIBLE);
        mobileTv.setText(phone);
        mobileView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the chat only when the host is PersonDetailActivity, because the
                        // display name comes from that activity; under any other host the tap does
                        // nothing.
                        if (getActivity() instanceof PersonDetailActivity) {
                            String name =
                                    ((PersonDetailActivity) getActivity()).getName();
                            AvatarHelper.startChat(
                                    getActivity(),
                                    "",
                                    phone,
                                    name,
                                    String.valueOf(uid));
                        }
                    }
                });
        phoneLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CallDialogs.showCopyDialog(getActivity(), phone);
                        // Consumes the long press so the row's click listener does not also run.
                        return true;
                    }
                });
        phoneLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Numbers of exactly 11 characters pass true as the third argument and all
                        // others pass false; the second argument is always true.
                        if (phone.length() == 11) {
                            NotColleagueNotFriendsFragment.this.showPhoneActions(phone, true, true);
                        } else {
                            NotColleagueNotFriendsFragment.this.showPhoneActions(phone, true, false);
                        }
                    }
                });

        msnView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AvatarHelper.showAvatar(getActivity(), phone);
                    }
                });
    }

    /**
     * When true, shows the bottom add-friend section and hides the hint. When false, it only makes
     * the hint visible and leaves the bottom section unchanged.
     */
    private void updateAddFriendState(boolean isFriended) {
        if (isFriended) {
            showAddFriendAction();
            personHintView.setVisibility(View.GONE);
        } else {
            personHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the same disabled, gray "sent" label that showAddFriendAction uses for the Sended
        // state. Disabling the view stops its click listener from firing again.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            bottomText.setText(
                    getString(com.belrebex.base.R.string.addfriend_succerr));
            bottomText.setTextColor(
                    getResources().getColor(com.belrebex.didi.R.color.c_gray5));
            bottomText.setEnabled(false);
        }
    }

    /**
     * Looks up a one-element list and returns null when the repository gives back no map, or when
     * the map has no entry for this uid.
     */
    private FriendStatus findFriendState(String uid) {
        List<String> uids = new ArrayList<>();
        // The key is built the same way here and in the get below, so the lookup matches the entry
        // requested in the list.
        uids.add("" + uid);
        Map<String, FriendStatus> friendStates =
                DataRegistry.getInstance()
                        .getFriendsRepository()
                        .getFriendStates(uids);
        if (friendStates != null) {
            return friendStates.get("" + uid);
        }
        return null;
    }

    /**
     * Called only from updateAddFriendState(true). An existing Sended state shows the disabled
     * "sent" label; any other state, or no state at all, makes the button clickable.
     */
    protected void showAddFriendAction() {
        bottomLayout.setVisibility(View.VISIBLE);
        FriendStatus status = findFriendState(uid);
        if (status != null && status == FriendStatus.Sended) {
            bottomText.setText(
                    getString(com.belrebex.base.R.string.addfriend_succerr));
            bottomText.setTextColor(
                    getResources().getColor(com.belrebex.didi.R.color.c_gray5));
            bottomText.setEnabled(false);
        } else {
            // The debouncing listener filters out rapid repeat taps, so one burst of taps starts
            // only one verification screen.
            bottomText.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // The analytics event is recorded before the source is worked out and
                            // the verification screen is started.
                            Analytics.onEvent(AnalyticsEvents.CLICK_ADD_FRIEND);
                            String from = "";
                            FriendSource fromType = null;
                            // The tribe name and source come from PersonDetailActivity when it is
                            // the host. Under any other host, from stays "" and the source falls
                            // back to SOURCE_NULL below.
                            if (getActivity() != null
                                    && getActivity() instanceof PersonDetailActivity) {
                                PersonDetailActivity detailActivity =
                                        (PersonDetailActivity) getActivity();
                                from = detailActivity.getTribeName();
                                fromType = detailActivity.getFromType();
                            }

                            // A missing source and SOURCE_CONTACTS are both sent as SOURCE_NULL;
                            // every other source is passed on unchanged.
                            if (fromType == null
                                    || fromType == FriendSource.SOURCE_CONTACTS) {
                                fromType = FriendSource.SOURCE_NULL;
                            }
                            VerificationActivity.start(
                                    NotColleagueNotFriendsFragment.this,
                                    uid,
                                    phone,
                                    fromType,
                                    from);
                        }
                    });
            // Enables the button again, so a view left disabled by an earlier state becomes
            // clickable.
            bottomText.setEnabled(true);
        }
    }
}
