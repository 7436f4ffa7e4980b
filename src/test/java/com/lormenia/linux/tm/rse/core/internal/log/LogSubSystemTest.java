/*
 * Runs the log subsystem against the stub SSH server, which runs commands on this machine, so
 * appending to the local log file feeds the subsystem. It checks that the appended lines reach the
 * listener in order and are kept by getLogs. It also checks that uninitializing disconnects, and
 * that reinitializing without an SSH session leaves the subsystem unconnected.
 */
package com.lormenia.linux.tm.rse.core.internal.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormenia.linux.tm.rse.core.log.ILogSubSystem;

import device.DeviceSshServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.internal.connectorservice.ssh.SshConnectorService;
import org.junit.jupiter.api.Test;

class LogSubSystemTest {

    private static final Path DEVICE_LOG = Path.of("/mnt/hda1/junxion/log/messages");

    @Test
    void tailsTheDeviceLogToListeners() throws Exception {
        // These properties must be set before DeviceSshServer is built at the next try, since its
        // constructor reads them once.
        System.setProperty(SshConnectorService.USER, "tester");
        System.setProperty(SshConnectorService.PASSWORD, "secret");
        Files.createDirectories(DEVICE_LOG.getParent());
        try (DeviceSshServer device = new DeviceSshServer()) {
            final ILogSubSystem log = (ILogSubSystem) new LogSubSystemConfiguration().createSubSystemInternal(() -> "localhost");
            // The list is a CopyOnWriteArrayList because the listener may add lines from another
            // thread while the test polls.
            final List<String> received = new CopyOnWriteArrayList<String>();
            log.addListener((subSystem, lines) -> {
                assertSame(log, subSystem);
                received.addAll(lines);
            });
            log.connect(new NullProgressMonitor(), false);
            assertTrue(log.isConnected());

            // nanoTime makes both lines unique to this run, so lines left in the file earlier
            // cannot satisfy the checks.
            final List<String> lines = List.of("first " + System.nanoTime(), "second " + System.nanoTime());
            Files.write(DEVICE_LOG, lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            // The loop polls at most 100 times at 100 ms, about ten seconds.
            for (int i = 0; i < 100 && !received.contains(lines.get(1)); i++) {
                Thread.sleep(100);
            }
            // Only the last two lines received are compared, because earlier content of the file
            // may be delivered first.
            assertEquals(lines, received.subList(received.size() - 2, received.size()));
            final List<String> logs = log.getLogs();
            assertEquals(lines, logs.subList(logs.size() - 2, logs.size()));

            log.uninitializeSubSystem(new NullProgressMonitor());
            assertFalse(log.isConnected());

            // With the SSH session dropped, the log channel can not open: logged, and left unconnected.
            log.getConnectorService().disconnect(new NullProgressMonitor());
            ((LogSubSystem) log).initializeSubSystem(new NullProgressMonitor());
            assertFalse(log.isConnected());
        }
    }
}
