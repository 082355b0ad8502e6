/*
 * Indexes public services by id, with text that joins the service, sub-service and phone with "|".
 * populate reads the services from the database, flushes, and adopts the dictionary. rebuild
 * instead closes the index, deletes the three files, and writes the given list to a fresh
 * dictionary on the calling thread.
 */
package com.belrebex.core.contacts.index;

import com.google.common.base.Joiner;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.PublicService;
import com.belrebex.component.AppContext;
import com.belrebex.component.dictionary.Dictionary;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class ServicePhoneIndex extends BaseIndex<String> {
    public ServicePhoneIndex(String cacheName, int flags) {
        super(cacheName, flags);
    }

    @Override
    protected void populate(Dictionary dictionary) {
        DaoSession session = CoreManager.getInstance().getDaoSession();

        if (session != null) {
            List<PublicService> publicServices = session.getPublicServiceDao().queryBuilder().build().list();

            if (publicServices != null) {
                for (PublicService publicService : publicServices) {
                    // Guava's Joiner throws on a null part, so a service with a null field ends
                    // the pass; "Water", "Billing", "100" is stored as "Water|Billing|100".
                    dictionary.addEntry(publicService.getId().longValue(),
                            Joiner.on("|").join(publicService.getService(), publicService.getSubService(), publicService.getPhone()));
                }

                dictionary.flush();
                index = dictionary;
            }
        }
    }

    /**
     * Runs on the caller's thread under this object's lock, not on the IndexExecutor.
     */
    public synchronized void rebuild(List<ServiceVO> services) {
        if (index != null) {
            index.close();
        }

        index = new Dictionary();
        String path = FileUtils.getDirPath(AppContext.getContext(), cacheName
                + AccountManager.getInstance().getUserId());

        String treeFilePath = path + "/tree.ubs";
        String nodeFilePath = path + "/node.ubs";
        String idFilePath = path + "/id.ubs";

        // The files are deleted before opening, so the new dictionary starts empty and holds only
        // the given services.
        FileUtils.deleteFile(treeFilePath);
        FileUtils.deleteFile(nodeFilePath);
        FileUtils.deleteFile(idFilePath);

        index.open(idFilePath, treeFilePath, nodeFilePath, flags);

        for (ServiceVO vo : services) {
            index.addEntry(vo.id,
                    Joiner.on("|").join(vo.service, vo.subService, vo.phone));
        }

        // Flushed once, after every service has been added.
        index.flush();
    }
}
