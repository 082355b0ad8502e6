package com.belrebex.base.component.aace.packer;

/**
 * The packer under the name some clients use.
 */
public class PackData extends MessagePacker {
}
