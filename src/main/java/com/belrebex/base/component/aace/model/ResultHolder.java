package com.belrebex.base.component.aace.model;

import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * The boolean holder under the name the contacts sync uses.
 */
public class ResultHolder extends NumberResultListener {
}
