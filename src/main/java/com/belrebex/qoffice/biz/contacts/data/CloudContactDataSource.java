package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * Cloud contact storage, exposed mostly as Observables; results arrive through subscription.
 */
public interface CloudContactDataSource {

    Observable<List<CloudContactVo>> fetchCloudContacts();

    Observable<Object> saveCloudContacts(List<CloudContactVo> serviceVos);

    /**
     * Takes a sorted String-to-String map and emits the keys it reports as not yet synced.
     */
    Observable<List<String>> fetchUnsyncedKeys(TreeMap<String, String> contactMap);

    Observable<Object> clearCloudContacts();

    Observable<Object> deleteCloudContacts(List<Long> uids);

    Observable<List<ServiceVO>> fetchServices();

    void removeCloudContact(long uid);

    /**
     * Status is a list of integer codes for one service id.
     */
    void setServiceStatus(long serviceId, List<Integer> status);

    void loadServices(DataCallback<List<ServiceVO>> callback);

    Observable<List<List<UserVo>>> fetchContactGroups();
}
