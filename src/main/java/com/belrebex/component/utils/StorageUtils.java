package com.belrebex.component.utils;

import com.belrebex.component.helpers.FileUtils;

/** FileUtils' folders under the name the cloud disk uses. */
public class StorageUtils extends FileUtils {
}
