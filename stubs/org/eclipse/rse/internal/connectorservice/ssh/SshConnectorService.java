/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.internal.connectorservice.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.internal.services.ssh.ISshSessionProvider;

/**
 * A JSch session to the host's name. The port, user and password come from the system
 * properties below; the host key is accepted.
 */
public class SshConnectorService implements IConnectorService, ISshSessionProvider {

    public static final String PORT = "rse.ssh.port";

    public static final String USER = "rse.ssh.user";

    public static final String PASSWORD = "rse.ssh.password";

    private final IHost host;

    private Session session;

    public SshConnectorService(IHost host) {
        this.host = host;
    }

    public synchronized boolean isConnected() {
        return session != null && session.isConnected();
    }

    public synchronized void connect(IProgressMonitor monitor) throws Exception {
        session = new JSch().getSession(System.getProperty(USER), host.getHostName(), Integer.getInteger(PORT, 22));
        session.setPassword(System.getProperty(PASSWORD));
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect();
    }

    public synchronized void disconnect(IProgressMonitor monitor) {
        if (session != null) {
            session.disconnect();
        }
    }

    public synchronized Session getSession() {
        return session;
    }
}
