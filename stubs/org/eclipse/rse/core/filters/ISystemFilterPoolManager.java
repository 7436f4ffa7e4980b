/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.filters;

import java.util.List;

/**
 * Creates and keeps the filter pools of one profile.
 */
public interface ISystemFilterPoolManager {

    /** @return the profile's name. */
    String getName();

    List<ISystemFilterPool> getPools();

    ISystemFilterPool createSystemFilterPool(String poolName, boolean isDeletable) throws Exception;

    ISystemFilter createSystemFilter(ISystemFilterPool pool, String name, String[] filterStrings) throws Exception;
}
