package com.belrebex.qoffice.biz.clouddisk.model;

import java.io.Serializable;

/**
 * A cloud disk space of an organization and what the user may do in it.
 */
public class CloudDiskSpaceVo implements Serializable {

    public boolean openSafe;
    public int optType;
    public long orgId;
    public int shareType;
    public long shareId;
    public String name;
}
