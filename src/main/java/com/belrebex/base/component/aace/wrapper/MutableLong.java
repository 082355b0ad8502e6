package com.belrebex.base.component.aace.wrapper;

import com.belrebex.base.component.aace.holder.LongResultListener;

/**
 * The long holder under the name some clients use.
 */
public class MutableLong extends LongResultListener {
}
