/*
 * Converts between protocol objects (CardATO, WorkATO, Work, WorkCard, ShortCutGroup and others)
 * and the app's model objects, and builds the ordered row list for the work screen. The abstract
 * methods are implemented by MapStruct from the @Mapper annotation. The hand-written ones wrap
 * generated underscore methods to adjust the result, such as clamping group ids or mapping a
 * card's nested group and data card explicitly. generateWorkListData turns each HomeCardVo into a
 * row through getListType. processWorkListData and addSceneDivider then insert header and divider
 * rows into that same list in place.
 */
package com.belrebex.qoffice.biz.work.model;

import android.text.TextUtils;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.db.entity.AppClickEntity;
import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.base.core.db.entity.AppOrderEntity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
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
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.model.worklist.WorkListData;
import com.belrebex.qoffice.biz.work.model.worklist.WorkPersonal;
import com.belrebex.router.service.PedometerService;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public abstract class WorkMapper {

    public final static int IS_FIRST_SCENE = 3;

    /**
     * Holds the MapStruct-generated implementation as a shared static instance.
     */
    public static WorkMapper INSTANCE = Mappers.getMapper(WorkMapper.class);

    public abstract CardATO voToAce(HomeCardVo value);

    public abstract VisibleVo aceVisiableToVo(VisibleSetting value);

    public abstract HomeCardVo aceToVo(CardATO value);

    public abstract VisibleSetting voVisiableToAce(VisibleVo value);

    public abstract AppOrderVo entityToVo(AppOrderEntity value);

    public abstract ShortCutVo voShortcutToAce(Shortcut value);

    /**
     * A null input gives an empty list rather than null. Each group is converted by the generated
     * _aceGroupToVo, and the order is kept.
     */
    public ArrayList<ShortcutGroup> aceGroupToVo(ArrayList<ShortCutGroup> values) {
        if (values == null) {
            return new ArrayList<>();
        }
        ArrayList<ShortcutGroup> list = new ArrayList<>();
        for (ShortCutGroup group : values) {
            ShortcutGroup shortcutGroup = _aceGroupToVo(group);
            list.add(shortcutGroup);
        }
        return list;
    }

    public abstract List<ShortCutVo> voShortcutToAce(List<Shortcut> values);

    public abstract Shortcut actShortcutToVo(ShortCutVo value);

    public abstract WorkAdminVo aceToVo(WorkAdmin value);

    public abstract WorkVo aceToVo(Work value);

    public abstract List<HomeCardVo> cardsToVos(List<CardATO> values);

    /**
     * After the generated mapping, any negative group id is clamped to 0, e.g. -3 becomes 0, while
     * 5 stays 5.
     */
    public ShortCutGroup voGroupToAce(ShortcutGroup value) {
        ShortCutGroup shortCutGroup = _voGroupToAce(value);
        if (shortCutGroup.getShortCutGroupId() < 0) {
            shortCutGroup.setShortCutGroupId(0);
        }
        return shortCutGroup;
    }

    public abstract DataCardVo aceToVo(DataCard value);

    public abstract HomeWorkVo aceToVo(WorkATO value);

    public abstract ArrayList<CardATO> vosToCards(List<HomeCardVo> homeCardVos);

    public abstract List<AppOrderVo> entitiesToVos(List<AppOrderEntity> entities);

    public abstract Shortcut appInfoToVo(AppInfoEntity info);

    public abstract List<Shortcut> actShortcutToVo(List<ShortCutVo> shortCutVos);

    public abstract List<AppInfoVo> shortcutsToAppInfo(List<Shortcut> shortcuts);

    public abstract AppInfoVo shortcutToVO(ShortCutVo value);

    public abstract AppInfoVo shortcutToAppInfoVo(Shortcut value);

    public abstract AppInfoEntity shortcutToEntity(ShortCutVo value);

    public abstract List<WorkAdmin> voToAce(List<WorkAdminVo> value);

    public abstract WorkAdmin voToAce(WorkAdminVo value);

    public abstract List<WorkData> aceDataToVo(List<DataVo> value);

    public abstract WorkData aceDataToVo(DataVo value);

    @SuppressWarnings("Duplicates")
    public List<AppInfoEntity> shortcutsToEntities(List<ShortCutVo> shortcutVos, long orgId) {
        List<AppInfoEntity> list = new ArrayList<>();
        for (ShortCutVo shortcutVo : shortcutVos) {
            if (TextUtils.isEmpty(shortcutVo.getName())) {
                continue;
            }
            AppInfoEntity appInfoEntity = shortcutToEntity(shortcutVo);
            appInfoEntity.setOrgId(orgId);
            appInfoEntity.setPinYin(PinyinUtils.getPinyin(shortcutVo.getName()));
            appInfoEntity.setShortPinYin(PinyinUtils.getShortPinyin(shortcutVo.getName()));
            appInfoEntity.setAppType(1);
            list.add(appInfoEntity);
            if (shortcutVo.getAppId() != null && shortcutVo.getAppId().equals("7")) {
                PedometerService service = Router.getService(PedometerService.class, "pedometer");
                if (service != null) {
                    service.createAlarmManager();
                }
            }
            // The entity is already in the list, but the list holds the same reference, so
            // replacing a null appId with "" here still reaches the listed entity.
            if (appInfoEntity.getAppId() == null) {
                appInfoEntity.setAppId("");
            }
        }
        return list;
    }

    public abstract DataVo voDataToAce(WorkData value);

    public abstract List<DataVo> voDataToAce(List<WorkData> value);

    public abstract WorkCardVo aceToVo(WorkCard value);

    public abstract List<WorkCardVo> aceToVo(List<WorkCard> value);

    /**
     * The generated _voToAce maps the flat fields. group and datacard are then set through
     * voGroupToAce and dataCardVoToAce, so the group id clamp also applies to a card's nested
     * group.
     */
    public WorkCard voToAce(WorkCardVo value) {
        WorkCard workCard = _voToAce(value);
        workCard.setGroup(voGroupToAce(value.getGroup()));
        workCard.setDatacard(dataCardVoToAce(value.getDatacard()));
        return workCard;
    }

    public abstract WorkCard _voToAce(WorkCardVo value);

    public abstract DataCard dataCardVoToAce(DataCardVo value);

    /**
     * Returns null for a null list, unlike aceGroupToVo, which returns an empty list. Otherwise
     * each card goes through voToAce in order.
     */
    public List<WorkCard> workCardvVoToAce(List<WorkCardVo> value) {
        if (value == null) {
            return null;
        }
        List<WorkCard> list = new ArrayList<>();
        for (WorkCardVo workCardVo : value) {
            WorkCard workCard = voToAce(workCardVo);
            list.add(workCard);
        }
        return list;
    }

    /**
     * The casts need each list conversion to return an ArrayList or null. workCardvVoToAce creates
     * an ArrayList, and a null result casts without error.
     */
    public Work voToAce(WorkVo value) {
        Work work = new Work();
        work.setAdmins((ArrayList<WorkAdmin>) voToAce(value.getAdmins()));
        work.setCards((ArrayList<WorkCard>) workCardvVoToAce(value.getCards()));
        work.setDatas((ArrayList<DataVo>) voDataToAce(value.getDatas()));
        work.setVersion(value.getVersion());
        return work;
    }

    protected abstract ShortCutGroup _voGroupToAce(ShortcutGroup value);

    protected abstract ShortcutGroup _aceGroupToVo(ShortCutGroup value);

    @SuppressWarnings("Duplicates")
    public List<WorkListData> generateWorkListData(HomeWorkVo workVo, int isAdmin, int recentNum, int sendNum) {
        List<WorkListData> dataList = new ArrayList<>();
        if (workVo == null) return dataList;
        List<HomeCardVo> cards = workVo.getCards();
        if (workVo.getShowFlag() == 0) {
            WorkListData<WorkPersonal> workPersonalData = getWorkPersonal(isAdmin, recentNum, sendNum);
            dataList.add(workPersonalData);
            dataList.add(new WorkListData(2));
            boolean existFrames = false;
            WorkListData appDatas = null;
            if (!CollectionUtils.isEmpty(cards)) {
                for (HomeCardVo homeCardVo : cards) {
                    // Cards of type 23 (row type 17) with no shortcuts are skipped entirely. The
                    // rest get their expanded state restored from WorkCacheHelper by card id.
                    if (homeCardVo.getType() == 23) {
                        if (CollectionUtils.isEmpty(homeCardVo.getShortCuts())) {
                            continue;
                        }
                        //快捷功能展示设置
                        boolean expandStatus = WorkCacheHelper.getExpandStatus(homeCardVo.getCardId());
                        homeCardVo.setIsExpand(expandStatus);
                    }
                    WorkListData cardListData = new WorkListData(homeCardVo);
                    int type = getListType(homeCardVo.getType());
                    if (type == 13) {
                        existFrames = true;
                    }
                    if (type != 0) {
                        // When workVo's type is 2 or 3, cards that become row type 8 or 10 are
                        // flagged to request server data.
                        if ((workVo.getType() == 3 || workVo.getType() == 2) && (type == 8 || type == 10)) {
                            homeCardVo.setNeedReqServer(true);
                        }
                        // If several cards map to row type 5, only the last one is kept here and
                        // has isShow set below; the earlier ones keep their own value.
                        if (type == 5) {//记录应用卡片
                            appDatas = cardListData;
                        }
                        cardListData.setType(type);
                        dataList.add(cardListData);
                    }
                }
                // The type 5 card is shown only if a type 13 row appears somewhere in the list.
                // For example, card types [8, 7] become rows [5, 13], so isShow is set to 1.
                if (appDatas != null) {
                    //存在类型13的卡片时显示
                    if (existFrames) {
                        ((HomeCardVo) appDatas.getData()).setIsShow(1);
                    } else {
                        ((HomeCardVo) appDatas.getData()).setIsShow(0);
                    }
                }
            }
            dataList.add(new WorkListData(6));
        } else {
            dataList.add(new WorkListData(14));
            if (!CollectionUtils.isEmpty(cards)) {
                for (HomeCardVo homeCardVo : cards) {

                    // Here every type 5 card is hidden with isShow 0, whether or not a type 13 row
                    // exists.
                    WorkListData cardListData = new WorkListData(homeCardVo);
                    int type = getListType(homeCardVo.getType());
                    cardListData.setType(type);
                    if (type == 5) {
                        ((HomeCardVo) cardListData.getData()).setIsShow(0);
                    }
                    if (type != 0) {
                        dataList.add(cardListData);
                    }
                }
            }
        }
        processWorkListData(dataList);
        return dataList;
    }

    /**
     * 对数据进行后期加工
     */
    @SuppressWarnings("Duplicates")
    private void processWorkListData(List<WorkListData> dataList) {
        boolean isMore = false;
        boolean isSceneHeader = false;
        for (int i = 0; i < dataList.size(); i++) {
            WorkListData data = dataList.get(i);
            if (data.getType() == 17) {
                //处理更多的显示
                HomeCardVo cardVo = (HomeCardVo) data.getData();
                if (!isMore) {
                    cardVo.setIsShow(1);
                    isMore = true;
                }
            } else if (data.getType() == 18) {
                //加一个分割线
                if (isMore) {
                    dataList.add(i, new WorkListData(20));
                    break;
                }
            } else if (data.getType() >= 7 && data.getType() <= 11 && !isSceneHeader) {
                // Inserting at i pushes the scene row to i+1, and the next iteration visits it
                // again. isSceneHeader is now true, so no second header is added.
                dataList.add(i, new WorkListData(22));
                isSceneHeader = true;
            }
        }
        addSceneDivider(dataList);
    }


    /**
     * Inserts at most one type 20 row, placed before the first row of another type that comes
     * after any row of type 7 to 11. For example, [22, 7, 8, 6] becomes [22, 7, 8, 20, 6]. If the
     * scene rows end the list, nothing is inserted.
     */
    private void addSceneDivider(List<WorkListData> dataList) {
        //场景分割线添加
        boolean sceneExisted = false;
        for (int i = 0; i < dataList.size(); i++) {
            WorkListData data = dataList.get(i);
            if (data.getType() >= 7 && data.getType() <= 11) {
                sceneExisted = true;
            } else {
                if (sceneExisted) {
                    dataList.add(i, new WorkListData(20));
                    break;
                }
            }
        }
    }

    /**
     * Builds the type 1 row. Its name comes from the phone number held by AccountManager.
     */
    public WorkListData<WorkPersonal> getWorkPersonal(int isAdmin, int recentNum, int sendNum) {
        WorkPersonal workPersonal = new WorkPersonal();
        workPersonal.setAdminType(isAdmin);
        workPersonal.setBacklogCount(recentNum);
        workPersonal.setApplyCount(sendNum);
        workPersonal.setName(AccountManager.getInstance().getPhone());
        WorkListData<WorkPersonal> workPersonalData = new WorkListData<>();
        workPersonalData.setData(workPersonal);
        workPersonalData.setType(1);
        return workPersonalData;
    }

    /**
     * Copies appId, orgId, type and shortCutId from the click record and adds the given isApp
     * flag.
     */
    public AppOrderEntity convertToOrder(AppClickEntity clickEntity, int isApp) {
        return new AppOrderEntity(clickEntity.getAppId(), clickEntity.getOrgId(), clickEntity.getType(), clickEntity.getShortCutId(), isApp);
    }

    /**
     * 工作台区域类型转换
     */
    private int getListType(int type) {
        int listType = 0;
        if (type == 0) {
            listType = 3;
        } else if (type == 1)
            listType = 4;
        else if (type == 2) {
            listType = 7;
        } else if (type == 3) {
            listType = 8;
        } else if (type == 4)
            listType = 9;
        else if (type == 5)
            listType = 10;
        else if (type == 6) {
            listType = 11;
        } else if (type == 7) {
            listType = 13;
        } else if (type == 8) {
            listType = 5;
        } else if (type == 21) {
            listType = 16;
        } else if (type == 23) {
            listType = 17;
        } else if (type == 24) {
            listType = 18;
        } else if (type == 25) {
            listType = 19;
        } else if (type == 27) {
            listType = 21;
        } else if (type == 31) {
            listType = 23;
        }
        return listType;
    }
}
