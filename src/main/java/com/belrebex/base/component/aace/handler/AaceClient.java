package com.belrebex.base.component.aace.handler;

/**
 * The service client base under the name some protocol packages use.
 */
public class AaceClient extends ServiceClient {
}
