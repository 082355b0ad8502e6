package com.belrebex.qoffice.biz.main.especially;

/**
 * Answers whether the current account follows a user especially (its messages and notices are
 * marked).
 */
public interface EspeciallyHelper {

    boolean isEspecially(String uid);
}
