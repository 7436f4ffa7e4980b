/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.subsystems;

/**
 * A factory of subsystems, registered in plugin.xml.
 */
public interface ISubSystemConfiguration {
}
