/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.internal.services.ssh;

import com.jcraft.jsch.Session;

/**
 * Hands out the SSH session of a connection.
 */
public interface ISshSessionProvider {

    /** @return the session, or null before the first connect. */
    Session getSession();
}
