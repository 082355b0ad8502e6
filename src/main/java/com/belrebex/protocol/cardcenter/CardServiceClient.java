/*
 * Unpacks CardService replies into lists and Result structs supplied by the caller, and hands out
 * one lazily created shared instance. Each unpack method reads the same layout: a transport
 * retcode on the ResponseNode, then the service retcode as the first packed int, then typed fields
 * strictly in order. Because those reads share one packer cursor, the order of the reads is part
 * of the format. The methods only append to the lists they are given.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.pedometer.protocol.Result;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the CardService service: the reply unpacking that its callbacks use, filling the holders,
 * lists and structs they hand in.
 */
public class CardServiceClient extends ServiceClient {

    /**
     * Taken only while uniqInstance may still be null, so later calls to get() never lock.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Declared volatile so a thread that reads it outside the lock in get() sees a fully
     * constructed instance.
     */
    private static volatile CardServiceClient uniqInstance = null;

    /**
     * Double-checked: the unlocked read covers the common case, and the null test repeated under
     * the lock stops two racing first callers from each creating an instance.
     */
    public static CardServiceClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new CardServiceClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetHideCardList(ResponseNode rsp, ArrayList<HideCardATO> hideCardList, Result hideResult) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // From here on, retcode holds the service's own result rather than the transport code,
            // which was zero.
            retcode = packer.getInt();
        } catch (PackException e) {
            // If even this int cannot be read, there is no service result to prefer, so the unpack
            // error is returned directly.
            return -90006;
        }
        try {
            // Requires at least two fields, the list and then the result struct. A reply that
            // carries only the list fails here and returns -90006 when the service reported 0.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int hideCardListSize = packer.getInt();
            // Caps the element count at 10485760 (10 × 1024 × 1024) and rejects negative values,
            // so a corrupt length cannot drive a huge or meaningless loop.
            if (hideCardListSize > 10485760 || hideCardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each element unpacks itself from the shared packer and advances the cursor. If one
            // element fails partway through the list, the items already added stay in
            // hideCardList.
            for (int i = 0; i < hideCardListSize; i++) {
                HideCardATO item = new HideCardATO();
                item.unpackData(packer);
                hideCardList.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hideResult.unpackData(packer);
        } catch (PackException e) {
            // A non-zero service result takes priority over the parse failure. A reply with result
            // 7 and a bad list tag returns 7, while one with result 0 returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgCards(ResponseNode rsp, ArrayList<HideCardATO> cardList) {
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
            // Uses the layout of __unpackGetHideCardList without the trailing result struct, so a
            // single field is enough.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int cardListSize = packer.getInt();
            if (cardListSize > 10485760 || cardListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < cardListSize; i++) {
                HideCardATO item = new HideCardATO();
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
    public static int __unpackGetShowCardListByOrg(ResponseNode rsp, ArrayList<CardATO> cardList, Result hideResult) {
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
            // Reads CardATO elements rather than HideCardATO, but the field count, tags and bounds
            // match __unpackGetHideCardList.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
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
            // Tag 6 must come before the result struct, and it is checked only after every list
            // element has been read.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hideResult.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }
}
