package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;

/**
 * Posted when the service tab's apps were loaded.
 */
public class EventServiceTabAppLoad {

    public EntServerInfoVO serverInfoVO;
}
