package com.belrebex.base.component.aace.callback;

/**
 * The reply callback under the name some protocol packages use.
 */
public interface AaceCallback extends AutoSignManager {
}
