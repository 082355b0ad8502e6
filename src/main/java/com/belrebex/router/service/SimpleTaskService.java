/*
 * Contract for a single task that runs with no input and no result.
 */
package com.belrebex.router.service;

public interface SimpleTaskService {
    void runTask();
}
