package com.belrebex.uban;

/**
 * The configuration that PropertiesLoader loads by name: a properties file overrides the
 * public endpoint fields of UrlConfig through it.
 */
public class a extends UrlConfig {
}
