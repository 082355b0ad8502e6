package com.belrebex.protocol.activitytype;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ActivityTypeClient extends ServiceClient {
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile ActivityTypeClient uniqInstance = null;

    public static ActivityTypeClient get() {
        if (uniqInstance != null) {
            return uniqInstance;
        }
        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new ActivityTypeClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    public static byte[] __packGetActivityType(long orgId) {
        MessagePacker syncPacker = new MessagePacker();

        byte[] data = new byte[2 + MessagePacker.longSize(orgId)];

        syncPacker.setOutBuffer(data);
        syncPacker.putByte((byte) 1);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(orgId);
        return data;
    }

    public static int __unpackGetActivityType(ResponseNode resp, final ArrayList<ActivityType> results) {
        int result = resp.getRetcode();
        if (0 != result) {
            return result;
        }

        MessagePacker syncPacker = new MessagePacker();
        syncPacker.setInBuffer(resp.getRspdata());

        try {
            //解包数据
            try {
                result = syncPacker.getInt();
            } catch (PackException e) {
                return -90006;
            }

            if (syncPacker.getByte() < 1) {
                throw new PackException('\u0003', "PACK_LENGTH_ERROR");
            }

            if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 4)) {
                throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
            }

            int __results_size = syncPacker.getInt();
            if (__results_size > 10485760 || __results_size < 0) {
                throw new PackException('\u0003', "PACK_LENGTH_ERROR");
            }
            results.ensureCapacity(__results_size);
            for (int __results_i = 0; __results_i < __results_size; ++__results_i) {
                ActivityType results__elem = new ActivityType();
                results__elem.unpackData(syncPacker);
                results.add(results__elem);
            }
            return result;

        } catch (PackException e) {
            return (0 != result) ? result : -90006;
        }
    }

    /**
     * 同步调用
     *
     * @return err code
     */
    public int getActivityType(long orgId, final ArrayList<ActivityType> results) {
        return this.getActivityType(orgId, results, 10000, true);
    }

    public int getActivityType(long orgId, final ArrayList<ActivityType> results, int timeoutMs, boolean encrypt) {
        return __unpackGetActivityType(invoke("ActivityType", "getActivityType", __packGetActivityType(orgId), timeoutMs, encrypt), results);
    }

    /**
     * 异步调用
     *
     * @return bool
     */
    public boolean async_getActivityType(long orgId, final GetActivityTypeCallback callback) {
        return this.async_getActivityType(orgId, callback, 10000, true);
    }

    public boolean async_getActivityType(long orgId, final GetActivityTypeCallback callback, int timeoutMs, boolean encrypt) {
        return asyncCall("ActivityType", "getActivityType", __packGetActivityType(orgId), callback, timeoutMs, encrypt);
    }

    public static byte[] __packCreateActivityType(long orgId, final ActivityType activityType) {
        MessagePacker syncPacker = new MessagePacker();

        byte[] data = new byte[3 + MessagePacker.longSize(orgId) + activityType.size()];

        syncPacker.setOutBuffer(data);
        syncPacker.putByte((byte) 2);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(orgId);
        syncPacker.putByte((byte) 6);
        activityType.packData(syncPacker);
        return data;
    }

    public static int __unpackCreateActivityType(ResponseNode resp, final LongResultListener result) {
        int err_code = resp.getRetcode();
        if (0 != err_code) {
            return err_code;
        }

        MessagePacker syncPacker = new MessagePacker();
        syncPacker.setInBuffer(resp.getRspdata());

        try {
            //解包数据
            try {
                err_code = syncPacker.getInt();
            } catch (PackException e) {
                return -90006;
            }

            if (syncPacker.getByte() < 1) {
                throw new PackException('\u0003', "PACK_LENGTH_ERROR");
            }

            if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 2)) {
                throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
            }

            result.set(syncPacker.getLong());

            return err_code;

        } catch (PackException e) {
            return (0 != err_code) ? err_code : -90006;
        }
    }

    /**
     * 同步调用
     *
     * @return err code
     */
    public int createActivityType(long orgId, final ActivityType activityType, final LongResultListener result) {
        return this.createActivityType(orgId, activityType, result, 10000, true);
    }

    public int createActivityType(long orgId, final ActivityType activityType, final LongResultListener result, int timeoutMs, boolean encrypt) {
        return __unpackCreateActivityType(invoke("ActivityType", "createActivityType", __packCreateActivityType(orgId, activityType), timeoutMs, encrypt), result);
    }

    /**
     * 异步调用
     *
     * @return bool
     */
    public boolean async_createActivityType(long orgId, final ActivityType activityType, final CreateActivityTypeCallback callback) {
        return this.async_createActivityType(orgId, activityType, callback, 10000, true);
    }

    public boolean async_createActivityType(long orgId, final ActivityType activityType, final CreateActivityTypeCallback callback, int timeoutMs, boolean encrypt) {
        return asyncCall("ActivityType", "createActivityType", __packCreateActivityType(orgId, activityType), callback, timeoutMs, encrypt);
    }

    public static byte[] __packAddActivityType(long orgId, long actTypeId, final ActivityType activityType) {
        MessagePacker syncPacker = new MessagePacker();

        byte[] data = new byte[4 + MessagePacker.longSize(orgId) + MessagePacker.longSize(actTypeId) + activityType.size()];

        syncPacker.setOutBuffer(data);
        syncPacker.putByte((byte) 3);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(orgId);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(actTypeId);
        syncPacker.putByte((byte) 6);
        activityType.packData(syncPacker);
        return data;
    }

    public static int __unpackAddActivityType(ResponseNode resp) {
        int result = resp.getRetcode();
        if (0 != result) {
            return result;
        }

        MessagePacker syncPacker = new MessagePacker();
        syncPacker.setInBuffer(resp.getRspdata());

        try {
            //解包数据
            return syncPacker.getInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    /**
     * 同步调用
     *
     * @return err code
     */
    public int addActivityType(long orgId, long actTypeId, final ActivityType activityType) {
        return this.addActivityType(orgId, actTypeId, activityType, 10000, true);
    }

    public int addActivityType(long orgId, long actTypeId, final ActivityType activityType, int timeoutMs, boolean encrypt) {
        return __unpackAddActivityType(invoke("ActivityType", "addActivityType", __packAddActivityType(orgId, actTypeId, activityType), timeoutMs, encrypt));
    }

    /**
     * 异步调用
     *
     * @return bool
     */
    public boolean async_addActivityType(long orgId, long actTypeId, final ActivityType activityType, final AddActivityTypeCallback callback) {
        return this.async_addActivityType(orgId, actTypeId, activityType, callback, 10000, true);
    }

    public boolean async_addActivityType(long orgId, long actTypeId, final ActivityType activityType, final AddActivityTypeCallback callback, int timeoutMs, boolean encrypt) {
        return asyncCall("ActivityType", "addActivityType", __packAddActivityType(orgId, actTypeId, activityType), callback, timeoutMs, encrypt);
    }

    public static byte[] __packDeleteActivityType(long orgId, long actTypeId) {
        MessagePacker syncPacker = new MessagePacker();

        byte[] data = new byte[3 + MessagePacker.longSize(orgId) + MessagePacker.longSize(actTypeId)];

        syncPacker.setOutBuffer(data);
        syncPacker.putByte((byte) 2);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(orgId);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(actTypeId);
        return data;
    }

    public static int __unpackDeleteActivityType(ResponseNode resp) {
        int result = resp.getRetcode();
        if (0 != result) {
            return result;
        }

        MessagePacker syncPacker = new MessagePacker();
        syncPacker.setInBuffer(resp.getRspdata());

        try {
            //解包数据
            return syncPacker.getInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    /**
     * 同步调用
     *
     * @return err code
     */
    public int deleteActivityType(long orgId, long actTypeId) {
        return this.deleteActivityType(orgId, actTypeId, 10000, true);
    }

    public int deleteActivityType(long orgId, long actTypeId, int timeoutMs, boolean encrypt) {
        return __unpackDeleteActivityType(invoke("ActivityType", "deleteActivityType", __packDeleteActivityType(orgId, actTypeId), timeoutMs, encrypt));
    }

    /**
     * 异步调用
     *
     * @return bool
     */
    public boolean async_deleteActivityType(long orgId, long actTypeId, final DeleteActivityTypeCallback callback) {
        return this.async_deleteActivityType(orgId, actTypeId, callback, 10000, true);
    }

    public boolean async_deleteActivityType(long orgId, long actTypeId, final DeleteActivityTypeCallback callback, int timeoutMs, boolean encrypt) {
        return asyncCall("ActivityType", "deleteActivityType", __packDeleteActivityType(orgId, actTypeId), callback, timeoutMs, encrypt);
    }

    public static byte[] __packGetActivitySponsors(long orgId, long actTypeId, int offset, int count) {
        MessagePacker syncPacker = new MessagePacker();

        byte[] data = new byte[5 + MessagePacker.longSize(orgId) + MessagePacker.longSize(actTypeId) + MessagePacker.intSize(offset) + MessagePacker.intSize(count)];

        syncPacker.setOutBuffer(data);
        syncPacker.putByte((byte) 4);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(orgId);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(actTypeId);
        syncPacker.putByte((byte) 2);
        syncPacker.putInt(offset);
        syncPacker.putByte((byte) 2);
        syncPacker.putInt(count);
        return data;
    }

    public static int __unpackGetActivitySponsors(ResponseNode resp, final ArrayList<Sponsor> sponsorList) {
        int result = resp.getRetcode();
        if (0 != result) {
            return result;
        }

        MessagePacker syncPacker = new MessagePacker();
        syncPacker.setInBuffer(resp.getRspdata());

        try {
            //解包数据
            try {
                result = syncPacker.getInt();
            } catch (PackException e) {
                return -90006;
            }

            if (syncPacker.getByte() < 1) {
                throw new PackException('\u0003', "PACK_LENGTH_ERROR");
            }

            if (!MessagePacker.matchType(syncPacker.unpackFieldType().baseType, (byte) 4)) {
                throw new PackException('\u0005', "PACK_TYPEMATCH_ERROR");
            }

            int __sponsorList_size = syncPacker.getInt();
            if (__sponsorList_size > 10485760 || __sponsorList_size < 0) {
                throw new PackException('\u0003', "PACK_LENGTH_ERROR");
            }
            sponsorList.ensureCapacity(__sponsorList_size);
            for (int __sponsorList_i = 0; __sponsorList_i < __sponsorList_size; ++__sponsorList_i) {
                Sponsor sponsorList__elem = new Sponsor();
                sponsorList__elem.unpackData(syncPacker);
                sponsorList.add(sponsorList__elem);
            }
            return result;

        } catch (PackException e) {
            return (0 != result) ? result : -90006;
        }
    }

    /**
     * 同步调用
     *
     * @return err code
     */
    public int getActivitySponsors(long orgId, long actTypeId, int offset, int count, final ArrayList<Sponsor> sponsorList) {
        return this.getActivitySponsors(orgId, actTypeId, offset, count, sponsorList, 10000, true);
    }

    public int getActivitySponsors(long orgId, long actTypeId, int offset, int count, final ArrayList<Sponsor> sponsorList, int timeoutMs, boolean encrypt) {
        return __unpackGetActivitySponsors(invoke("ActivityType", "getActivitySponsors", __packGetActivitySponsors(orgId, actTypeId, offset, count), timeoutMs, encrypt),sponsorList);
    }

    /**
     * 异步调用
     *
     * @return bool
     */
    public boolean async_getActivitySponsors(long orgId, long actTypeId, int offset, int count, final GetActivitySponsorsCallback callback) {
        return this.async_getActivitySponsors(orgId, actTypeId, offset, count, callback, 10000, true);
    }

    public boolean async_getActivitySponsors(long orgId, long actTypeId, int offset, int count, final GetActivitySponsorsCallback callback, int timeoutMs, boolean encrypt) {
        return asyncCall("ActivityType", "getActivitySponsors", __packGetActivitySponsors(orgId, actTypeId, offset, count), callback, timeoutMs, encrypt);
    }

    public static byte[] __packModifyActivitySponsors(long orgId, long actTypeId, final ArrayList<Sponsor> needPushAdmin, final ArrayList<Sponsor> needRemoveAdmin) {
        MessagePacker syncPacker = new MessagePacker();

        int dataSize = 7 + MessagePacker.longSize(orgId) + MessagePacker.longSize(actTypeId);
        if (null == needPushAdmin) {
            dataSize += 1;
        } else {
            dataSize += MessagePacker.intSize(needPushAdmin.size());
            for (int needPushAdmin_col = 0; needPushAdmin_col < needPushAdmin.size(); ++needPushAdmin_col) {
                dataSize += needPushAdmin.get(needPushAdmin_col).size();
            }
        }

        if (null == needRemoveAdmin) {
            dataSize += 1;
        } else {
            dataSize += MessagePacker.intSize(needRemoveAdmin.size());
            for (int needRemoveAdmin_col = 0; needRemoveAdmin_col < needRemoveAdmin.size(); ++needRemoveAdmin_col) {
                dataSize += needRemoveAdmin.get(needRemoveAdmin_col).size();
            }
        }
        byte[] data = new byte[dataSize];

        syncPacker.setOutBuffer(data);
        syncPacker.putByte((byte) 4);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(orgId);
        syncPacker.putByte((byte) 2);
        syncPacker.putLong(actTypeId);
        syncPacker.putByte((byte) 4);
        syncPacker.putByte((byte) 6);
        if (null == needPushAdmin) {
            syncPacker.putByte((byte) 0);
        } else {
            syncPacker.putInt(needPushAdmin.size());
            for (int needPushAdmin_col = 0; needPushAdmin_col < needPushAdmin.size(); ++needPushAdmin_col) {
                needPushAdmin.get(needPushAdmin_col).packData(syncPacker);
            }
        }
        syncPacker.putByte((byte) 4);
        syncPacker.putByte((byte) 6);
        if (null == needRemoveAdmin) {
            syncPacker.putByte((byte) 0);
        } else {
            syncPacker.putInt(needRemoveAdmin.size());
            for (int needRemoveAdmin_col = 0; needRemoveAdmin_col < needRemoveAdmin.size(); ++needRemoveAdmin_col) {
                needRemoveAdmin.get(needRemoveAdmin_col).packData(syncPacker);
            }
        }
        return data;
    }

    public static int __unpackModifyActivitySponsors(ResponseNode resp) {
        int result = resp.getRetcode();
        if (0 != result) {
            return result;
        }

        MessagePacker syncPacker = new MessagePacker();
        syncPacker.setInBuffer(resp.getRspdata());

        try {
            //解包数据
            return syncPacker.getInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    /**
     * 同步调用
     *
     * @return err code
     */
    public int modifyActivitySponsors(long orgId, long actTypeId, final ArrayList<Sponsor> needPushAdmin, final ArrayList<Sponsor> needRemoveAdmin) {
        return this.modifyActivitySponsors(orgId, actTypeId, needPushAdmin, needRemoveAdmin, 10000, true);
    }

    public int modifyActivitySponsors(long orgId, long actTypeId, final ArrayList<Sponsor> needPushAdmin, final ArrayList<Sponsor> needRemoveAdmin, int timeoutMs, boolean encrypt) {
        return __unpackModifyActivitySponsors(invoke("ActivityType", "modifyActivitySponsors", __packModifyActivitySponsors(orgId, actTypeId, needPushAdmin, needRemoveAdmin), timeoutMs, encrypt));
    }

    /**
     * 异步调用
     *
     * @return bool
     */
    public boolean async_modifyActivitySponsors(long orgId, long actTypeId, final ArrayList<Sponsor> needPushAdmin, final ArrayList<Sponsor> needRemoveAdmin, final ModifyActivitySponsorsCallback callback) {
        return this.async_modifyActivitySponsors(orgId, actTypeId, needPushAdmin, needRemoveAdmin, callback, 10000, true);
    }

    public boolean async_modifyActivitySponsors(long orgId, long actTypeId, final ArrayList<Sponsor> needPushAdmin, final ArrayList<Sponsor> needRemoveAdmin, final ModifyActivitySponsorsCallback callback, int timeoutMs, boolean encrypt) {
        return asyncCall("ActivityType", "modifyActivitySponsors", __packModifyActivitySponsors(orgId, actTypeId, needPushAdmin, needRemoveAdmin), callback, timeoutMs, encrypt);
    }

}
