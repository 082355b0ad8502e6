/*
 * Reads and replaces the stored public-service rows through the DAO of the current database
 * session, copying between PublicService rows and ServiceVO objects in both directions. Every
 * public method first asks dao() for the DAO and, when it gets null, does nothing or returns a new
 * empty list.
 */
package com.belrebex.core.services;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.PublicService;
import com.belrebex.base.core.db.generator.PublicServiceDao;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The public service numbers of the contact search, in the logged-in account's database. A new
 * list from the server replaces the stored one. Does nothing, or returns an empty list, while
 * there is no session.
 */
public class ServiceManager {

    public List<ServiceVO> query() {
        PublicServiceDao dao = dao();
        // loadAll returns every stored row, and toVos copies each one into a new ServiceVO in the
        // same order.
        return dao == null ? new ArrayList<ServiceVO>() : toVos(dao.loadAll());
    }

    public void save(List<ServiceVO> services) {
        PublicServiceDao dao = dao();
        if (dao == null) {
            return;
        }
        // The rows are built before anything is deleted, so a null services list fails here and
        // leaves the stored rows untouched.
        List<PublicService> rows = new ArrayList<>();
        for (ServiceVO vo : services) {
            rows.add(new PublicService(vo.id, vo.service, vo.subService, vo.phone));
        }
        // Clearing first drops stored rows whose ids are missing from the new list.
        // Insert-or-replace then keeps only the last of any duplicate ids.
        dao.deleteAll();
        dao.insertOrReplaceInTx(rows);
    }

    public List<ServiceVO> getServicesByIds(List<Long> ids) {
        PublicServiceDao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        // Ids that are not stored are simply absent, so the result can be shorter than ids, and it
        // does not follow the order of ids.
        return toVos(dao.queryBuilder().where(PublicServiceDao.Properties.Id.in(ids)).list());
    }

    private static List<ServiceVO> toVos(List<PublicService> rows) {
        List<ServiceVO> list = new ArrayList<>();
        for (PublicService row : rows) {
            ServiceVO vo = new ServiceVO();
            vo.id = row.getId();
            vo.service = row.getService();
            vo.subService = row.getSubService();
            vo.phone = row.getPhone();
            list.add(vo);
        }
        return list;
    }

    /**
     * The session is fetched again on each call, so each call uses whatever session CoreManager
     * holds at that moment.
     */
    private static PublicServiceDao dao() {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        return session == null ? null : session.getPublicServiceDao();
    }
}
