/*
 * Carries a chat message whose extra payload is a RedPacketVo. The database and network setters
 * run the base setter and then parse the extra JSON into redPacketVo, and getExtraData serializes
 * it back or defers to the base when nothing was parsed.
 */
package com.belrebex.qoffice.biz.im.model;

import android.text.TextUtils;

import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.protocol.msgstruct.ImMessage;

public class RedpacketMessageVo extends MessageVo {

    public RedPacketVo redPacketVo;

    @Override
    public void setGroupFromDb(GroupMessage groupMessage) {
        super.setGroupFromDb(groupMessage);
        handleExtra(groupMessage.getExtra());
    }

    @Override
    public void setSingleFromDb(SingleMessage singleMessage) {
        super.setSingleFromDb(singleMessage);
        handleExtra(singleMessage.getExtra());
    }

    @Override
    public void handleExtra(String extra) {
        // Empty extra text leaves redPacketVo unchanged, so getExtraData keeps deferring to the
        // base until a payload is parsed.
        if (!TextUtils.isEmpty(extra)) {
            redPacketVo = AppUtils.fromJson2(extra, RedPacketVo.class);
        }
    }

    @Override
    public String getExtraData(boolean isToServer) {
        if (redPacketVo != null) {
            return JsonUtils.toJson(redPacketVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }


}
