/*
 * Creates log subsystems for a host and turns off filter support. It looks up the host's SSH
 * connector service and passes it twice to the new subsystem: once as its connector, and once as
 * the provider of the SSH session that the log channel opens on.
 */
package com.lormenia.linux.tm.rse.core.internal.log;

import com.lormenia.linux.tm.rse.core.log.ILogSubSystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.internal.connectorservice.ssh.SshConnectorService;
import org.eclipse.rse.internal.connectorservice.ssh.SshConnectorServiceManager;
import org.eclipse.rse.internal.services.ssh.ISshService;

public class LogSubSystemConfiguration extends SubSystemConfiguration implements ISubSystemConfiguration {

    /**
     * @see org.eclipse.rse.core.subsystems.SubSystemConfiguration#createSubSystemInternal(org.eclipse.rse.core.model.IHost)
     * @public
     */
    public ISubSystem createSubSystemInternal(IHost conn) {
        // The cast throws ClassCastException if the manager returns a service that is not an
        // SshConnectorService.
        final SshConnectorService connServ = (SshConnectorService) SshConnectorServiceManager.getInstance().getConnectorService(
                        conn, ISshService.class);
        final ILogSubSystem subSystem = new LogSubSystem(conn, connServ, connServ);
        return subSystem;
    }

    /**
     * @see org.eclipse.rse.core.subsystems.SubSystemConfiguration#supportsFilters()
     * @public
     */
    public boolean supportsFilters() {
        return false;
    }

}
