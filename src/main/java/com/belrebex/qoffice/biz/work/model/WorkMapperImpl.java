package com.belrebex.qoffice.biz.work.model;

import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.base.core.db.entity.AppOrderEntity;
import com.belrebex.protocol.cardcenter.CardATO;
import com.belrebex.protocol.cardcenter.WorkATO;
import com.belrebex.protocol.homepage.DataCard;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.homepage.ShortCutGroup;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.protocol.homepage.Work;
import com.belrebex.protocol.homepage.WorkAdmin;
import com.belrebex.protocol.homepage.WorkCard;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated(
    value = "org.mapstruct.ap.MappingProcessor",
    date = "2026-12-15T05:03:37+0000",
    comments = "version: 1.3.1.Final, compiler: javac, environment: Java 17.0.15 (Debian)"
)
public class WorkMapperImpl extends WorkMapper {

    @Override
    public CardATO voToAce(HomeCardVo value) {
        if ( value == null ) {
            return null;
        }

        CardATO cardATO = new CardATO();

        cardATO.setName( value.getName() );
        cardATO.setShortCuts( shortcutArrayListToShortCutVoArrayList( value.getShortCuts() ) );
        cardATO.setDatas( workDataArrayListToDataVoArrayList( value.getDatas() ) );
        cardATO.setCardId( value.getCardId() );
        cardATO.setIcon( value.getIcon() );
        cardATO.setType( value.getType() );
        cardATO.setInToUrl( value.getInToUrl() );
        cardATO.setScope( value.getScope() );
        cardATO.setDeptId( value.getDeptId() );
        cardATO.setUid( value.getUid() );
        cardATO.setRoleId( value.getRoleId() );
        cardATO.setIsShow( value.getIsShow() );
        cardATO.setXsTag( value.getXsTag() );

        return cardATO;
    }

    @Override
    public VisibleVo aceVisiableToVo(VisibleSetting value) {
        if ( value == null ) {
            return null;
        }

        VisibleVo visibleVo = new VisibleVo();

        visibleVo.setType( value.getType() );
        ArrayList<Long> arrayList = value.getDeptIds();
        if ( arrayList != null ) {
            visibleVo.setDeptIds( new ArrayList<Long>( arrayList ) );
        }
        ArrayList<String> arrayList1 = value.getUids();
        if ( arrayList1 != null ) {
            visibleVo.setUids( new ArrayList<String>( arrayList1 ) );
        }

        return visibleVo;
    }

    @Override
    public HomeCardVo aceToVo(CardATO value) {
        if ( value == null ) {
            return null;
        }

        HomeCardVo homeCardVo = new HomeCardVo();

        homeCardVo.setName( value.getName() );
        homeCardVo.setShortCuts( shortCutVoArrayListToShortcutArrayList( value.getShortCuts() ) );
        homeCardVo.setDatas( dataVoArrayListToWorkDataArrayList( value.getDatas() ) );
        homeCardVo.setCardId( value.getCardId() );
        homeCardVo.setIcon( value.getIcon() );
        homeCardVo.setType( value.getType() );
        homeCardVo.setInToUrl( value.getInToUrl() );
        homeCardVo.setScope( value.getScope() );
        homeCardVo.setDeptId( value.getDeptId() );
        homeCardVo.setUid( value.getUid() );
        homeCardVo.setRoleId( value.getRoleId() );
        homeCardVo.setIsShow( value.getIsShow() );
        homeCardVo.setXsTag( value.getXsTag() );

        return homeCardVo;
    }

    @Override
    public VisibleSetting voVisiableToAce(VisibleVo value) {
        if ( value == null ) {
            return null;
        }

        VisibleSetting visibleSetting = new VisibleSetting();

        visibleSetting.setType( value.getType() );
        List<Long> list = value.getDeptIds();
        if ( list != null ) {
            visibleSetting.setDeptIds( new ArrayList<Long>( list ) );
        }
        List<String> list1 = value.getUids();
        if ( list1 != null ) {
            visibleSetting.setUids( new ArrayList<String>( list1 ) );
        }

        return visibleSetting;
    }

    @Override
    public AppOrderVo entityToVo(AppOrderEntity value) {
        if ( value == null ) {
            return null;
        }

        AppOrderVo appOrderVo = new AppOrderVo();

        appOrderVo.setAppId( value.getAppId() );
        appOrderVo.setOrgId( value.getOrgId() );
        appOrderVo.setType( value.getType() );
        appOrderVo.setShortCutId( value.getShortCutId() );

        return appOrderVo;
    }

    @Override
    public ShortCutVo voShortcutToAce(Shortcut value) {
        if ( value == null ) {
            return null;
        }

        ShortCutVo shortCutVo = new ShortCutVo();

        shortCutVo.setTargetType( value.getTargetType() );
        shortCutVo.setTarget( value.getTarget() );
        shortCutVo.setName( value.getName() );
        shortCutVo.setIcon( value.getIcon() );
        shortCutVo.setParentId( value.getParentId() );
        shortCutVo.setSequence( value.getSequence() );
        shortCutVo.setType( value.getType() );
        shortCutVo.setAppId( value.getAppId() );
        shortCutVo.setAppSrc( value.getAppSrc() );
        shortCutVo.setRGet( value.getRGet() );
        shortCutVo.setDesc( value.getDesc() );
        shortCutVo.setIsNew( value.getIsNew() );
        shortCutVo.setSiteId( value.getSiteId() );
        shortCutVo.setAccountId( value.getAccountId() );
        shortCutVo.setShortCutId( value.getShortCutId() );
        shortCutVo.setTokenType( value.getTokenType() );
        shortCutVo.setVisibleSetting( voVisiableToAce( value.getVisibleSetting() ) );
        shortCutVo.setIsVisibleModified( value.getIsVisibleModified() );
        shortCutVo.setNeedUpdateApp( value.getNeedUpdateApp() );
        shortCutVo.setIsHot( value.getIsHot() );
        shortCutVo.setTokenParam( value.getTokenParam() );
        shortCutVo.setMessage( value.getMessage() );
        shortCutVo.setSearchConfig( value.getSearchConfig() );
        shortCutVo.setXsTag( value.getXsTag() );

        return shortCutVo;
    }

    @Override
    public List<ShortCutVo> voShortcutToAce(List<Shortcut> values) {
        if ( values == null ) {
            return null;
        }

        List<ShortCutVo> list = new ArrayList<ShortCutVo>( values.size() );
        for ( Shortcut shortcut : values ) {
            list.add( voShortcutToAce( shortcut ) );
        }

        return list;
    }

    @Override
    public Shortcut actShortcutToVo(ShortCutVo value) {
        if ( value == null ) {
            return null;
        }

        Shortcut shortcut = new Shortcut();

        shortcut.setIsVisibleModified( value.getIsVisibleModified() );
        shortcut.setVisibleSetting( aceVisiableToVo( value.getVisibleSetting() ) );
        shortcut.setRGet( value.getRGet() );
        shortcut.setAccountId( value.getAccountId() );
        shortcut.setAppId( value.getAppId() );
        shortcut.setAppSrc( value.getAppSrc() );
        shortcut.setDesc( value.getDesc() );
        shortcut.setIcon( value.getIcon() );
        shortcut.setIsHot( value.getIsHot() );
        shortcut.setIsNew( value.getIsNew() );
        shortcut.setMessage( value.getMessage() );
        shortcut.setName( value.getName() );
        shortcut.setNeedUpdateApp( value.getNeedUpdateApp() );
        shortcut.setParentId( value.getParentId() );
        shortcut.setSearchConfig( value.getSearchConfig() );
        shortcut.setSequence( value.getSequence() );
        shortcut.setShortCutId( value.getShortCutId() );
        shortcut.setSiteId( value.getSiteId() );
        shortcut.setTarget( value.getTarget() );
        shortcut.setTargetType( value.getTargetType() );
        shortcut.setTokenParam( value.getTokenParam() );
        shortcut.setTokenType( value.getTokenType() );
        shortcut.setType( value.getType() );
        shortcut.setXsTag( value.getXsTag() );

        return shortcut;
    }

    @Override
    public WorkAdminVo aceToVo(WorkAdmin value) {
        if ( value == null ) {
            return null;
        }

        WorkAdminVo workAdminVo = new WorkAdminVo();

        return workAdminVo;
    }

    @Override
    public WorkVo aceToVo(Work value) {
        if ( value == null ) {
            return null;
        }

        WorkVo workVo = new WorkVo();

        workVo.setCards( aceToVo( value.getCards() ) );
        workVo.setDatas( aceDataToVo( value.getDatas() ) );
        workVo.setAdmins( workAdminArrayListToWorkAdminVoList( value.getAdmins() ) );
        workVo.setVersion( value.getVersion() );
        workVo.setAllShortcuts( actShortcutToVo( value.getAllShortcuts() ) );
        ArrayList<String> arrayList = value.getTagNewAppIds();
        if ( arrayList != null ) {
            workVo.setTagNewAppIds( new ArrayList<String>( arrayList ) );
        }

        return workVo;
    }

    @Override
    public List<HomeCardVo> cardsToVos(List<CardATO> values) {
        if ( values == null ) {
            return null;
        }

        List<HomeCardVo> list = new ArrayList<HomeCardVo>( values.size() );
        for ( CardATO cardATO : values ) {
            list.add( aceToVo( cardATO ) );
        }

        return list;
    }

    @Override
    public DataCardVo aceToVo(DataCard value) {
        if ( value == null ) {
            return null;
        }

        DataCardVo dataCardVo = new DataCardVo();

        return dataCardVo;
    }

    @Override
    public HomeWorkVo aceToVo(WorkATO value) {
        if ( value == null ) {
            return null;
        }

        HomeWorkVo homeWorkVo = new HomeWorkVo();

        homeWorkVo.setShowFlag( value.getShowFlag() );
        homeWorkVo.setVersion( value.getVersion() );
        homeWorkVo.setAllShortcuts( actShortcutToVo( value.getAllShortcuts() ) );
        homeWorkVo.setCards( cardsToVos( value.getCards() ) );
        ArrayList<String> arrayList = value.getTagNewAppIds();
        if ( arrayList != null ) {
            homeWorkVo.setTagNewAppIds( new ArrayList<String>( arrayList ) );
        }

        return homeWorkVo;
    }

    @Override
    public ArrayList<CardATO> vosToCards(List<HomeCardVo> homeCardVos) {
        if ( homeCardVos == null ) {
            return null;
        }

        ArrayList<CardATO> arrayList = new ArrayList<CardATO>();
        for ( HomeCardVo homeCardVo : homeCardVos ) {
            arrayList.add( voToAce( homeCardVo ) );
        }

        return arrayList;
    }

    @Override
    public List<AppOrderVo> entitiesToVos(List<AppOrderEntity> entities) {
        if ( entities == null ) {
            return null;
        }

        List<AppOrderVo> list = new ArrayList<AppOrderVo>( entities.size() );
        for ( AppOrderEntity appOrderEntity : entities ) {
            list.add( entityToVo( appOrderEntity ) );
        }

        return list;
    }

    @Override
    public Shortcut appInfoToVo(AppInfoEntity info) {
        if ( info == null ) {
            return null;
        }

        Shortcut shortcut = new Shortcut();

        shortcut.setRGet( info.getRGet() );
        shortcut.setAccountId( info.getAccountId() );
        shortcut.setAppId( info.getAppId() );
        shortcut.setAppSrc( info.getAppSrc() );
        shortcut.setDesc( info.getDesc() );
        shortcut.setIcon( info.getIcon() );
        shortcut.setIsHot( info.getIsHot() );
        shortcut.setIsNew( info.getIsNew() );
        shortcut.setMessage( info.getMessage() );
        shortcut.setName( info.getName() );
        shortcut.setNeedUpdateApp( info.getNeedUpdateApp() );
        shortcut.setParentId( info.getParentId() );
        shortcut.setSearchConfig( info.getSearchConfig() );
        shortcut.setSequence( info.getSequence() );
        shortcut.setShortCutId( info.getShortCutId() );
        shortcut.setSiteId( info.getSiteId() );
        shortcut.setTarget( info.getTarget() );
        shortcut.setTargetType( info.getTargetType() );
        shortcut.setTokenParam( info.getTokenParam() );
        shortcut.setTokenType( info.getTokenType() );
        shortcut.setType( info.getType() );

        return shortcut;
    }

    @Override
    public List<Shortcut> actShortcutToVo(List<ShortCutVo> shortCutVos) {
        if ( shortCutVos == null ) {
            return null;
        }

        List<Shortcut> list = new ArrayList<Shortcut>( shortCutVos.size() );
        for ( ShortCutVo shortCutVo : shortCutVos ) {
            list.add( actShortcutToVo( shortCutVo ) );
        }

        return list;
    }

    @Override
    public List<AppInfoVo> shortcutsToAppInfo(List<Shortcut> shortcuts) {
        if ( shortcuts == null ) {
            return null;
        }

        List<AppInfoVo> list = new ArrayList<AppInfoVo>( shortcuts.size() );
        for ( Shortcut shortcut : shortcuts ) {
            list.add( shortcutToAppInfoVo( shortcut ) );
        }

        return list;
    }

    @Override
    public AppInfoVo shortcutToVO(ShortCutVo value) {
        if ( value == null ) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setRGet( value.getRGet() );
        appInfoVo.setAccountId( value.getAccountId() );
        appInfoVo.setAppId( value.getAppId() );
        appInfoVo.setAppSrc( value.getAppSrc() );
        appInfoVo.setBubbleName( value.getBubbleName() );
        appInfoVo.setDesc( value.getDesc() );
        appInfoVo.setIcon( value.getIcon() );
        appInfoVo.setIsHot( value.getIsHot() );
        appInfoVo.setIsNew( value.getIsNew() );
        appInfoVo.setMessage( value.getMessage() );
        appInfoVo.setName( value.getName() );
        appInfoVo.setNeedUpdateApp( value.getNeedUpdateApp() );
        appInfoVo.setParentId( value.getParentId() );
        appInfoVo.setSearchConfig( value.getSearchConfig() );
        appInfoVo.setSequence( value.getSequence() );
        appInfoVo.setShortCutId( value.getShortCutId() );
        appInfoVo.setSiteId( value.getSiteId() );
        appInfoVo.setTarget( value.getTarget() );
        appInfoVo.setTargetType( value.getTargetType() );
        appInfoVo.setTokenType( value.getTokenType() );
        appInfoVo.setType( value.getType() );

        return appInfoVo;
    }

    @Override
    public AppInfoVo shortcutToAppInfoVo(Shortcut value) {
        if ( value == null ) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setRGet( value.getRGet() );
        appInfoVo.setAccountId( value.getAccountId() );
        appInfoVo.setAppId( value.getAppId() );
        appInfoVo.setAppSrc( value.getAppSrc() );
        appInfoVo.setDesc( value.getDesc() );
        appInfoVo.setIcon( value.getIcon() );
        appInfoVo.setIsHot( value.getIsHot() );
        appInfoVo.setIsNew( value.getIsNew() );
        appInfoVo.setMessage( value.getMessage() );
        appInfoVo.setName( value.getName() );
        appInfoVo.setNeedUpdateApp( value.getNeedUpdateApp() );
        appInfoVo.setParentId( value.getParentId() );
        appInfoVo.setSearchConfig( value.getSearchConfig() );
        appInfoVo.setSequence( value.getSequence() );
        appInfoVo.setShortCutId( value.getShortCutId() );
        appInfoVo.setSiteId( value.getSiteId() );
        appInfoVo.setTarget( value.getTarget() );
        appInfoVo.setTargetType( value.getTargetType() );
        appInfoVo.setTokenType( value.getTokenType() );
        appInfoVo.setType( value.getType() );

        return appInfoVo;
    }

    @Override
    public AppInfoEntity shortcutToEntity(ShortCutVo value) {
        if ( value == null ) {
            return null;
        }

        AppInfoEntity appInfoEntity = new AppInfoEntity();

        appInfoEntity.setTargetType( value.getTargetType() );
        appInfoEntity.setTarget( value.getTarget() );
        appInfoEntity.setName( value.getName() );
        appInfoEntity.setIcon( value.getIcon() );
        appInfoEntity.setParentId( value.getParentId() );
        appInfoEntity.setSequence( value.getSequence() );
        appInfoEntity.setType( value.getType() );
        appInfoEntity.setAppId( value.getAppId() );
        appInfoEntity.setAppSrc( value.getAppSrc() );
        appInfoEntity.setRGet( value.getRGet() );
        appInfoEntity.setDesc( value.getDesc() );
        appInfoEntity.setIsNew( value.getIsNew() );
        appInfoEntity.setIsHot( value.getIsHot() );
        appInfoEntity.setSiteId( value.getSiteId() );
        appInfoEntity.setAccountId( value.getAccountId() );
        appInfoEntity.setShortCutId( value.getShortCutId() );
        appInfoEntity.setTokenType( value.getTokenType() );
        appInfoEntity.setNeedUpdateApp( value.getNeedUpdateApp() );
        appInfoEntity.setBgColor( value.getBgColor() );
        appInfoEntity.setTokenParam( value.getTokenParam() );
        appInfoEntity.setMessage( value.getMessage() );
        appInfoEntity.setSearchConfig( value.getSearchConfig() );
        appInfoEntity.setBubbleName( value.getBubbleName() );

        return appInfoEntity;
    }

    @Override
    public List<WorkAdmin> voToAce(List<WorkAdminVo> value) {
        if ( value == null ) {
            return null;
        }

        List<WorkAdmin> list = new ArrayList<WorkAdmin>( value.size() );
        for ( WorkAdminVo workAdminVo : value ) {
            list.add( voToAce( workAdminVo ) );
        }

        return list;
    }

    @Override
    public WorkAdmin voToAce(WorkAdminVo value) {
        if ( value == null ) {
            return null;
        }

        WorkAdmin workAdmin = new WorkAdmin();

        return workAdmin;
    }

    @Override
    public List<WorkData> aceDataToVo(List<DataVo> value) {
        if ( value == null ) {
            return null;
        }

        List<WorkData> list = new ArrayList<WorkData>( value.size() );
        for ( DataVo dataVo : value ) {
            list.add( aceDataToVo( dataVo ) );
        }

        return list;
    }

    @Override
    public WorkData aceDataToVo(DataVo value) {
        if ( value == null ) {
            return null;
        }

        WorkData workData = new WorkData();

        workData.setDataId( value.getDataId() );
        workData.setName( value.getName() );
        workData.setTarget( value.getTarget() );

        return workData;
    }

    @Override
    public DataVo voDataToAce(WorkData value) {
        if ( value == null ) {
            return null;
        }

        DataVo dataVo = new DataVo();

        dataVo.setDataId( value.getDataId() );
        dataVo.setName( value.getName() );
        dataVo.setTarget( value.getTarget() );

        return dataVo;
    }

    @Override
    public List<DataVo> voDataToAce(List<WorkData> value) {
        if ( value == null ) {
            return null;
        }

        List<DataVo> list = new ArrayList<DataVo>( value.size() );
        for ( WorkData workData : value ) {
            list.add( voDataToAce( workData ) );
        }

        return list;
    }

    @Override
    public WorkCardVo aceToVo(WorkCard value) {
        if ( value == null ) {
            return null;
        }

        WorkCardVo workCardVo = new WorkCardVo();

        workCardVo.setGroup( shortCutGroupToShortcutGroup( value.getGroup() ) );
        workCardVo.setDatacard( aceToVo( value.getDatacard() ) );

        return workCardVo;
    }

    @Override
    public List<WorkCardVo> aceToVo(List<WorkCard> value) {
        if ( value == null ) {
            return null;
        }

        List<WorkCardVo> list = new ArrayList<WorkCardVo>( value.size() );
        for ( WorkCard workCard : value ) {
            list.add( aceToVo( workCard ) );
        }

        return list;
    }

    @Override
    public WorkCard _voToAce(WorkCardVo value) {
        if ( value == null ) {
            return null;
        }

        WorkCard workCard = new WorkCard();

        workCard.setDatacard( dataCardVoToAce( value.getDatacard() ) );
        workCard.setGroup( voGroupToAce( value.getGroup() ) );

        return workCard;
    }

    @Override
    public DataCard dataCardVoToAce(DataCardVo value) {
        if ( value == null ) {
            return null;
        }

        DataCard dataCard = new DataCard();

        return dataCard;
    }

    @Override
    protected ShortCutGroup _voGroupToAce(ShortcutGroup value) {
        if ( value == null ) {
            return null;
        }

        ShortCutGroup shortCutGroup = new ShortCutGroup();

        shortCutGroup.setShortCutGroupId( value.getShortCutGroupId() );

        return shortCutGroup;
    }

    @Override
    protected ShortcutGroup _aceGroupToVo(ShortCutGroup value) {
        if ( value == null ) {
            return null;
        }

        ShortcutGroup shortcutGroup = new ShortcutGroup();

        shortcutGroup.setShortCutGroupId( value.getShortCutGroupId() );

        return shortcutGroup;
    }

    protected ArrayList<ShortCutVo> shortcutArrayListToShortCutVoArrayList(ArrayList<Shortcut> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        ArrayList<ShortCutVo> arrayList1 = new ArrayList<ShortCutVo>();
        for ( Shortcut shortcut : arrayList ) {
            arrayList1.add( voShortcutToAce( shortcut ) );
        }

        return arrayList1;
    }

    protected ArrayList<DataVo> workDataArrayListToDataVoArrayList(ArrayList<WorkData> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        ArrayList<DataVo> arrayList1 = new ArrayList<DataVo>();
        for ( WorkData workData : arrayList ) {
            arrayList1.add( voDataToAce( workData ) );
        }

        return arrayList1;
    }

    protected ArrayList<Shortcut> shortCutVoArrayListToShortcutArrayList(ArrayList<ShortCutVo> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        ArrayList<Shortcut> arrayList1 = new ArrayList<Shortcut>();
        for ( ShortCutVo shortCutVo : arrayList ) {
            arrayList1.add( actShortcutToVo( shortCutVo ) );
        }

        return arrayList1;
    }

    protected ArrayList<WorkData> dataVoArrayListToWorkDataArrayList(ArrayList<DataVo> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        ArrayList<WorkData> arrayList1 = new ArrayList<WorkData>();
        for ( DataVo dataVo : arrayList ) {
            arrayList1.add( aceDataToVo( dataVo ) );
        }

        return arrayList1;
    }

    protected List<WorkAdminVo> workAdminArrayListToWorkAdminVoList(ArrayList<WorkAdmin> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        List<WorkAdminVo> list = new ArrayList<WorkAdminVo>( arrayList.size() );
        for ( WorkAdmin workAdmin : arrayList ) {
            list.add( aceToVo( workAdmin ) );
        }

        return list;
    }

    protected ShortcutGroup shortCutGroupToShortcutGroup(ShortCutGroup shortCutGroup) {
        if ( shortCutGroup == null ) {
            return null;
        }

        ShortcutGroup shortcutGroup = new ShortcutGroup();

        shortcutGroup.setShortCutGroupId( shortCutGroup.getShortCutGroupId() );

        return shortcutGroup;
    }
}
