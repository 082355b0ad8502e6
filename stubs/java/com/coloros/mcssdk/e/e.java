/*
 * Stand-in for the OPPO push SDK (com.coloros.mcssdk, not served by any registry), under the short
 * names the app calls it by. There is no OPPO push service on this host: push is reported as not
 * supported, and a registration answers with an error code.
 */
package com.coloros.mcssdk.e;

/** A message or result of the push service. */
public class e {
}
