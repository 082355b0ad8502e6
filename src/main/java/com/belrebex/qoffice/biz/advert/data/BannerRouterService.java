/*
 * Exposes the pedometer banner to the router. It reads the banner from the registry's advert
 * repository and copies its image URL and action into a CustomizeInfo, or returns null when there
 * is none.
 */
package com.belrebex.qoffice.biz.advert.data;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.router.model.CustomizeInfo;
import com.belrebex.router.service.PedometerBannerService;

@RouterService
public class BannerRouterService implements PedometerBannerService {

    @Override
    public CustomizeInfo queryPedometerBanner() {
        Customize customize = DataRegistry.getInstance().getAdvertRepository().getPedometerBanner();
        if (customize != null) {
            return new CustomizeInfo(customize.getImgUrl(), customize.getAction());
        }
        return null;
    }
}
