package com.belrebex.base.component.aace.wrapper;

import com.belrebex.base.component.aace.holder.LongResultListener;

/**
 * The long holder under the name the personal-setting calls use for the setting's version.
 */
public class MutableValue extends LongResultListener {
}
