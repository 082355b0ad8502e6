/*
 * __process creates a new empty path-info list and a KfUrlHolder and passes both with the response
 * node to CloudDiskClient.__unpackGetDirPath. It then calls process with the returned int, that
 * same list and the holder's URL.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskPathInfo;

import java.util.ArrayList;

abstract public class GetDirPathCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        // The list is created fresh on each __process call, so the one handed to process is never
        // shared with another response.
        ArrayList<CloudDiskPathInfo> pathInfos = new ArrayList<CloudDiskPathInfo>();
        KfUrlHolder __kfUrl = new KfUrlHolder();
        int __ret = CloudDiskClient.__unpackGetDirPath(responseNode, pathInfos, __kfUrl);
        process(__ret, pathInfos, __kfUrl.getUrl());
    }

    abstract protected void process(int __ret, ArrayList<CloudDiskPathInfo> pathInfos, String url);
}
