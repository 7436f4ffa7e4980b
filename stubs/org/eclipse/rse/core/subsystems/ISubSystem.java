/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * One kind of access to a host, over its connector service.
 */
public interface ISubSystem {

    IConnectorService getConnectorService();

    boolean isConnected();

    void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception;

    void uninitializeSubSystem(IProgressMonitor monitor);
}
