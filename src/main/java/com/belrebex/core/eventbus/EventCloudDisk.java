package com.belrebex.core.eventbus;

/**
 * Posted when the cloud disk's files changed.
 */
public class EventCloudDisk {
}
