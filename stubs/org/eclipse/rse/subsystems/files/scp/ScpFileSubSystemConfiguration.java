/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.subsystems.files.scp;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.internal.connectorservice.ssh.SshConnectorServiceManager;
import org.eclipse.rse.internal.services.ssh.ISshService;

/**
 * The SCP file subsystem configuration. Browsing the files is RSE's own work: the subsystem
 * here only holds the host's SSH connector.
 */
public class ScpFileSubSystemConfiguration extends SubSystemConfiguration {

    public ISubSystem createSubSystemInternal(IHost conn) {
        return new SubSystem(conn, SshConnectorServiceManager.getInstance().getConnectorService(conn, ISshService.class)) {
        };
    }
}
