/*
 * Stand-in for the router's SSH server: Apache MINA SSHD on 127.0.0.1, on a free port. Exec
 * commands run on this machine, so the device's log is this machine's
 * /mnt/hda1/junxion/log/messages.
 */
package device;

import java.io.IOException;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.eclipse.rse.internal.connectorservice.ssh.SshConnectorService;

/**
 * Takes the user and password that the SSH connector service reads, as they are when it starts,
 * and publishes its port to the connector service's port setting.
 */
public final class DeviceSshServer implements AutoCloseable {

    private final SshServer server = SshServer.setUpDefaultServer();

    public DeviceSshServer() throws IOException {
        final String user = System.getProperty(SshConnectorService.USER);
        final String password = System.getProperty(SshConnectorService.PASSWORD);
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((u, p, session) -> u.equals(user) && p.equals(password));
        server.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
        server.start();
        System.setProperty(SshConnectorService.PORT, String.valueOf(server.getPort()));
    }

    public void close() throws IOException {
        server.stop(true);
    }
}
