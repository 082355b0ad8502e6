package com.belrebex.base.component.aace.wrapper;

import com.belrebex.base.component.aace.holder.IntResultListener;

/**
 * The int holder under the name some clients use.
 */
public class MutableInteger extends IntResultListener {
}
