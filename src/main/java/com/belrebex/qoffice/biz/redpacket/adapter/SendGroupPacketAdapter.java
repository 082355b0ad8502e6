/*
 * Supplies the three pages of the group red-packet sender in a ViewPager. Page 0 is the lucky
 * packet, page 1 the belong packet and page 2 the address packet. Each fragment is built with the
 * same group id and submit listener, and getPageTitle returns titles in the same order.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.redpacket.fragment.AddressPacketFragment;
import com.belrebex.qoffice.biz.redpacket.fragment.BelongPacketFragment;
import com.belrebex.qoffice.biz.redpacket.fragment.LuckyPacketFragment;
import com.belrebex.qoffice.biz.redpacket.fragment.PacketBaseFragment;

public class SendGroupPacketAdapter extends FragmentStatePagerAdapter {

    private long groupId;
    private PacketBaseFragment.PacketSubmitListener listener;

    public SendGroupPacketAdapter(FragmentManager fm, long groupId, PacketBaseFragment.PacketSubmitListener listener) {
        super(fm);
        this.groupId = groupId;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        // Position 0, and any position other than 1 or 2, falls to the lucky-packet fragment.
        switch (position) {
            case 1:
                fragment = BelongPacketFragment.newInstance(groupId,listener);
                break;

            case 2:
                fragment = AddressPacketFragment.newInstance(groupId, listener);
                break;

            default:
                fragment = LuckyPacketFragment.newInstance(groupId,listener);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must agree with the three cases handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return AppContext.getInstance().getString(R.string.luchy_packet);
            case 1:
                return AppContext.getInstance().getString(R.string.belong_packet);
            case 2:
                return AppContext.getInstance().getString(R.string.address_packet);
        }
        // Positions outside 0 to 2 get the lucky-packet title, which matches getItem's default
        // page.
        return AppContext.getInstance().getString(R.string.luchy_packet);
    }
}
