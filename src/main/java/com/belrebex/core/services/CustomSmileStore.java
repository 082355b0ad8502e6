package com.belrebex.core.services;

import android.content.Context;

import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.db.generator.CustomSmileEntityDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own smiles in the logged-in account's database, keyed by their icon id. Does
 * nothing, or returns an empty list, while there is no session.
 */
public class CustomSmileStore {

    /**
     * How many smiles the user may keep.
     */
    private static final int MAX_COUNT = 300;

    /**
     * Whether one more smile fits beside the count the user keeps; if not, says so.
     */
    public boolean canAdd(Context context, int count) {
        if (count < MAX_COUNT) {
            return true;
        }
        ToastUtils.show(context, R.string.custom_smile_full);
        return false;
    }

    /**
     * Every stored smile by ascending sequence.
     */
    public List<CustomSmileEntity> getAll() {
        CustomSmileEntityDao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        return dao.queryBuilder().orderAsc(CustomSmileEntityDao.Properties.Sequence).list();
    }

    public void insert(CustomSmileEntity entity) {
        CustomSmileEntityDao dao = dao();
        if (dao != null) {
            dao.insertOrReplace(entity);
        }
    }

    public void saveAll(List<CustomSmileEntity> entities) {
        CustomSmileEntityDao dao = dao();
        if (dao != null) {
            dao.insertOrReplaceInTx(entities);
        }
    }

    public void deleteByIds(List<Long> ids) {
        CustomSmileEntityDao dao = dao();
        if (dao != null) {
            dao.deleteByKeyInTx(ids);
        }
    }

    /**
     * Leaves exactly the given smiles stored.
     */
    public void replaceAll(List<CustomSmileEntity> entities) {
        CustomSmileEntityDao dao = dao();
        if (dao != null) {
            dao.deleteAll();
            dao.insertInTx(entities);
        }
    }

    private static CustomSmileEntityDao dao() {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        return session == null ? null : session.getCustomSmileEntityDao();
    }
}
