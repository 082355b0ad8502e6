/*
 * Lists the entries of one public service in a ListView with the built-in two-line row: the
 * sub-service name on top and its phone number below. The caller's list is read directly. A null
 * list means no rows, and item ids are the entries' own ids.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.model.ServiceVO;

import java.util.List;

/**
 * The numbers of one public service: the sub-service and its phone number.
 */
public class SubServiceAdapter extends BaseAdapter {

    private final Context context;
    private final List<ServiceVO> services;

    public SubServiceAdapter(Context context, List<ServiceVO> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the ListView never asks getItem for a row of a
        // missing list.
        return services == null ? 0 : services.size();
    }

    @Override
    public ServiceVO getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entry rather than the position, so it stays tied to the same
        // sub-service.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds both text views, so only their texts are replaced below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ServiceVO vo = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(vo.subService);
        ((TextView) view.findViewById(android.R.id.text2)).setText(vo.phone);
        return view;
    }
}
