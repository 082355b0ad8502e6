package com.belrebex.component.utils;

import com.belrebex.component.helpers.EncryptUtils;

/** EncryptUtils' digest under the name the cloud disk uses. */
public class HashUtils extends EncryptUtils {
}
