package com.belrebex.protocol.cardcenter;

import com.belrebex.pedometer.protocol.Result;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the CardCenterService service: the reply unpacking that its callbacks use, filling the holders,
 * lists and structs they hand in.
 */
public class CardCenterServiceClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static CardCenterServiceClient uniqInstance = null;

    public static CardCenterServiceClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new CardCenterServiceClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddWorkcard(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetRoles(ResponseNode rsp, Result orgResult, TreeMap<String, ArrayList<Long>> rolesMap) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            orgResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int rolesMapSize = packer.getInt();
            if (rolesMapSize > 10485760 || rolesMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < rolesMapSize; i++) {
                String key = packer.getString();
                int n = packer.getInt();
                ArrayList<Long> value = new ArrayList<Long>(n);
                for (int j = 0; j < n; j++) {
                    value.add(packer.getLong());
                }
                rolesMap.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardDetailList(ResponseNode rsp, Result cardResult, WorkATO workCard) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            cardResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardDetailListEdu(ResponseNode rsp, Result cardResult, WorkATO workCard) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            cardResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardList(ResponseNode rsp, Result cardResult, ArrayList<CardATO> cardList) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            cardResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardListEdu(ResponseNode rsp, Result cardResult, ArrayList<CardATO> cardList) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            cardResult.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardScenes(ResponseNode rsp, ArrayList<CardATO> cardList) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsAdmin(ResponseNode rsp, ArrayList<CardATO> cardList) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsToEdit(ResponseNode rsp, ArrayList<CardATO> cardList) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                CardATO item = new CardATO();
                item.unpackData(packer);
                cardList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsUser(ResponseNode rsp, WorkATO workCard) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsUserEdu(ResponseNode rsp, WorkATO workCard) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsUserEduV623(ResponseNode rsp, WorkATO workCard) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetWorkCardsUserV623(ResponseNode rsp, WorkATO workCard) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            workCard.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }
}
