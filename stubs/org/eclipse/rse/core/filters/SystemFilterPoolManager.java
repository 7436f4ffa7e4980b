/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pools and filters it creates in memory.
 */
public class SystemFilterPoolManager implements ISystemFilterPoolManager {

    private final String name;

    private final List<ISystemFilterPool> pools = new ArrayList<ISystemFilterPool>();

    public SystemFilterPoolManager(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ISystemFilterPool> getPools() {
        return pools;
    }

    /**
     * This stub ignores isDeletable and keeps the pool only in this in-memory list, while RSE's
     * own manager records the deletable flag on the pool it creates.
     */
    public ISystemFilterPool createSystemFilterPool(String poolName, boolean isDeletable) {
        final Pool pool = new Pool(poolName);
        pools.add(pool);
        return pool;
    }

    public ISystemFilter createSystemFilter(ISystemFilterPool pool, String filterName, String[] filterStrings) {
        final Filter filter = new Filter(filterName, filterStrings.clone());
        pool.getFilters().add(filter);
        return filter;
    }

    private static final class Pool implements ISystemFilterPool {

        private final String name;

        private final List<ISystemFilter> filters = new ArrayList<ISystemFilter>();

        Pool(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<ISystemFilter> getFilters() {
            return filters;
        }
    }

    private static final class Filter implements ISystemFilter {

        private final String name;

        private final String[] filterStrings;

        private boolean nonChangable;

        private boolean singleFilterStringOnly;

        Filter(String name, String[] filterStrings) {
            this.name = name;
            this.filterStrings = filterStrings;
        }

        public String getName() {
            return name;
        }

        public String[] getFilterStrings() {
            return filterStrings.clone();
        }

        public boolean isNonChangable() {
            return nonChangable;
        }

        public void setNonChangable(boolean nonChangable) {
            this.nonChangable = nonChangable;
        }

        public boolean isSingleFilterStringOnly() {
            return singleFilterStringOnly;
        }

        public void setSingleFilterStringOnly(boolean singleFilterStringOnly) {
            this.singleFilterStringOnly = singleFilterStringOnly;
        }
    }
}
