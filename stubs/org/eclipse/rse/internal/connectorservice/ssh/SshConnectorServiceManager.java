/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.internal.connectorservice.ssh;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;

/**
 * One SSH connector service per host, shared by the host's subsystems.
 */
public class SshConnectorServiceManager {

    private static final SshConnectorServiceManager INSTANCE = new SshConnectorServiceManager();

    private final Map<IHost, SshConnectorService> services = new HashMap<IHost, SshConnectorService>();

    public static SshConnectorServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized IConnectorService getConnectorService(IHost host, Class<?> serviceType) {
        return services.computeIfAbsent(host, SshConnectorService::new);
    }
}
