/*
 * Stand-in for WMRouter's @RouterService (com.sankuai.waimai.router, not served by any registry).
 * Marks a class that Router.getService hands out; the classes and the keys they answer to are
 * listed in the index that Router reads (src/main/resources/wmrouter/index.txt).
 */
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {
}
