package com.belrebex.qoffice.biz.trail.model;

import com.belrebex.base.core.db.entity.TrailRecordEntity;
import javax.annotation.processing.Generated;

@Generated(
    value = "org.mapstruct.ap.MappingProcessor",
    date = "2026-12-15T04:59:33+0000",
    comments = "version: 1.3.1.Final, compiler: javac, environment: Java 17.0.15 (Debian)"
)
public class TrailMapperImpl extends TrailMapper {

    @Override
    public TrailRecordEntity voToDb(TrailRecord vo) {
        if ( vo == null ) {
            return null;
        }

        TrailRecordEntity trailRecordEntity = new TrailRecordEntity();

        trailRecordEntity.setEndPoint( locationToJson( vo.getEndPoint() ) );
        trailRecordEntity.setShareUids( ListStringToString( vo.getUids() ) );
        trailRecordEntity.setStartPoint( locationToJson( vo.getStartPoint() ) );
        trailRecordEntity.setContrailTag( tagsToJson( vo.getContrailTag() ) );
        trailRecordEntity.setRecordPath( locationsToJson( vo.getPathPoints() ) );
        trailRecordEntity.setId( vo.getId() );
        trailRecordEntity.setStartTime( vo.getStartTime() );
        trailRecordEntity.setEndTime( vo.getEndTime() );
        trailRecordEntity.setCloseType( vo.getCloseType() );
        trailRecordEntity.setCurrentPoint( locationToJson( vo.getCurrentPoint() ) );
        trailRecordEntity.setCurrentTime( vo.getCurrentTime() );
        trailRecordEntity.setDistance( vo.getDistance() );
        trailRecordEntity.setDate( vo.getDate() );

        return trailRecordEntity;
    }

    @Override
    public TrailRecord dbToVo(TrailRecordEntity db) {
        if ( db == null ) {
            return null;
        }

        TrailRecord trailRecord = new TrailRecord();

        trailRecord.setEndPoint( jsonToLocation( db.getEndPoint() ) );
        trailRecord.setUids( jsonToListString( db.getShareUids() ) );
        trailRecord.setStartPoint( jsonToLocation( db.getStartPoint() ) );
        trailRecord.setContrailTag( jsonToTimedAddress( db.getContrailTag() ) );
        trailRecord.setStartTime( db.getStartTime() );
        trailRecord.setEndTime( db.getEndTime() );
        trailRecord.setCloseType( db.getCloseType() );
        trailRecord.setCurrentTime( db.getCurrentTime() );
        trailRecord.setDistance( (float) db.getDistance() );
        if ( db.getId() != null ) {
            trailRecord.setId( db.getId() );
        }
        if ( db.getRecordId() != null ) {
            trailRecord.setRecordId( db.getRecordId() );
        }
        trailRecord.setShareUids( jsonToListString( db.getShareUids() ) );
        trailRecord.setCurrentPoint( jsonToLocation( db.getCurrentPoint() ) );
        trailRecord.setDate( db.getDate() );

        return trailRecord;
    }
}
