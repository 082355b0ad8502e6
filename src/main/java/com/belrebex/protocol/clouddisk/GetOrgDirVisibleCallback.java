/*
 * __process creates two empty TreeMaps, one keyed by String and one keyed by Long, and passes them
 * with the response node to CloudDiskClient.__unpackGetOrgDirVisible. It then hands the returned
 * int and both maps to process; each map iterates its keys in ascending order, strings lexically
 * and longs numerically.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

abstract public class GetOrgDirVisibleCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        TreeMap<String, String> admin_dir_map = new TreeMap<String, String>();
        TreeMap<Long, String> dept_dir_map = new TreeMap<Long, String>();
        int __ret = CloudDiskClient.__unpackGetOrgDirVisible(responseNode, admin_dir_map, dept_dir_map);
        process(__ret, admin_dir_map, dept_dir_map);
    }

    abstract protected void process(int __ret, TreeMap<String, String> admin_dir_map, TreeMap<Long, String> dept_dir_map);
}
