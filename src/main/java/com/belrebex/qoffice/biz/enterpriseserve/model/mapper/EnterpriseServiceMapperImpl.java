/*
 * Implements the abstract conversions of EnterpriseServiceMapper by copying fields.
 * Mappers.getMapper returns this class for INSTANCE. Every single-object method returns null for a
 * null source; otherwise it copies values getter to setter into a new object. The list method
 * converts element by element. Each pair copies a different set of fields, and the parent's
 * concrete methods fill the gaps themselves, such as app type, org id and the hot and new flags.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model.mapper;

import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.modem.CtResource;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.CtResourceVO;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseServiceMapperImpl extends EnterpriseServiceMapper {

    /**
     * Org id, app type and bubble name are not copied, so they stay at the VO's defaults.
     */
    @Override
    public AppInfoVo shortcutToVo(Shortcut shortcut) {
        if (shortcut == null) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setTargetType(shortcut.getTargetType());
        appInfoVo.setTarget(shortcut.getTarget());
        appInfoVo.setName(shortcut.getName());
        appInfoVo.setIcon(shortcut.getIcon());
        appInfoVo.setParentId(shortcut.getParentId());
        appInfoVo.setSequence(shortcut.getSequence());
        appInfoVo.setType(shortcut.getType());
        appInfoVo.setAppId(shortcut.getAppId());
        appInfoVo.setAppSrc(shortcut.getAppSrc());
        appInfoVo.setRGet(shortcut.getRGet());
        appInfoVo.setDesc(shortcut.getDesc());
        appInfoVo.setIsNew(shortcut.getIsNew());
        appInfoVo.setSiteId(shortcut.getSiteId());
        appInfoVo.setAccountId(shortcut.getAccountId());
        appInfoVo.setShortCutId(shortcut.getShortCutId());
        appInfoVo.setTokenType(shortcut.getTokenType());
        appInfoVo.setIsHot(shortcut.getIsHot());
        appInfoVo.setNeedUpdateApp(shortcut.getNeedUpdateApp());
        appInfoVo.setMessage(shortcut.getMessage());
        appInfoVo.setSearchConfig(shortcut.getSearchConfig());

        return appInfoVo;
    }

    /**
     * A null list gives null here, unlike the parent's hand-written list methods, which return an
     * empty list. A null element becomes a null entry, and input order and size are kept.
     */
    @Override
    public List<AppInfoVo> shortcutToVo(List<Shortcut> shortcut) {
        if (shortcut == null) {
            return null;
        }

        List<AppInfoVo> list = new ArrayList<AppInfoVo>(shortcut.size());
        for (Shortcut shortcut1 : shortcut) {
            list.add(shortcutToVo(shortcut1));
        }

        return list;
    }

    /**
     * The hot and new flags are not copied; voToEntity sets them afterwards from the cache manager
     * and the VO.
     */
    @Override
    public AppInfoEntity appInfovoToEntity(AppInfoVo shortcut) {
        if (shortcut == null) {
            return null;
        }

        AppInfoEntity appInfoEntity = new AppInfoEntity();

        // voToEntity replaces this org id with its orgId argument.
        appInfoEntity.setOrgId(shortcut.getOrgId());
        appInfoEntity.setTargetType(shortcut.getTargetType());
        // voToEntitys and entServerInfoToEnter overwrite this app type with their own codes.
        appInfoEntity.setAppType(shortcut.getAppType());
        appInfoEntity.setTarget(shortcut.getTarget());
        appInfoEntity.setName(shortcut.getName());
        appInfoEntity.setIcon(shortcut.getIcon());
        appInfoEntity.setParentId(shortcut.getParentId());
        appInfoEntity.setSequence(shortcut.getSequence());
        appInfoEntity.setType(shortcut.getType());
        appInfoEntity.setAppId(shortcut.getAppId());
        appInfoEntity.setAppSrc(shortcut.getAppSrc());
        appInfoEntity.setRGet(shortcut.getRGet());
        appInfoEntity.setDesc(shortcut.getDesc());
        appInfoEntity.setSiteId(shortcut.getSiteId());
        appInfoEntity.setAccountId(shortcut.getAccountId());
        appInfoEntity.setShortCutId(shortcut.getShortCutId());
        appInfoEntity.setTokenType(shortcut.getTokenType());
        appInfoEntity.setNeedUpdateApp(shortcut.getNeedUpdateApp());
        appInfoEntity.setMessage(shortcut.getMessage());
        appInfoEntity.setSearchConfig(shortcut.getSearchConfig());
        appInfoEntity.setBubbleName(shortcut.getBubbleName());

        return appInfoEntity;
    }

    /**
     * Copies the hot and new flags, org id, bubble name and app type back, so an entry read from
     * storage keeps its group type code.
     */
    @Override
    public AppInfoVo entityToVo(AppInfoEntity entityList) {
        if (entityList == null) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setTargetType(entityList.getTargetType());
        appInfoVo.setTarget(entityList.getTarget());
        appInfoVo.setName(entityList.getName());
        appInfoVo.setIcon(entityList.getIcon());
        appInfoVo.setParentId(entityList.getParentId());
        appInfoVo.setSequence(entityList.getSequence());
        appInfoVo.setType(entityList.getType());
        appInfoVo.setAppId(entityList.getAppId());
        appInfoVo.setAppSrc(entityList.getAppSrc());
        appInfoVo.setRGet(entityList.getRGet());
        appInfoVo.setDesc(entityList.getDesc());
        appInfoVo.setIsNew(entityList.getIsNew());
        appInfoVo.setSiteId(entityList.getSiteId());
        appInfoVo.setAccountId(entityList.getAccountId());
        appInfoVo.setShortCutId(entityList.getShortCutId());
        appInfoVo.setOrgId(entityList.getOrgId());
        appInfoVo.setTokenType(entityList.getTokenType());
        appInfoVo.setIsHot(entityList.getIsHot());
        appInfoVo.setNeedUpdateApp(entityList.getNeedUpdateApp());
        appInfoVo.setMessage(entityList.getMessage());
        appInfoVo.setSearchConfig(entityList.getSearchConfig());
        appInfoVo.setBubbleName(entityList.getBubbleName());
        appInfoVo.setAppType(entityList.getAppType());

        return appInfoVo;
    }

    /**
     * Performs the same copy as entityToVo field for field, so either method gives an identical
     * VO.
     */
    @Override
    public AppInfoVo appInfoToVo(AppInfoEntity entityList) {
        if (entityList == null) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setTargetType(entityList.getTargetType());
        appInfoVo.setTarget(entityList.getTarget());
        appInfoVo.setName(entityList.getName());
        appInfoVo.setIcon(entityList.getIcon());
        appInfoVo.setParentId(entityList.getParentId());
        appInfoVo.setSequence(entityList.getSequence());
        appInfoVo.setType(entityList.getType());
        appInfoVo.setAppId(entityList.getAppId());
        appInfoVo.setAppSrc(entityList.getAppSrc());
        appInfoVo.setRGet(entityList.getRGet());
        appInfoVo.setDesc(entityList.getDesc());
        appInfoVo.setIsNew(entityList.getIsNew());
        appInfoVo.setSiteId(entityList.getSiteId());
        appInfoVo.setAccountId(entityList.getAccountId());
        appInfoVo.setShortCutId(entityList.getShortCutId());
        appInfoVo.setOrgId(entityList.getOrgId());
        appInfoVo.setTokenType(entityList.getTokenType());
        appInfoVo.setIsHot(entityList.getIsHot());
        appInfoVo.setNeedUpdateApp(entityList.getNeedUpdateApp());
        appInfoVo.setMessage(entityList.getMessage());
        appInfoVo.setSearchConfig(entityList.getSearchConfig());
        appInfoVo.setBubbleName(entityList.getBubbleName());
        appInfoVo.setAppType(entityList.getAppType());

        return appInfoVo;
    }

    /**
     * The four remaining balances (tel, flow, money and sms) are copied as they are, without
     * conversion.
     */
    @Override
    public CtResourceVO ctResourceToVO(CtResource ctResource) {
        if (ctResource == null) {
            return null;
        }

        CtResourceVO ctResourceVO = new CtResourceVO();

        ctResourceVO.setRemainTel(ctResource.getRemainTel());
        ctResourceVO.setRemainFlow(ctResource.getRemainFlow());
        ctResourceVO.setRemainMoney(ctResource.getRemainMoney());
        ctResourceVO.setRemainSms(ctResource.getRemainSms());

        return ctResourceVO;
    }

    /**
     * Copies the hot and new flags and bubble name, but not org id or app type. entServerInfoToVO
     * sets the type code after this call, while chinaMobileToVO leaves it unset.
     */
    @Override
    public AppInfoVo appInfoToVO(ShortCutVo shortCutVo) {
        if (shortCutVo == null) {
            return null;
        }

        AppInfoVo appInfoVo = new AppInfoVo();

        appInfoVo.setTargetType(shortCutVo.getTargetType());
        appInfoVo.setTarget(shortCutVo.getTarget());
        appInfoVo.setName(shortCutVo.getName());
        appInfoVo.setIcon(shortCutVo.getIcon());
        appInfoVo.setParentId(shortCutVo.getParentId());
        appInfoVo.setSequence(shortCutVo.getSequence());
        appInfoVo.setType(shortCutVo.getType());
        appInfoVo.setAppId(shortCutVo.getAppId());
        appInfoVo.setAppSrc(shortCutVo.getAppSrc());
        appInfoVo.setRGet(shortCutVo.getRGet());
        appInfoVo.setDesc(shortCutVo.getDesc());
        appInfoVo.setIsNew(shortCutVo.getIsNew());
        appInfoVo.setSiteId(shortCutVo.getSiteId());
        appInfoVo.setAccountId(shortCutVo.getAccountId());
        appInfoVo.setShortCutId(shortCutVo.getShortCutId());
        appInfoVo.setTokenType(shortCutVo.getTokenType());
        appInfoVo.setIsHot(shortCutVo.getIsHot());
        appInfoVo.setNeedUpdateApp(shortCutVo.getNeedUpdateApp());
        appInfoVo.setMessage(shortCutVo.getMessage());
        appInfoVo.setSearchConfig(shortCutVo.getSearchConfig());
        appInfoVo.setBubbleName(shortCutVo.getBubbleName());

        return appInfoVo;
    }
}
