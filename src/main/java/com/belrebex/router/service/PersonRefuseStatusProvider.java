/*
 * Contract with one query that returns the person's refuse status as an int.
 */
package com.belrebex.router.service;

public interface PersonRefuseStatusProvider {
    //查询个人状态
    int getPersonRefuseStatus();

}
