/*
 * __process creates an empty TreeMap from String to String and passes it with the response node to
 * CloudDiskClient.__unpackGetOrgDirAdmin. It then hands the returned int and that same map to
 * process; as a TreeMap, the map iterates its keys in ascending string order.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

abstract public class GetOrgDirAdminCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        TreeMap<String, String> user_dir_map = new TreeMap<String, String>();
        int __ret = CloudDiskClient.__unpackGetOrgDirAdmin(responseNode, user_dir_map);
        process(__ret, user_dir_map);
    }

    abstract protected void process(int __ret, TreeMap<String, String> user_dir_map);
}
