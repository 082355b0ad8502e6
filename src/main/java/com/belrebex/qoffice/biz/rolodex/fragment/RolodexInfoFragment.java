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

import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.rolodex.ActCardEditActivity;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One business card: its name (识别失败 for a card with none) and its items by their keys. Edit opens
 * the card editor, save local hands the card to the phone's contacts, share sends it as text.
 */
public class RolodexInfoFragment extends Fragment {

    /**
     * The phone types of the card editor's phone keys (phone_key: personPhone, workPhone,
     * homePhone, workFax, homeFax).
     */
    private static final int[] PHONE_TYPES = {ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK, ContactsContract.CommonDataKinds.Phone.TYPE_HOME,
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME};

    private String cardId;
    private RolodexInfoVo card;
    private boolean mine;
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

    /**
     * The phone's own card, else one it does not hold (a card received in a chat) as the card
     * server gives it; that one is not the user's to edit.
     */
    private void showCard() {
        RolodexInfoVo stored = CoreManager.getInstance().getRolodexManager().getRolodexInfoVoByCardId(cardId);
        if (stored == null) {
            DataRegistry.getInstance().getRolodexRepository().getRolodexInfo(cardId).subscribe(vo -> show(vo, false),
                    e -> ErrorHandlers.handleGeneralError(e, (code, msg) -> ToastUtils.show(getContext(), msg)));
            return;
        }
        show(stored, true);
    }

    private void show(RolodexInfoVo vo, boolean mine) {
        card = vo;
        this.mine = mine;
        nameView.setText(RolodexConverter.shownName(getContext(), card.getName()));
        contentView.setText(describe());
    }

    /**
     * Each item of the card editor's groups (stored under their index + 1: phones, mails, the
     * company group, addresses, web sites, social accounts) by the label of its key, as the editor
     * shows it; an item whose key has none by its group's name.
     */
    private String describe() {
        List<String> keys = Arrays.asList(getResources().getStringArray(R.array.rolodex_info_key));
        String[] labels = getResources().getStringArray(R.array.rolodex_info_values);
        String[] groups = getResources().getStringArray(R.array.input_item);
        StringBuilder text = new StringBuilder();
        for (int kind = 1; kind <= groups.length; kind++) {
            for (RolodexItemVo item : card.getListByType(kind)) {
                int at = keys.indexOf(item.getKey());
                text.append(at < 0 ? groups[kind - 1] : labels[at]).append(": ").append(item.getValue()).append('\n');
            }
        }
        return text.toString().trim();
    }

    public void onClick(View v) {
        if (card == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit && mine) {
            // The card screen closes when the editor answers 200 to request 100 (card deleted).
            ActCardEditActivity.startWithId(getActivity(), cardId, 100);
        } else if (id == R.id.savelocal) {
            startActivity(toContactIntent());
        } else if (id == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, RolodexConverter.shownName(getContext(), card.getName()) + "\n" + describe());
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        }
    }

    /**
     * The phones by their keys, the mails as work mails, the first org item as the company and the
     * first title item as the job title.
     */
    private Intent toContactIntent() {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());
        ArrayList<ContentValues> rows = new ArrayList<>();
        List<String> phoneKeys = Arrays.asList(getResources().getStringArray(R.array.phone_key));
        for (RolodexItemVo item : card.getListByType(1)) {
            int at = phoneKeys.indexOf(item.getKey());
            addRow(rows, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER, item.getValue(),
                    ContactsContract.CommonDataKinds.Phone.TYPE, at < 0 ? ContactsContract.CommonDataKinds.Phone.TYPE_OTHER : PHONE_TYPES[at]);
        }
        for (RolodexItemVo item : card.getListByType(2)) {
            addRow(rows, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS, item.getValue(),
                    ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        }
        String company = RolodexConverter.firstValue(card.getContent(), 3, "org");
        String title = RolodexConverter.firstValue(card.getContent(), 3, "title");
        if (company != null) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        }
        if (title != null) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
        }
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
        return intent;
    }

    private void addRow(List<ContentValues> rows, String mimeType, String valueKey, String value, String typeKey, int type) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, mimeType);
        row.put(valueKey, value);
        row.put(typeKey, type);
        rows.add(row);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK || resultCode == 201) {
            showCard();
        }
    }
}
