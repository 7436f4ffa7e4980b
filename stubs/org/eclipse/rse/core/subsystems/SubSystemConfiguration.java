/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.SystemFilterPoolManager;
import org.eclipse.rse.core.model.IHost;

/**
 * Base of the subsystem configurations that the host creates from plugin.xml.
 */
public abstract class SubSystemConfiguration implements ISubSystemConfiguration {

    private String id;

    public abstract ISubSystem createSubSystemInternal(IHost conn);

    public boolean supportsFilters() {
        return true;
    }

    public String getId() {
        return id;
    }

    /** Set by the host from the id of the configuration in plugin.xml. */
    public void setId(String id) {
        this.id = id;
    }

    public String getDefaultFilterPoolName(String profileName, String factoryId) {
        return profileName + ":" + factoryId;
    }

    /**
     * @return null: a configuration with filters creates its own default pool.
     */
    protected ISystemFilterPool createDefaultFilterPool(ISystemFilterPoolManager mgr) {
        return null;
    }

    /**
     * The host's call: a filter pool manager for the profile, holding the default pool.
     */
    public ISystemFilterPoolManager getFilterPoolManager(String profileName) {
        final ISystemFilterPoolManager mgr = new SystemFilterPoolManager(profileName);
        createDefaultFilterPool(mgr);
        return mgr;
    }
}
