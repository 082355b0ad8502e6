package com.belrebex.core.utils;

import com.belrebex.core.error.ErrorHandlers;

/**
 * The error handlers (handleCloudFileError and the others) under the name the cloud disk reader
 * knows them by.
 */
public class ErrorHandler extends ErrorHandlers {
}
