package com.belrebex.qoffice.biz.persondetail.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the fragments that PersonDetailActivity shows: the phone actions they share.
 * A phone of 11 digits counts as a mobile, which offers the business call.
 */
public class BasePersonDetailFragment extends Fragment {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * For the call and message icons of a phone row; each carries its number as its tag.
     */
    protected View.OnClickListener phoneIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = (String) v.getTag();
            if (v.getId() == R.id.img_msn) {
                AvatarHelper.callMobile(getActivity(), phone);
            } else {
                AvatarHelper.showSmsOptions(getActivity(), "", phone, getPersonName(), "");
            }
        }
    };

    protected void callPhone(String phone, boolean useDialer) {
        AppHelper.callNumberWithFlag(getActivity(), phone, useDialer);
    }

    protected void showCallOptions(String phone, boolean isFriend, boolean isMobile) {
        CallDialogs.showCallDialog(getActivity(), phone, isMobile, isFriend, getPersonName(), "");
    }

    protected void showPhoneActions(String phone, boolean isFriend, boolean isMobile) {
        showCallOptions(phone, isFriend, isMobile);
    }

    protected void handlePhoneClick(String phone, boolean isMobile) {
        showCallOptions(phone, true, isMobile);
    }

    private String getPersonName() {
        return getActivity() instanceof PersonDetailActivity ? ((PersonDetailActivity) getActivity()).getName() : "";
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }
}
