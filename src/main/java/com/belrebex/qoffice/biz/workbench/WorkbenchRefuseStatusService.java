/*
 * Registered with the router as a PersonRefuseStatusProvider that always answers with the fixed
 * status 3.
 */
package com.belrebex.qoffice.biz.workbench;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.router.service.PersonRefuseStatusProvider;

@RouterService
public class WorkbenchRefuseStatusService implements PersonRefuseStatusProvider {
    @Override
    public int getPersonRefuseStatus() {
        return 3;
    }
}
