package com.belrebex.base.component.aace;

/**
 * The transport starter under the name the pedometer's own application uses.
 */
public class AaceClient extends DeviceInfoManager {
}
