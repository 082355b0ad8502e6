/*
 * Binds the sixteen annotated views of SelectAddressActivity using ButterKnife's Unbinder pattern.
 * The constructor looks up each id in the source view and assigns the matching field, and unbind
 * clears them all again. back and title resolve through the imported R class, search_layout
 * through the base one, and the rest through the hbcy one.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private SelectAddressActivity target;

    public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or its view is not of the given
        // class, and the quoted field name goes into that message. A layout change that drops or
        // retypes any of these ids therefore fails here, when the activity is bound.
        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.noAddressCheckFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.no_address_check_fi, "field 'noAddressCheckFi'", FontIcon.class);
        target.noAddressLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.no_address_layout, "field 'noAddressLayout'", RelativeLayout.class);
        target.addressTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.address_tv, "field 'addressTv'", TextView.class);
        // hintTv is the view whose text onCreate replaces with the caller's hint when one is
        // given.
        target.hintTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_search_hint, "field 'hintTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.desc_tv, "field 'descTv'", TextView.class);
        target.addressLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
        target.selectAddress1Tv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_address_1_tv, "field 'selectAddress1Tv'", TextView.class);
        target.selectDesc1Tv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_desc_1_tv, "field 'selectDesc1Tv'", TextView.class);
        target.selectAddress1CheckFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_address_1_check_fi, "field 'selectAddress1CheckFi'", FontIcon.class);
        target.selectAddress1Layout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_address_1_layout, "field 'selectAddress1Layout'", LinearLayout.class);
        target.selectAddress2Tv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_address_2_tv, "field 'selectAddress2Tv'", TextView.class);
        target.selectAddress2CheckFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_address_2_check_fi, "field 'selectAddress2CheckFi'", FontIcon.class);
        target.selectAddress2Layout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_address_2_layout, "field 'selectAddress2Layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectAddressActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views so the hierarchy can be
        // freed; each field assigned in the constructor has a matching line here.
        target.backFi = null;
        target.titleTv = null;
        target.searchLayout = null;
        target.noAddressCheckFi = null;
        target.noAddressLayout = null;
        target.addressTv = null;
        target.hintTv = null;
        target.descTv = null;
        target.addressLayout = null;
        target.selectAddress1Tv = null;
        target.selectDesc1Tv = null;
        target.selectAddress1CheckFi = null;
        target.selectAddress1Layout = null;
        target.selectAddress2Tv = null;
        target.selectAddress2CheckFi = null;
        target.selectAddress2Layout = null;
    }
}
