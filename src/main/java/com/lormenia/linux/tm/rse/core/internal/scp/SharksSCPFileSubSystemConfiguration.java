/*
 * An SCP file subsystem configuration whose default filter pool holds two fixed filters. The
 * filter paths are written as literals and match REMOTE_APPLICATION_PATH and APP_CON_INSTALL_PATH
 * in AirlinkDeviceConstants.
 */
package com.lormenia.linux.tm.rse.core.internal.scp;

import com.lormenia.linux.tm.rse.core.Activator;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.subsystems.files.scp.ScpFileSubSystemConfiguration;

public class SharksSCPFileSubSystemConfiguration extends ScpFileSubSystemConfiguration {

	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystemConfiguration#createDefaultFilterPool(org.eclipse.rse.core.filters.ISystemFilterPoolManager)
	 * @protected
	 */
	protected ISystemFilterPool createDefaultFilterPool(ISystemFilterPoolManager mgr) {
        ISystemFilterPool pool = null;
        try
        {
            String sPoolName = getDefaultFilterPoolName( mgr.getName(), getId());

            pool = mgr.createSystemFilterPool( sPoolName, false );

            String[] tmpFilterStrings = { "/tmp/RA/*" };
            ISystemFilter tmpFilter = mgr.createSystemFilter( pool, "tmp", tmpFilterStrings );
            // Both filters are locked the same way: users cannot change them, and each keeps
            // exactly one filter string.
            tmpFilter.setNonChangable( true );
            tmpFilter.setSingleFilterStringOnly( true );

            String[] appconFilterStrings = { "/mnt/user/readyagent/apps/*" };
            ISystemFilter appconFilter = mgr.createSystemFilter( pool, "appcon", appconFilterStrings );
            appconFilter.setNonChangable( true );
            appconFilter.setSingleFilterStringOnly( true );
        }
        catch (Exception exc)
        {
    		// Any failure is logged, and the pool is still returned; it is null if the pool itself
    		// was never created, or partly filled if a later step failed.
    		Activator.logError("Error creating default filter pool", exc);
        }
        return pool;
	}

}
