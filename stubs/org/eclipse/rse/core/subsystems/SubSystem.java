/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Base of the subsystems: a host and the connector service that reaches it.
 */
public abstract class SubSystem implements ISubSystem {

    private final IHost host;

    private final IConnectorService connectorService;

    protected SubSystem(IHost host, IConnectorService connectorService) {
        this.host = host;
        this.connectorService = connectorService;
    }

    public String getHostName() {
        return host.getHostName();
    }

    public IConnectorService getConnectorService() {
        return connectorService;
    }

    public boolean isConnected() {
        return connectorService.isConnected();
    }

    /**
     * Connects the connector service, then initializes the subsystem.
     */
    public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
        connectorService.connect(monitor);
        initializeSubSystem(monitor);
    }

    public void initializeSubSystem(IProgressMonitor monitor) throws SystemMessageException {
    }

    public void uninitializeSubSystem(IProgressMonitor monitor) {
    }
}
