/*
 * Tests that SoftwarePackageUpdater passes the package path to agent.update.localupdate and
 * returns the agent's first value, and that a nil-plus-message answer becomes a CoreException with
 * an error status.
 */
package com.lormenia.linux.tm.rse.core.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class SoftwarePackageUpdaterTest {

    private final IPath packagePath = IPath.fromPortableString("/tmp/update.tar.gz");

    @Test
    void appliesThePackageThroughLocalUpdate() throws Exception {
        final String result = new SoftwarePackageUpdater().applyPackage(packagePath, (function, args) -> {
            assertEquals("agent.update.localupdate", function);
            // The IPath arrives as a plain string, and the second argument is true.
            assertEquals(Arrays.asList("/tmp/update.tar.gz", true), Arrays.asList(args));
            return Arrays.asList("updated");
        }, new NullProgressMonitor());
        assertEquals("updated", result);
    }

    @Test
    void deviceErrorBecomesCoreException() {
        final IStatus status = assertThrows(CoreException.class, () -> new SoftwarePackageUpdater().applyPackage(packagePath,
                        (function, args) -> Arrays.asList(null, "bad package"), new NullProgressMonitor())).getStatus();
        assertEquals(IStatus.ERROR, status.getSeverity());
        // The status carries the same plug-in id as Activator.PLUGIN_ID.
        assertEquals("com.lormenia.linux.tm.rse.core", status.getPlugin());
        // The status message is the device's message alone.
        assertEquals("bad package", status.getMessage());
    }
}
