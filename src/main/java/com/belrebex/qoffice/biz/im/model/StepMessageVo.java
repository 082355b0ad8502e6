/*
 * Carries a chat message whose extra payload is a StepVo. The payload is parsed from the extra
 * JSON after the base database or network setter runs, and getExtraData turns it back into JSON
 * with AppUtils.toJson2. The parcel holds the StepVo directly after the base fields, with no
 * presence flag.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.protocol.msgstruct.ImMessage;

public class StepMessageVo extends MessageVo {

    public StepVo mStepVo;

    public StepMessageVo() {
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
        if (mStepVo != null) {
            return AppUtils.toJson2(mStepVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }



    @Override
    public void handleExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            // Empty extra leaves mStepVo unchanged, so it stays null for a message that never
            // carried step data.
            mStepVo = AppUtils.fromJson2(extra, StepVo.class);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public static final Parcelable.Creator<StepMessageVo> CREATOR = new Parcelable.Creator<StepMessageVo>() {
        @Override
        public StepMessageVo createFromParcel(Parcel source) {
            return new StepMessageVo(source);
        }


        @Override
        public StepMessageVo[] newArray(int size) {
            return new StepMessageVo[size];
        }
    };


    public StepMessageVo(Parcel in) {
        super(in);
        // A StepVo is always read here because writeToParcel writes one with no flag, so the field
        // is never null after unparcelling.
        mStepVo = new StepVo(in);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // mStepVo must be non-null when parcelling, since it is dereferenced without a check.
        mStepVo.writeToParcel(dest, flags);
    }
}
