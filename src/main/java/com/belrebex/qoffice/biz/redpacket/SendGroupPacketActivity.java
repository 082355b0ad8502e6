/*
 * Lets a user send a red packet to one group. Tabs sit over pages from SendGroupPacketAdapter,
 * built for the group id in the launch intent. Each page reports a finished packet through submit,
 * which passes it to the base class's sendPacket. Callers start this screen for a result and get
 * packetId back once payment succeeds.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.biz.redpacket.adapter.SendGroupPacketAdapter;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketCreatePresenter;
import com.belrebex.qoffice.biz.redpacket.fragment.PacketBaseFragment;

public class SendGroupPacketActivity extends SendBasePacketActivity implements PacketBaseFragment.PacketSubmitListener {

    @BindView(R.id.tab_layout)
    TabLayout               mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager               mViewPager;
    SendGroupPacketAdapter packetAdapter;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Started for a result, so the caller receives the packet id the base class sets after
     * payment.
     */
    public static void start(Activity context, long groupId, int requestCode) {
        Intent intent = new Intent(context, SendGroupPacketActivity.class);

        intent.putExtra("groupId", groupId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public RedPacketCreatePresenter newPresenter() {
        return new RedPacketCreatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Keeps up to three pages on each side of the current one alive, so input on a page
        // survives switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        packetAdapter = new SendGroupPacketAdapter(getSupportFragmentManager(),
                getIntent().getLongExtra("groupId", 0L), this);
        mViewPager.setAdapter(packetAdapter);
    }

    @Override
    public void submit(RedPacketCreation redPacket) {
        sendPacket(redPacket);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_send_group_packet;
    }
}
