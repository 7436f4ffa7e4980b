/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The connection to a host that its subsystems share.
 */
public interface IConnectorService {

    boolean isConnected();

    void connect(IProgressMonitor monitor) throws Exception;

    void disconnect(IProgressMonitor monitor) throws Exception;
}
