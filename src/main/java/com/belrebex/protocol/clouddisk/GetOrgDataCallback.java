/*
 * Decodes a response into two lists and two scalar results for the subclass. __process creates
 * empty directory-info and file-info lists plus an int holder and a boolean holder, and passes all
 * of them with the node to CloudDiskClient.__unpackGetOrgData. It then calls process with the
 * returned int, both lists and the holders' values.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;

import java.util.ArrayList;

abstract public class GetOrgDataCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        ArrayList<CloudDiskDirInfo> dirInfos = new ArrayList<CloudDiskDirInfo>();
        ArrayList<CloudDiskFileInfo> fileInfos = new ArrayList<CloudDiskFileInfo>();
        // The holders are constructed with 0 and false and are read only after __unpackGetOrgData
        // returns, so process gets whatever that call left in them.
        IntResultListener totalDown = new IntResultListener(0);
        NumberResultListener downFlag = new NumberResultListener(false);
        int __ret = CloudDiskClient.__unpackGetOrgData(responseNode, dirInfos, fileInfos, totalDown, downFlag);
        process(__ret, dirInfos, fileInfos, totalDown.getValue(), downFlag.getValue());
    }

    abstract protected void process(int __ret, ArrayList<CloudDiskDirInfo> dirInfos, ArrayList<CloudDiskFileInfo> fileInfos, int totalDown, boolean downFlag);
}
