/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.internal.services.ssh;

/**
 * The service type under which SSH connector services are found.
 */
public interface ISshService {
}
