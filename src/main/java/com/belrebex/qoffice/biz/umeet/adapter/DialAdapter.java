/*
 * Supplies the cells of a dial-pad grid from a string-array resource read once in the constructor.
 * Each cell shows the array entry at its position, getItem and getNumber both return that entry,
 * and getView reuses cell views by keeping their DialHolder in the view tag.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class DialAdapter extends BaseAdapter {
    private Context context;
    private String[] numbers;


    public DialAdapter(Context context) {
        this.context = context;
        // Needs the context stored first, since loading reads its resources.
        loadNumbers();
    }

    private void loadNumbers() {
        numbers = context.getResources().getStringArray(R.array.dial_numbers);
    }


    @Override
    public int getCount() {
        return numbers.length;
    }

    @Override
    public Object getItem(int position) {
        return getNumber(position);
    }

    public String getNumber(int position) {
        return numbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DialHolder dialHolder;
        // A fresh view gets a holder stored as its tag; a recycled one reads its holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dial, parent, false);
            dialHolder = new DialHolder(convertView);
            convertView.setTag(dialHolder);
        } else {
            dialHolder = (DialHolder) convertView.getTag();
        }

        dialHolder.txtNumber.setText(numbers[position]);
        // The size is set in every branch because a recycled cell may still carry another
        // position's size; positions 9 and 11 get 18 and 20, all others 28.
        if (position == 9) {
            dialHolder.txtNumber.setTextSize(18);
        } else if (position == 11) {
            dialHolder.txtNumber.setTextSize(20);
        } else {
            dialHolder.txtNumber.setTextSize(28);
        }

        return convertView;
    }

    class DialHolder {
        @BindView(R.id.txt_number)
        FontIcon txtNumber;

        DialHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
