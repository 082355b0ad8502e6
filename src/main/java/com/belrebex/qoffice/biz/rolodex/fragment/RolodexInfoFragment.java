package com.belrebex.qoffice.biz.rolodex.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.rolodex.ActCardEditActivity;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * One business card: its name (识别失败 for a card with none) and its items by kind. Edit opens
 * the card editor, save local hands the card to the phone's contacts, share sends it as text.
 */
public class RolodexInfoFragment extends Fragment {

    /**
     * Item kinds as the card content stores them, and the labels shown for them.
     */
    private static final int[] KINDS = {1, 3, 2, 4, 5, 6};
    private static final int[] LABELS = {R.string.work_mobile, R.string.rolodex_office_phone, R.string.email,
            R.string.company, R.string.position, R.string.fax};

    private String cardId;
    private RolodexInfoVo card;
    private TextView nameView;
    private TextView contentView;

    public static RolodexInfoFragment newInstance(String cardId) {
        RolodexInfoFragment fragment = new RolodexInfoFragment();
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rolodex_info, container, false);
        nameView = (TextView) view.findViewById(R.id.rolodex_name);
        contentView = (TextView) view.findViewById(R.id.rolodex_content);
        cardId = getArguments().getString("cardId");
        showCard();
        return view;
    }

    private void showCard() {
        card = CoreManager.getInstance().getRolodexManager().getRolodexInfoVoByCardId(cardId);
        if (card == null) {
            return;
        }
        nameView.setText(RolodexConverter.shownName(getContext(), card.getName()));
        contentView.setText(describe());
    }

    private String describe() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < KINDS.length; i++) {
            for (RolodexItemVo item : card.getListByType(KINDS[i])) {
                text.append(getString(LABELS[i])).append(": ").append(item.getValue()).append('\n');
            }
        }
        return text.toString().trim();
    }

    public void onClick(View v) {
        if (card == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit) {
            // The card screen closes when the editor answers 200 to request 100 (card deleted).
            ActCardEditActivity.startWithId(getActivity(), cardId, 100);
        } else if (id == R.id.savelocal) {
            startActivity(toContactIntent());
        } else if (id == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, card.getName() + "\n" + describe());
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        }
    }

    private Intent toContactIntent() {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());
        ArrayList<ContentValues> rows = new ArrayList<>();
        addRows(rows, 1, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        addRows(rows, 3, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        addRows(rows, 6, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
        addRows(rows, 2, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        List<RolodexItemVo> companies = card.getListByType(4);
        List<RolodexItemVo> positions = card.getListByType(5);
        if (!companies.isEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, companies.get(0).getValue());
        }
        if (!positions.isEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, positions.get(0).getValue());
        }
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
        return intent;
    }

    private void addRows(List<ContentValues> rows, int kind, String mimeType, String valueKey, String typeKey, int type) {
        for (RolodexItemVo item : card.getListByType(kind)) {
            ContentValues row = new ContentValues();
            row.put(ContactsContract.Data.MIMETYPE, mimeType);
            row.put(valueKey, item.getValue());
            row.put(typeKey, type);
            rows.add(row);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK || resultCode == 201) {
            showCard();
        }
    }
}
