/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.model;

/**
 * A connection to a remote system.
 */
public interface IHost {

    /** @return the remote system's host name or address. */
    String getHostName();
}
