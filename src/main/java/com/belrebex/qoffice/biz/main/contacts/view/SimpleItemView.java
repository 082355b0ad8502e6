/*
 * Inflates its layout into itself once, at construction, and looks up each child view then,
 * keeping them in final fields. The getters only hand those views out. The caller fills the texts
 * and icons and shows or hides parts of the row to make it an organization row or a department
 * row; nothing here sets any state on those views.
 */
package com.belrebex.qoffice.biz.main.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

/**
 * One row of the organization list on the contacts tab: an organization (logo, name, status,
 * manage button) or one of its departments (department icon, name, type, group link).
 */
public class SimpleItemView extends FrameLayout {

    private final TextView titleTv;
    private final TextView typeTv;
    private final TextView groupTv;
    private final SimpleDraweeView orgIcon;
    private final ImageView deptIcon;
    private final ImageView statusImg;
    private final View managerBtn;
    private final View line;
    private final View vLine;

    /**
     * The only constructor takes just a Context, so this view is built in code rather than
     * declared in a layout file.
     */
    public SimpleItemView(Context context) {
        super(context);
        // Attaching to this FrameLayout puts the layout's views directly inside it, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_simple_item, this, true);
        titleTv = (TextView) findViewById(R.id.simple_item_title);
        typeTv = (TextView) findViewById(R.id.simple_item_type);
        groupTv = (TextView) findViewById(R.id.simple_item_group);
        orgIcon = (SimpleDraweeView) findViewById(R.id.simple_item_org_icon);
        deptIcon = (ImageView) findViewById(R.id.simple_item_dept_icon);
        statusImg = (ImageView) findViewById(R.id.simple_item_status);
        managerBtn = findViewById(R.id.simple_item_manager);
        line = findViewById(R.id.simple_item_line);
        vLine = findViewById(R.id.simple_item_v_line);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getTypeTv() {
        return typeTv;
    }

    public TextView getGroupTv() {
        return groupTv;
    }

    public SimpleDraweeView getOrgIcon() {
        return orgIcon;
    }

    public ImageView getDeptIcon() {
        return deptIcon;
    }

    public ImageView getStatusImg() {
        return statusImg;
    }

    public View getManagerBtn() {
        return managerBtn;
    }

    public View getLine() {
        return line;
    }

    public View getVLine() {
        return vLine;
    }
}
