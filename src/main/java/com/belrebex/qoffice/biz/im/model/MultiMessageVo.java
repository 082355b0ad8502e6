package com.belrebex.qoffice.biz.im.model;

import android.text.TextUtils;

import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A merged chat record (type 31): the messages it holds travel in the extra text as a JSON array,
 * one object a message with its type code, sender, time, text and its own extra payload.
 */
public class MultiMessageVo extends MessageVo {

    public List<MessageVo> list;

    public MultiMessageVo() {
    }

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
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public String getExtraData(boolean isToServer) {
        if (list != null) {
            return getExtraData(list, isToServer);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current list.
        if (!TextUtils.isEmpty(extra)) {
            list = getList(extra);
        }
    }

    /** The messages as the JSON array that a merged record carries. */
    public static String getExtraData(List<MessageVo> messages, boolean isToServer) {
        JsonArray array = new JsonArray();
        if (messages != null) {
            for (MessageVo vo : messages) {
                JsonObject item = new JsonObject();
                item.addProperty("messageId", vo.messageId);
                item.addProperty("type", vo.type);
                item.addProperty("name", vo.name);
                item.addProperty("sendId", vo.sendId);
                item.addProperty("sendTime", vo.sendTime);
                item.addProperty("content", vo.content);
                item.addProperty("extra", vo.getExtraData(isToServer));
                array.add(item);
            }
        }
        return array.toString();
    }

    /** The messages of a merged record's JSON array, each in the class of its type code. */
    public static List<MessageVo> getList(String json) {
        List<MessageVo> messages = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return messages;
        }
        try {
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                MessageVo vo = getMessageVo(item.get("type").getAsInt());
                vo.type = item.get("type").getAsInt();
                vo.messageId = getLong(item, "messageId");
                vo.name = getString(item, "name");
                vo.sendId = getString(item, "sendId");
                vo.sendTime = getLong(item, "sendTime");
                vo.content = getString(item, "content");
                vo.handleExtra(getString(item, "extra"));
                messages.add(vo);
            }
        } catch (RuntimeException e) {
            // a malformed record gives the messages read so far
        }
        return messages;
    }

    private static String getString(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long getLong(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }
}
