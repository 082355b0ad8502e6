/*
 * __process creates a new empty FileUploadInfo list on each call and passes it with the response
 * node to CloudDiskClient.__unpackReadyUploadUser. It then hands the returned int and that same
 * list to process; only the unpack method differs from ReadyUploadOrgCallback.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.fileoptstruct.FileUploadInfo;

import java.util.ArrayList;

abstract public class ReadyUploadUserCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode responseNode) {
        ArrayList<FileUploadInfo> fileUploadInfos = new ArrayList<FileUploadInfo>();
        int __ret = CloudDiskClient.__unpackReadyUploadUser(responseNode, fileUploadInfos);
        process(__ret, fileUploadInfos);
    }

    abstract protected void process(int __ret, ArrayList<FileUploadInfo> fileUploadInfos);
}
