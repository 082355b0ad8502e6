/*
 * Converts network protocol objects (work shortcuts, card ATOs, server groups, mobile and carrier
 * data) into view objects, and converts AppInfoVo to and from the database AppInfoEntity. The
 * plain field copies are abstract, and MapStruct's Mappers.getMapper supplies them through
 * EnterpriseServiceMapperImpl. The concrete methods here build on those copies and add type codes,
 * pinyin, org id and the hot and new flags. For the hand-written list methods, an input that
 * CollectionUtils.isNotEmpty rejects gives a new empty ArrayList. entServerInfoToVO and
 * entServerInfoToEnter form a pair: the first tags three groups with type codes 3, 2 and 5, and
 * the second flattens them into entities in that order.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model.mapper;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.protocol.cardcenter.CardATO;
import com.belrebex.protocol.homepage.ChinaMobileInfo;
import com.belrebex.protocol.homepage.EntServerInfo;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.modem.CtResource;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.CtResourceVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkMapper;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class EnterpriseServiceMapper {
    /**
     * Mappers.getMapper creates this instance once. Because the field is static, every caller
     * using INSTANCE also shares the mAppCenterManager cached on it.
     */
    public static EnterpriseServiceMapper INSTANCE = Mappers.getMapper(EnterpriseServiceMapper.class);

    public abstract AppInfoVo shortcutToVo(Shortcut shortcut);

    public abstract List<AppInfoVo> shortcutToVo(List<Shortcut> shortcut);

    public abstract AppInfoEntity appInfovoToEntity(AppInfoVo shortcut);

    public abstract AppInfoVo entityToVo(AppInfoEntity entityList);

    public abstract AppInfoVo appInfoToVo(AppInfoEntity entityList);

    public abstract CtResourceVO ctResourceToVO(CtResource ctResource);

    public abstract  AppInfoVo appInfoToVO(ShortCutVo shortCutVo);

    /**
     * ato must be non-null because its getters are called directly. isShow becomes true only when
     * the value is 1, so 0 and 2 both give false. Each shortcut is mapped by WorkMapper, not by
     * this mapper, and is stamped with the card's type as its app type. When the card has no
     * shortcuts or no datas, those VO fields are left unset.
     */
    public MyCardVO mycardToVo(CardATO ato) {
        MyCardVO myCardVO = new MyCardVO();
        myCardVO.setName(ato.getName());
        myCardVO.setType(ato.getType());
        myCardVO.setShow(ato.getIsShow() == 1);
        myCardVO.setInToUrl(ato.getInToUrl());
        if (CollectionUtils.isNotEmpty(ato.getShortCuts())) {
            myCardVO.setAppList(Stream.of(ato.getShortCuts()).map(shortcut -> {
                AppInfoVo appInfoVo = WorkMapper.INSTANCE.shortcutToVO(shortcut);
                appInfoVo.setAppType(ato.getType());
                return appInfoVo;
            }).toList());
        }
        if(CollectionUtils.isNotEmpty(ato.getDatas())){
            myCardVO.setDatas(ato.getDatas());
        }
        return myCardVO;
    }

    ;

    /**
     * Each card goes through mycardToVo. A list that CollectionUtils rejects gives an empty
     * ArrayList, not null.
     */
    public List<MyCardVO> mycardListToVo(List<CardATO> list) {
        List<MyCardVO> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            result = Stream.of(list).map(cardATO -> mycardToVo(cardATO)).toList();
        }
        return result;
    }

    ;

    /**
     * voToEntity creates this on first use, and every later call on this mapper instance reuses
     * it.
     */
    private AppCacheManager mAppCenterManager;

    /**
     * The orgId argument replaces the org id copied from the VO, and both pinyin forms come from
     * the VO name. Each flag is 1 only when the cache manager and the VO agree. For example, an
     * app the cache marks hot but whose VO has isHot false is stored with isHot 0.
     */
    public AppInfoEntity voToEntity(AppInfoVo vo, long orgId) {
        // The manager must exist before the isHotApp and isNewApp calls below.
        if (mAppCenterManager == null) {
            mAppCenterManager = new AppCacheManager();
        }
        AppInfoEntity entity = appInfovoToEntity(vo);
        entity.setShortPinYin(PinyinUtils.getShortPinYin(vo.getName()));
        entity.setPinYin(PinyinUtils.getPinYin(vo.getName()));
        entity.setOrgId(orgId);
        entity.setIsHot(mAppCenterManager.isHotApp(vo.getAppId()) && vo.isHot() ? 1 : 0);
        entity.setIsNew(mAppCenterManager.isNewApp(vo.getAppId()) && vo.isNew() ? 1 : 0);
        return entity;
    }

    /**
     * The appType argument overwrites the app type each entity copied from its VO.
     */
    public List<AppInfoEntity> voToEntitys(List<AppInfoVo> list, long orgId, int appType) {
        List<AppInfoEntity> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            result = Stream.of(list).map(new Function<AppInfoVo, AppInfoEntity>() {
                @Override
                public AppInfoEntity apply(AppInfoVo appInfoVo) {
                    AppInfoEntity entity = EnterpriseServiceMapper.this.voToEntity(appInfoVo, orgId);
                    entity.setAppType(appType);
                    return entity;
                }
            }).toList();
        }
        return result;
    }

    ;

    /**
     * Stored entities are mapped back one by one through entityToVo.
     */
    public List<AppInfoVo> entityToVos(List<AppInfoEntity> list) {
        List<AppInfoVo> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            result = Stream.of(list).map(appInfoEntity -> entityToVo(appInfoEntity)).toList();
        }
        return result;
    }


    /**
     * 企业应用信息对象转换
     *
     * @param entServerInfo 企业应用信息
     * @return 返回对象
     */
    public EntServerInfoVO entServerInfoToVO(EntServerInfo entServerInfo) {
        // Hot entries are tagged 3, ct entries 2 and not-open entries 5. A group that
        // CollectionUtils rejects stays an empty list, so the three list fields are never set to
        // null. The hot server URL is copied unchanged.
        EntServerInfoVO serverInfoVO = new EntServerInfoVO();
        List<AppInfoVo> hotList = new ArrayList<>();
        List<AppInfoVo> ctList = new ArrayList<>();
        List<AppInfoVo> notOpenList = new ArrayList<>();
        ArrayList<ShortCutVo> hotServerInfo = entServerInfo.getHotServerInfo();
        ArrayList<ShortCutVo> ctServerInfos = entServerInfo.getCtServerInfo();
        ArrayList<ShortCutVo> notOpenServerInfos = entServerInfo.getNotOpenHotServerInfo();
        if (CollectionUtils.isNotEmpty(hotServerInfo)) {
            hotList = Stream.of(hotServerInfo).map(shortCutVo -> {
                AppInfoVo appInfoVo = appInfoToVO(shortCutVo);
                appInfoVo.setAppType(3);
                return appInfoVo;
            }).toList();
        }
        if (CollectionUtils.isNotEmpty(ctServerInfos)) {
            ctList = Stream.of(ctServerInfos).map(shortCutVo -> {
                AppInfoVo appInfoVo = appInfoToVO(shortCutVo);
                appInfoVo.setAppType(2);
                return appInfoVo;
            }).toList();
        }
        if (CollectionUtils.isNotEmpty(notOpenServerInfos)) {
            notOpenList = Stream.of(notOpenServerInfos).map(shortCutVo -> {
                AppInfoVo appInfoVo = appInfoToVO(shortCutVo);
                appInfoVo.setAppType(5);
                return appInfoVo;
            }).toList();
        }
        serverInfoVO.hotServerInfo = hotList;
        serverInfoVO.ctServerInfo = ctList;
        serverInfoVO.notOpenhotServerInfo = notOpenList;
        serverInfoVO.url = entServerInfo.getHotServerUrl();
        return serverInfoVO;
    }

    /**
     * Each group goes through voToEntity with orgId and receives the same codes 3, 2 and 5 that
     * entServerInfoToVO assigned. For example, two hot entries and one ct entry give three
     * entities, with the hot ones first.
     */
    public List<AppInfoEntity> entServerInfoToEnter(EntServerInfoVO serverInfoVO, long orgId) {
        List<AppInfoEntity> hotList = new ArrayList<>();
        List<AppInfoEntity> ctList = new ArrayList<>();
        List<AppInfoEntity> notOpenList = new ArrayList<>();
        List<AppInfoVo> hotServerInfo = serverInfoVO.hotServerInfo;
        List<AppInfoVo> ctServerInfo = serverInfoVO.ctServerInfo;
        List<AppInfoVo> notOpenhotServerInfo = serverInfoVO.notOpenhotServerInfo;
        if (CollectionUtils.isNotEmpty(hotServerInfo)) {
            hotList = Stream.of(hotServerInfo).map(new Function<AppInfoVo, AppInfoEntity>() {
                @Override
                public AppInfoEntity apply(AppInfoVo appInfoVo) {
                    AppInfoEntity entity = EnterpriseServiceMapper.this.voToEntity(appInfoVo, orgId);
                    entity.setAppType(3);
                    return entity;
                }
            }).toList();
        }
        List<AppInfoEntity> ctResult = ctList;
        if (CollectionUtils.isNotEmpty(ctServerInfo)) {
            ctResult = Stream.of(ctServerInfo).map(new Function<AppInfoVo, AppInfoEntity>() {
                @Override
                public AppInfoEntity apply(AppInfoVo appInfoVo) {
                    AppInfoEntity entity = EnterpriseServiceMapper.this.voToEntity(appInfoVo, orgId);
                    entity.setAppType(2);
                    return entity;
                }
            }).toList();
        }
        List<AppInfoEntity> notOpenResult = notOpenList;
        if (CollectionUtils.isNotEmpty(notOpenhotServerInfo)) {
            notOpenResult = Stream.of(notOpenhotServerInfo).map(new Function<AppInfoVo, AppInfoEntity>() {
                @Override
                public AppInfoEntity apply(AppInfoVo appInfoVo) {
                    AppInfoEntity entity = EnterpriseServiceMapper.this.voToEntity(appInfoVo, orgId);
                    entity.setAppType(5);
                    return entity;
                }
            }).toList();
        }
        // The order of these two appends fixes the result order: hot, then ct, then not-open.
        hotList.addAll(ctResult);
        hotList.addAll(notOpenResult);
        return hotList;
    }

    ;

    /**
     * Bill and flow are copied unchanged, and each app entry goes through appInfoToVO. No app type
     * is set here, and appInfoToVO does not copy one either.
     */
    public ChinaMobileInfoVO chinaMobileToVO(ChinaMobileInfo chinaMobileInfo) {
        ChinaMobileInfoVO chinaMobileInfoVO = new ChinaMobileInfoVO();
        List<AppInfoVo> result = new ArrayList<>();
        chinaMobileInfoVO.setBill(chinaMobileInfo.getBill());
        chinaMobileInfoVO.setFlow(chinaMobileInfo.getFlow());
        if (CollectionUtils.isNotEmpty(chinaMobileInfo.getAppInfo())) {
            result = Stream.of(chinaMobileInfo.getAppInfo()).map(shortCutVo -> appInfoToVO(shortCutVo)).toList();
        }
        chinaMobileInfoVO.setAppInfo(result);
        return chinaMobileInfoVO;
    }

    ;
}
