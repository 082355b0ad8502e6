package com.belrebex.base.component.aace.wrapper;

import com.belrebex.base.component.aace.holder.KfUrlHolder;

/**
 * The string holder under the name some clients use.
 */
public class MutableString extends KfUrlHolder {
}
