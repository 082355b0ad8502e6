/*
 * Fills a dictionary with department names keyed by department id, lower-cased, and makes it the
 * live index if it is still open after the pass. rebuildAsync marks the current index not open. It
 * then queues work on the executor thread that deletes the three files and rebuilds them from the
 * department table.
 */
package com.belrebex.core.contacts.index;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.Department;
import com.belrebex.component.AppContext;
import com.belrebex.component.dictionary.Dictionary;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class DepartmentIndex extends BaseIndex<String> {
    public DepartmentIndex(String cacheName, int flags) {
        super(cacheName, flags);
    }

    @Override
    protected void populate(Dictionary dictionary) {
        DaoSession session = CoreManager.getInstance().getDaoSession();

        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder().build().list();

            if (departments != null) {
                for (Department department : departments) {
                    // The loop ends as soon as the dictionary reports it is not open; a dictionary
                    // that ends the pass in that state is closed and not adopted.
                    if (dictionary.isOpen()) {
                        dictionary.addEntryResettable(
                                department.getId().longValue(),
                                department.getName(), true);
                    } else {
                        break;
                    }
                }

                if (dictionary.isOpen()) {
                    dictionary.flush();
                    // The new dictionary is assigned before the old one is closed, so index is
                    // never null during the swap; if both are the same object, it stays open.
                    Dictionary previous = index;
                    index = dictionary;
                    if (previous != null && previous != dictionary) {
                        previous.close();
                    }
                } else {
                    dictionary.close();
                }
            } else {
                // A null department list closes the dictionary, while a null session leaves it
                // untouched.
                dictionary.close();
            }
        }
    }

    public synchronized void rebuildAsync() {
        if (index != null) {
            // Marks the current index not open before the rebuild is queued, so isOpen checks on
            // it fail from here on.
            index.setOpen(false);
        }
        IndexExecutor.getInstance().post(DepartmentIndex.this::buildIndexFiles);
    }

    /**
     * Runs on the executor thread and builds paths from AccountManager's current user id.
     */
    private void buildIndexFiles() {
        String path = FileUtils.getDirPath(
                AppContext.getContext(),
                cacheName + AccountManager.getInstance().getUserId());

        String treeFilePath = path + "/tree.ubs";
        String nodeFilePath = path + "/node.ubs";
        String idFilePath = path + "/id.ubs";

        FileUtils.deleteFile(treeFilePath);
        FileUtils.deleteFile(nodeFilePath);
        FileUtils.deleteFile(idFilePath);

        Dictionary d = new Dictionary();
        d.open(idFilePath, treeFilePath, nodeFilePath, flags);
        populate(d);
    }
}
