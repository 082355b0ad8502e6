/*
 * Shows the detail view for a person who is a friend but not a colleague, with an optional phone
 * row and an editable remark row. The uid and phone go into the fragment arguments in newInstance
 * and are read back in onCreate. onCreateView binds the views first and then starts an
 * asynchronous remark lookup that fills the remark text. Taps on the phone row go to
 * handlePhoneClick. Taps on the remark row open PersonRemarkActivity under request code 1000, and
 * onActivityResult copies the edited remark back into the view.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.db.entity.RemarkEntity;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.persondetail.activity.PersonRemarkActivity;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;

import java.util.List;

public class NotColleagueIsFriendsFragment extends BasePersonDetailFragment
        implements View.OnClickListener {
    private String uid;
    private String phone;

    private TextView remarkView;
    private View mobileImage;
    private View msnImage;
    private TextView titleView;
    private TextView valueView;

    /**
     * Stores both values under the keys "uid" and "phone", which onCreate reads back, so the
     * fragment can be rebuilt from its arguments.
     */
    public static NotColleagueIsFriendsFragment newInstance(String uid, String phone) {
        NotColleagueIsFriendsFragment f = new NotColleagueIsFriendsFragment();

        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("phone", phone);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, uid and phone stay null, so the phone row is hidden and the remark
        // lookup runs with a null uid.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            uid = getArguments().getString("uid");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notc_isf, container, false);
        // Must run before loadRemark, because the remark callback writes to remarkView and that
        // field is only assigned in bindPhoneSection.
        bindPhoneSection(view);
        loadRemark();
        return view;
    }

    private void bindPhoneSection(View view) {
        // A null or empty phone hides the whole phone row, so none of the phone icons or listeners
        // are wired up.
        if (TextUtils.isEmpty(phone)) {
            view.findViewById(R.id.phone_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
            titleView = view.findViewById(com.belrebex.didi.R.id.title_tv);
            valueView = view.findViewById(R.id.value_tv);

            titleView.setText(com.belrebex.base.R.string.work_mobile);
            valueView.setText(phone);
            msnImage = view.findViewById(R.id.img_msn);
            mobileImage = view.findViewById(com.belrebex.base.R.id.img_mobile);
            msnImage.setOnClickListener(phoneIconClickListener);
            // Both icons carry the number as their view tag and share the inherited
            // phoneIconClickListener, so that listener can read the number from whichever view was
            // tapped.
            msnImage.setTag(phone);
            msnImage.setVisibility(View.VISIBLE);
            mobileImage.setOnClickListener(phoneIconClickListener);
            mobileImage.setTag(phone);
            mobileImage.setVisibility(View.VISIBLE);

            view.findViewById(com.belrebex.didi.R.id.line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.phone_layout).setOnClickListener(this);
            view.findViewById(R.id.phone_layout)
                    .setOnLongClickListener(
                            new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    CallDialogs.showCopyDialog(getActivity(), phone);
                                    // Returning true consumes the long press, so the row's click
                                    // handler does not also fire.
                                    return true;
                                }
                            });
        }
        // The remark row is wired whether or not a phone is present.
        remarkView = view.findViewById(R.id.beizhu);
        view.findViewById(R.id.remark_layout).setOnClickListener(this);
    }

    private void loadRemark() {
        // Asks for the remarks of this uid, with 0L as the first key, and shows only the first
        // entry's remark text.
        CoreManager.getInstance()
                .getRemarkRepository()
                .loadRemarks(
                        0L,
                        uid,
                        new DataCallback<List<RemarkEntity>>() {
                            @Override
                            public void onDataReceived(List<RemarkEntity> data) {
                                this.showRemarks(data);
                            }

                            void showRemarks(final List<RemarkEntity> results) {
                                // Skips the update once the fragment is detached, since
                                // getActivity() would then return null.
                                if (isAdded()) {
                                    // The update is posted to the main thread, so the TextView is
                                    // only touched there, whichever thread delivers the callback.
                                    getActivity()
                                            .runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String name = "";
                                                            // A null or empty list clears the remark to ""
                                                            // rather than leaving older text.
                                                            if (!CollectionUtils.isEmpty(results)) {
                                                                name = results.get(0).getRemarkStr();
                                                            }
                                                            remarkView.setText(name);
                                                        }
                                                    });
                                }
                            }

                            @Override
                            public void onException(int errorCode, String errorMsg) {}
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one passed to PersonRemarkActivity.start in onClick, and
        // the edited text comes back in the "remark" extra.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String remark = data.getStringExtra("remark");
            remarkView.setText(remark);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_layout:
                // 11 digits: treated as a mobile number
                if (phone != null && phone.length() == 11) {
                    handlePhoneClick(phone, true);
                } else {
                    handlePhoneClick(phone, false);
                }
                break;
            case R.id.remark_layout:
                {
                    // Passes the remark currently on screen, so the editor starts from that value.
                    PersonRemarkActivity.start(
                            this, 1000, 0L, uid, remarkView.getText().toString());
                }
                break;
        }
    }
}
