/*
 * Contract with one query that returns pedometer banner data as a CustomizeInfo.
 */
package com.belrebex.router.service;

import com.belrebex.router.model.CustomizeInfo;

public interface PedometerBannerService {
    CustomizeInfo queryPedometerBanner();
}
