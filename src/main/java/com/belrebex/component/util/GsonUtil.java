package com.belrebex.component.util;

import com.belrebex.component.helpers.JsonUtils;

/**
 * The JSON helpers (JsonUtils) under the name the chat screen knows them by.
 */
public class GsonUtil extends JsonUtils {
}
