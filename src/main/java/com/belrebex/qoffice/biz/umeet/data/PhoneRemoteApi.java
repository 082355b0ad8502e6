package com.belrebex.qoffice.biz.umeet.data;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机独立入会接口
 */
public interface PhoneRemoteApi {
    /**
     * 清除资源
     */
    void clear();

    /**
     * 申请用户状态
     */
    void requestUserStatus(String confKey, DataCallback<Integer> callback);

    /**
     * 申请会议信息
     */
    void requestMeetingInfo(long type, String confKey, DataCallback callback);

    /**
     * 会议信息更新
     */
    void requestMeetingUpdate(long type, String confKey, String tel, String extra, DataCallback<String> callback);

    /**
     * 会议信息同步
     */
    void requestMeetingSync(long type, String confKey, ArrayList<String> tels, ArrayList<String> mts, DataCallback<ArrayList<String>> callback);

    /**
     * 会议成员同步
     */
    void requestMemberSync(long type, String confKey, ArrayList<String> tels, ArrayList<String> mts, DataCallback<ArrayList<String>> callback);

    /**
     * 会议成员增加
     */
    void requestMemberAdd(long type, String confKey, ArrayList<PhoneMemberVo> members, DataCallback<List<PhoneMemberVo>> callback);

    /**
     * 会议成员列表
     */
    void requestMemberList(long type, int all, List<PhoneMemberVo> members, DataCallback<Pair2<String, List<PhoneMemberVo>>> callback);


    /**
     * 会议成员备注
     */
    void requestMemberNote(long type, String tel, String name, String confKey, DataCallback<Void> callback);

    /**
     * 会议成员更新
     */
    void requestMemberUpdate(long type, String confKey, String tel, int on, String member, DataCallback<Void> callback);

    /**
     * 会议成员移除
     */
    void requestMemberRemoval(long type, String confKey, DataCallback<Void> callback);
}
