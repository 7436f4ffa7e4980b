package com.lormenia.linux.tm.rse.core.internal.aleos;

import com.lormenia.linux.tm.rse.core.aleos.IAleosSubSystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.internal.connectorservice.ssh.SshConnectorServiceManager;
import org.eclipse.rse.internal.services.ssh.ISshService;

public class AleosSubSystemConfiguration extends SubSystemConfiguration implements ISubSystemConfiguration {

    /**
     * @see org.eclipse.rse.core.subsystems.SubSystemConfiguration#createSubSystemInternal(org.eclipse.rse.core.model.IHost)
     * @public
     */
    public ISubSystem createSubSystemInternal(IHost conn) {
        // The setup URL needs only the host name; the subsystem shares the host's SSH connector.
        final IConnectorService connServ = SshConnectorServiceManager.getInstance().getConnectorService(conn,
                        ISshService.class);
        final IAleosSubSystem subSystem = new AleosSubSystem(conn, connServ);
        return subSystem;
    }

    /**
     * @see org.eclipse.rse.core.subsystems.SubSystemConfiguration#supportsFilters()
     * @public
     */
    public boolean supportsFilters() {
        // No filters, since the ALEOS subsystem has no children.
        return false;
    }

}
