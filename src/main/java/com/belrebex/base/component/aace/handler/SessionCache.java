package com.belrebex.base.component.aace.handler;

/**
 * The notify receiver base under the name some protocol packages use.
 */
public abstract class SessionCache extends ServiceInterface {
}
