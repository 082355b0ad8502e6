package com.belrebex.router.model;

import java.util.List;

/**
 * An administrator of an organisation, with the roles he holds.
 */
public interface AdminInfoInterface {

    List<Integer> getRoles();
}
