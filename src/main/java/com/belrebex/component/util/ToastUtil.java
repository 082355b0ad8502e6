package com.belrebex.component.util;

import com.belrebex.component.helpers.ToastUtils;

/**
 * The toasts (ToastUtils) under the name the chat screen knows them by.
 */
public class ToastUtil extends ToastUtils {
}
