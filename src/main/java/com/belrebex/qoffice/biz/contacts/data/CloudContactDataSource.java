/*
 * Declares the cloud-contact operations a data source supplies: RxJava Observables that fetch,
 * save, clear and delete cloud contacts, fetch services and contact groups and find the unsynced
 * keys of a contact map, plus plain and callback-based calls that remove a contact, set a service
 * status and load services. Each default method only forwards its arguments to one abstract
 * member, so an implementation writes just the abstract ones.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;

public interface CloudContactDataSource {

    Observable<List<CloudContactVo>> fetchCloudContacts();

    Observable<Object> saveCloudContacts(List<CloudContactVo> serviceVos);

    Observable<List<String>> fetchUnsyncedKeys(TreeMap<String, String> contactMap);

    Observable<Object> clearCloudContacts();

    Observable<Object> deleteCloudContacts(List<Long> uids);

    Observable<List<ServiceVO>> fetchServices();

    void removeCloudContact(long uid);

    void setServiceStatus(long serviceId, List<Integer> status);

    void loadServices(DataCallback<List<ServiceVO>> callback);

    Observable<List<List<UserVo>>> fetchContactGroups();

    // Callers name these members so too.

    /**
     * Fetches the org's message keys, then decrypts the messages that waited for them.
     */
    default void enableEncrypt(Long orgId) {
        // Only forwards orgId to removeCloudContact, whose parameter is a primitive long, so a
        // null orgId throws NullPointerException while unboxing.
        removeCloudContact(orgId);
    }

    default Observable<List<String>> checkRegistered(TreeMap<String, String> contactMap) {
        return fetchUnsyncedKeys(contactMap);
    }

    default Observable<List<CloudContactVo>> getContacts() {
        return fetchCloudContacts();
    }

    default Observable<Object> uploadContacts(List<CloudContactVo> contacts) {
        return saveCloudContacts(contacts);
    }

    default Observable<Object> deleteAll() {
        return clearCloudContacts();
    }

    default Observable<Object> deleteContacts(List<Long> uids) {
        return deleteCloudContacts(uids);
    }

    default void getServiceList(DataCallback<List<ServiceVO>> callback) {
        loadServices(callback);
    }

    /**
     * Like sync below, this hands orgId and the list to setServiceStatus; a null orgId fails when
     * it is unboxed to long.
     */
    default void saveGroupMembers(Long orgId, List<Integer> closeKeyIds) {
        setServiceStatus(orgId, closeKeyIds);
    }

    default void sync(Long orgId, List<Integer> closeKeyIds) {
        setServiceStatus(orgId, closeKeyIds);
    }
}
