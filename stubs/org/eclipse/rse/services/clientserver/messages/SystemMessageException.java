/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.services.clientserver.messages;

/**
 * A failure that RSE shows to the user as a message.
 */
public class SystemMessageException extends Exception {

    private static final long serialVersionUID = 1L;
}
