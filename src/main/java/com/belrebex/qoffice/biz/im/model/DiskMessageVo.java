/*
 * Carries a cloud disk file chat message with a DiskVo as its payload. When the message loads from
 * the database or the network, the DiskVo is parsed from the extra JSON once the base MessageVo
 * has read its fields, and getExtraData writes it back as JSON. Parcels work differently: DiskVo
 * is itself Parcelable, so it is written and read as a parcelable rather than as a JSON string.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.protocol.msgstruct.ImMessage;

/**
 * Cloud disk file chat message (types 5, 37 and 43). The DiskVo is JSON in the extra text.
 */
public class DiskMessageVo extends MessageVo {

    public DiskVo disk;

    public DiskMessageVo() {
    }

    public DiskVo getDisk() {
        return disk;
    }

    /**
     * Setting disk replaces the payload that the next getExtraData and writeToParcel calls use.
     */
    public void setDisk(DiskVo disk) {
        this.disk = disk;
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
    public String getExtraData(boolean isToServer) {
        if (disk != null) {
            return JsonUtils.toJson(disk);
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

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current disk.
        if (!TextUtils.isEmpty(extra)) {
            disk = AppUtils.fromJson2(extra, DiskVo.class);
        }
    }

    public static final Parcelable.Creator<DiskMessageVo> CREATOR = new Parcelable.Creator<DiskMessageVo>() {
        @Override
        public DiskMessageVo createFromParcel(Parcel source) {
            return new DiskMessageVo(source);
        }

        @Override
        public DiskMessageVo[] newArray(int size) {
            return new DiskMessageVo[size];
        }
    };

    public DiskMessageVo(Parcel in) {
        super(in);
        // DiskVo's class loader is passed so that the parcel can rebuild it; a null written by
        // writeParcelable reads back as null.
        disk = in.readParcelable(DiskVo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay after super.writeToParcel to match the read order in the Parcel
        // constructor.
        dest.writeParcelable(disk, flags);
    }
}
