/*
 * Builds the contact card as a vertical list of rows. newInstance stores the contact as a
 * Serializable under "contact", and onCreateView reads it back and adds rows through
 * MyselfFragment.addRow, which drops empty values. Each phone row gets a tap listener that calls
 * showCallOptions, inherited from BasePersonDetailFragment.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;

/**
 * A contact from the cloud address book: company, job title, location, and each phone and mail
 * address; a tap on a phone offers the call options.
 */
public class CloudContactFragment extends BasePersonDetailFragment {

    public static CloudContactFragment newInstance(CloudContactVo contact) {
        CloudContactFragment f = new CloudContactFragment();
        Bundle args = new Bundle();
        args.putSerializable("contact", contact);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CloudContactVo contact = (CloudContactVo) getArguments().getSerializable("contact");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        MyselfFragment.addRow(inflater, layout, R.string.company, contact.companyname);
        MyselfFragment.addRow(inflater, layout, R.string.position, contact.jobtitle);
        MyselfFragment.addRow(inflater, layout, R.string.address, contact.location);
        if (contact.phonesary != null) {
            for (final String phone : contact.phonesary) {
                // Empty numbers are skipped here, not just in addRow, because addRow would then
                // add no row and the listener below would land on the previous row instead.
                if (phone == null || phone.isEmpty()) {
                    continue;
                }
                MyselfFragment.addRow(inflater, layout, R.string.work_mobile, phone);
                // The row just added is the last child, so the listener goes on it; the last
                // argument is true only for an 11-character number.
                layout.getChildAt(layout.getChildCount() - 1)
                        .setOnClickListener(v -> showCallOptions(phone, false, phone.length() == 11));
            }
        }
        if (contact.emailsaddress != null) {
            for (String mail : contact.emailsaddress) {
                MyselfFragment.addRow(inflater, layout, R.string.email, mail);
            }
        }
        return layout;
    }
}
