/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.filters;

import java.util.List;

/**
 * A named group of filters.
 */
public interface ISystemFilterPool {

    String getName();

    List<ISystemFilter> getFilters();
}
