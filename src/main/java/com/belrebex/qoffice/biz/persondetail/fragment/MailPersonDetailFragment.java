/*
 * Shows one mail row. newInstance puts the address under "mail" in the arguments, and onCreateView
 * reads it back, passing an empty string as the first argument of AvatarHelper.showEmailOptions.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.persondetail.call.AvatarHelper;

/**
 * A person known only by a mail address: one row with the address, whose tap offers to write
 * to it or copy it.
 */
public class MailPersonDetailFragment extends BasePersonDetailFragment {

    public static MailPersonDetailFragment newInstance(String mailAddress) {
        MailPersonDetailFragment f = new MailPersonDetailFragment();
        Bundle args = new Bundle();
        args.putString("mail", mailAddress);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String mail = getArguments().getString("mail");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        MyselfFragment.addRow(inflater, layout, R.string.email, mail);
        // The listener sits on the whole layout, not on the row, so a tap anywhere on the card
        // opens the options; when the address is empty addRow adds no row, yet the layout still
        // listens.
        layout.setOnClickListener(v -> AvatarHelper.showEmailOptions(getActivity(), "", mail));
        return layout;
    }
}
