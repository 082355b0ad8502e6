/*
 * Declares no methods, so a FileSource reference exposes none of FileSourceImpl's operations.
 */
package com.belrebex.qoffice.biz.im.file.repository;

public interface FileSource {
}
