package com.belrebex.base.component.aace.model;

import com.belrebex.base.component.aace.holder.LongResultListener;

/**
 * The long holder under the name the contacts sync uses for versions.
 */
public class ResultNumberListener extends LongResultListener {
}
