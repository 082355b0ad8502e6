/*
 * Converts trail records between the app models (TrailRecord, TrailReceivedRecord), the database
 * entity TrailRecordEntity and the protocol type ContrailInfo, and builds day-grouped list rows
 * from them. MapStruct implements the abstract voToDb and dbToVo, using the JSON helper methods
 * declared here to turn locations, path points, tags and uid lists into strings and back. Server
 * data flows through aceToVo or receivedAceToVo and is wrapped with its end flag by
 * acesToOriginalVos and acesToVos. dbToAce goes the other way and fills org and user from the
 * current session.
 */
package com.belrebex.qoffice.biz.trail.model;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.db.entity.TrailRecordEntity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailInfoList;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper
public abstract class TrailMapper {

    /**
     * Mappers.getMapper returns MapStruct's implementation of this abstract class, which supplies
     * voToDb and dbToVo.
     */
    public static TrailMapper INSTANCE = Mappers.getMapper(TrailMapper.class);

    public AMapLocation jsonToLocation(String url) {
        return TrailLocationUtil.decodeLocation(url);
    }
    public List<AMapLocation> jsonToLocations(String json) {
        return TrailLocationUtil.decodeLocations(json);
    }

    public String tagsToJson(List<TimedAddress> timedAddressList){
        return AppUtils.toJson2(timedAddressList);
    }

    public List<TimedAddress> jsonToTimedAddress(String json){
        return AppUtils.fromJsonType(json, new TypeToken<List<TimedAddress>>() {});
    }

    public String locationToJson(AMapLocation location) {
        return TrailLocationUtil.encodeLocationWithAddress(location);
    }
    public String locationsToJson(List<AMapLocation> locations) {
        return TrailLocationUtil.encodeLocations(locations);
    }

    public String ListStringToString(List<String> uids){
        String result = null;
        result = AppUtils.toJson2(uids);
        return result;
    }

    public List<String> jsonToListString(String json){
        return AppUtils.fromJsonType(json, new TypeToken<List<String>>() {});
    }

    @Mapping(source = "startPoint", target = "startPoint")
    @Mapping(source = "endPoint", target = "endPoint")
    @Mapping(source = "pathPoints", target = "recordPath")
    @Mapping(source = "contrailTag", target = "contrailTag")
    @Mapping(source = "uids", target = "shareUids")
    @Mapping(target = "recordId", ignore = true)
    public abstract TrailRecordEntity voToDb(TrailRecord vo);

    /**
     * A null input yields an empty list rather than null.
     */
    public List<TrailRecordEntity> vosToDbs(List<TrailRecord> trailRecords) {
        List<TrailRecordEntity> entities = new ArrayList<>();
        if (trailRecords != null) {
            for (TrailRecord record : trailRecords) {
                entities.add(voToDb(record));
            }
        }
        return entities;
    }

    public List<TrailRecord> dbsToVos(List<TrailRecordEntity> db) {
        List<TrailRecord> records = new ArrayList<>();
        // Unlike vosToDbs there is no null check here, so db must be non-null.
        for (TrailRecordEntity entity : db) {
            records.add(dbToVo(entity));
        }
        return records;
    }

    @Mapping(source = "startTime", target = "startTime")
    @Mapping(source = "endTime", target = "endTime")
    @Mapping(source = "startPoint", target = "startPoint")
    @Mapping(source = "endPoint", target = "endPoint")
    @Mapping(source = "contrailTag", target = "contrailTag")
    @Mapping(source = "shareUids", target = "uids")
    public abstract TrailRecord dbToVo(TrailRecordEntity db);

    public List<TrailRecord> aceToTrailRecordVo(List<ContrailInfo> trails) {
        List<TrailRecord> records = new ArrayList<>();
        if (trails != null) {
            for (ContrailInfo contrailInfo : trails) {
                records.add(aceToVo(contrailInfo));
            }
        }
        return records;
    }

    public  List<RecordListVo> trailRecordsToListVo(List<TrailRecord> trailRecords) {
        List<RecordListVo> recordListVos = new ArrayList<>();
        // lastStartTime starts at 0, so the first record always gets a header unless its day start
        // is exactly 0.
        long lastStartTime = 0;

        for (TrailRecord record : trailRecords) {
            long date = DateUtils.getDayStartMillis(record.getStartTime());
            // Only consecutive records are grouped. Days A, A, B give [header A, A1, A2, header B,
            // B1], while A, B, A give two A headers, so input must come ordered by day to get one
            // header per day.
            if (date != lastStartTime) {
                recordListVos.add(new RecordListVo(TimeUtils.formatDate(date)));
                lastStartTime = date;
            }
            recordListVos.add(new RecordListVo(record));
        }
        return recordListVos;
    }

    public ContrailInfo dbToAce(TrailRecordEntity db) {
        ContrailInfo contrailInfo = new ContrailInfo();
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String uid = UserSession.instance().getUid();
        // contrailId is set only for a non-null, non-zero record id; otherwise it keeps the
        // ContrailInfo default.
        if(db.getRecordId()!=null&&db.getRecordId()!=0){
            contrailInfo.setContrailId(db.getRecordId());
        }
        contrailInfo.setOrgId(orgId);
        contrailInfo.setUid(uid);
        contrailInfo.setUserName(UserSession.instance().getUserName());
        contrailInfo.setBeginTime(db.getStartTime());
        contrailInfo.setEndTime(db.getEndTime());
        // The start point is decoded with no null check, so it must decode to a location. The end
        // point may fail to decode, and then endLocation is left unset.
        contrailInfo.setBeginLocation(TrailLocationUtil.decodeLocation(db.getStartPoint()).getAddress());
        AMapLocation aMapLocation =TrailLocationUtil.decodeLocation(db.getEndPoint());
        if(aMapLocation !=null){
            contrailInfo.setEndLocation(aMapLocation.getAddress());
        }
        contrailInfo.setKilometre(db.getDistance());
        contrailInfo.setContrails(db.getRecordPath());
        contrailInfo.setEndStatus(db.getCloseType());
        contrailInfo.setContrailTag(db.getContrailTag());
        // shareUids is stored as a JSON string array and parsed back into a list here.
        contrailInfo.setShareUids(AppUtils.fromJsonType(db.getShareUids(), new TypeToken<ArrayList<String>>() {}));
        return contrailInfo;
    }

    public TrailRecord aceToVo(ContrailInfo contrailInfo) {
        TrailRecord trailRecord = new TrailRecord();
        trailRecord.setRecordId(contrailInfo.getContrailId());
        trailRecord.setStartTime(contrailInfo.getBeginTime());
        trailRecord.setEndTime(contrailInfo.getEndTime());
        List<AMapLocation> list = TrailLocationUtil.decodeLocations(contrailInfo.getContrails());
        trailRecord.setPathPoints(list);
        AMapLocation start;
        AMapLocation end;
        // An empty path gives blank start and end locations.
        if (CollectionUtils.isEmpty(list)) {
            start = new AMapLocation("");
            end = new AMapLocation("");
        } else {
            start = list.get(0);
            // With a single point, end is a new location that copies start's coordinates rather
            // than reusing the same object; otherwise setting the end address below would
            // overwrite the start address.
            if (list.size() - 1 == 0) {
                end = new AMapLocation("");
                end.setLatitude(start.getLatitude());
                end.setLongitude(start.getLongitude());
            } else {
                end = list.get(list.size() - 1);
            }
        }
        // Null or empty addresses become "", so start and end always carry a non-null address.
        if(TextUtils.isEmpty(contrailInfo.getBeginLocation())){
            start.setAddress("");
        }else {
            start.setAddress(contrailInfo.getBeginLocation());
        }
        if(TextUtils.isEmpty(contrailInfo.getEndLocation())){
            end.setAddress("");
        }else {
            end.setAddress(contrailInfo.getEndLocation());
        }

        trailRecord.setStartPoint(start);
        trailRecord.setEndPoint(end);
        trailRecord.setDistance((float) contrailInfo.getKilometre());
        trailRecord.setCloseType(contrailInfo.getEndStatus());
        trailRecord.setCreatorUid(contrailInfo.getUid());
        // contrailTag arrives as JSON and is parsed into TimedAddress entries.
        trailRecord.setContrailTag(AppUtils.fromJsonType(contrailInfo.getContrailTag(),new TypeToken<List<TimedAddress>>() {}));
        return trailRecord;
    }

    /**
     * Handles the path points the same way as aceToVo, but copies addresses as given, possibly
     * null. It keeps the sender's uid and user name instead of creatorUid and tags.
     */
    public TrailReceivedRecord receivedAceToVo(ContrailInfo contrailInfo){
        TrailReceivedRecord trailRecord = new TrailReceivedRecord();
        trailRecord.setRecordId(contrailInfo.getContrailId());
        trailRecord.setStartTime(contrailInfo.getBeginTime());
        trailRecord.setEndTime(contrailInfo.getEndTime());
        List<AMapLocation> list = TrailLocationUtil.decodeLocations(contrailInfo.getContrails());
        trailRecord.setPathPoints(list);
        AMapLocation start;
        AMapLocation end;
        if (list != null && list.size() > 0) {
            start = list.get(0);
            if (list.size() == 1) {
                end = new AMapLocation("");
                end.setLatitude(start.getLatitude());
                end.setLongitude(start.getLongitude());
            } else {
                end = list.get(list.size() - 1);
            }
        } else {
            start = new AMapLocation("");
            end = new AMapLocation("");
        }
        trailRecord.setStartPoint(start);
        start.setAddress(contrailInfo.getBeginLocation());
        end.setAddress(contrailInfo.getEndLocation());
        trailRecord.setEndPoint(end);
        trailRecord.setDistance((float) contrailInfo.getKilometre());
        trailRecord.setCloseType(contrailInfo.getEndStatus());
        trailRecord.setUid(contrailInfo.getUid());
        trailRecord.setUserName(contrailInfo.getUserName());
        return trailRecord;
    }

    public TrailOriginalRdVo acesToOriginalVos(ContrailInfoList contrailInfoList) {
        TrailOriginalRdVo vo = new TrailOriginalRdVo();
        // The end flag is copied straight from the reply's isend.
        vo.setEnd(contrailInfoList.getIsend());
        vo.setTrailRecords(aceToTrailRecordVo(contrailInfoList.getContrailInfos()));
        return vo;

    }

    public TrailReceivedRecordVo acesToVos(ContrailInfoList contrailInfoList) {
        TrailReceivedRecordVo vo = new TrailReceivedRecordVo();
        List<ReceivedRecordListVo> list = new ArrayList<>();
        if(contrailInfoList.getContrailInfos()!=null){
            long lastStartTime = 0;
            // Groups rows by day like trailRecordsToListVo, but keys on each ContrailInfo's begin
            // time. A null info list gives an empty row list, and every header is followed by at
            // least one record.
            for (ContrailInfo contrailInfo : contrailInfoList.getContrailInfos()) {
                long date = DateUtils.getDayStartMillis(contrailInfo.getBeginTime());
                if (date != lastStartTime) {
                    list.add(new ReceivedRecordListVo(TimeUtils.formatDate(date)));
                    lastStartTime = date;
                }

                TrailReceivedRecord trailRecord = receivedAceToVo(contrailInfo);
                list.add(new ReceivedRecordListVo(trailRecord));
            }
        }
        vo.setReceivedRecords(list);
        vo.setEnd(contrailInfoList.getIsend());

        return vo;
    }

}
