/*
 * Stores and reads the keys of an organization as OrgKeyEntity rows tagged with its org id.
 * getOrgKeys runs its query on the caller's thread, while saveOrgKeys builds the entities at once
 * and posts their transactional insert-or-replace to the supplied Handler, so a read right after a
 * save may not see the new keys yet.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.os.Handler;

import com.belrebex.base.core.db.entity.OrgKeyEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.OrgKeyEntityDao;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;

import java.util.ArrayList;
import java.util.List;

public class OrgKeyStore {

    private Handler handler;

    public OrgKeyStore(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns null, not an empty list, without a session or matching rows; each key id is cast to
     * int.
     */
    public List<OrgKeyVo> getOrgKeys(long orgId) {
        if (CoreManager.getInstance().getDaoSession() != null) {
            List<OrgKeyEntity> list = CoreManager.getInstance().getDaoSession().getOrgKeyEntityDao().queryBuilder().where
                    (OrgKeyEntityDao.Properties.OrgId.eq(orgId)).list();
            if (list != null && list.size() > 0) {
                List<OrgKeyVo> keyVos = new ArrayList<>();
                for (OrgKeyEntity orgKeyEntity : list) {
                    OrgKeyVo vo = new OrgKeyVo();
                    vo.setId((int) orgKeyEntity.getKeyId());
                    vo.setKey(orgKeyEntity.getKey());
                    keyVos.add(vo);
                }
                return keyVos;
            }
        }
        return null;
    }

    /**
     * A null list does nothing; no stored key of the organization is deleted first, so existing
     * rows are only replaced by insert-or-replace.
     */
    public void saveOrgKeys(long orgId, List<OrgKeyVo> OrgKeyVos) {
        if (OrgKeyVos == null) {
            return;
        }

        final List<OrgKeyEntity> list = new ArrayList<>();
        for (OrgKeyVo vo : OrgKeyVos) {
            OrgKeyEntity entity = new OrgKeyEntity();
            entity.setOrgId(orgId);
            entity.setKey(vo.getKey());
            entity.setKeyId(vo.getId());
            list.add(entity);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                final DaoSession session = CoreManager.getInstance().getDaoSession();
                // The session is looked up when the task runs, and an empty list skips the write.
                if (session != null && list.size() > 0) {
                    session.getOrgKeyEntityDao().insertOrReplaceInTx(list);
                }
            }
        });
    }
}
