package com.belrebex.base.component.aace;

/**
 * The connection manager under the name the network check uses.
 */
public class AutoSignManager extends AaceManager {
}
