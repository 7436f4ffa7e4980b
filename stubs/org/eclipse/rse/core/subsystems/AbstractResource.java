/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.PlatformObject;

/**
 * A remote resource shown under its subsystem; RSE's views read the parent, nothing here does.
 */
public abstract class AbstractResource extends PlatformObject {

    protected AbstractResource(ISubSystem parentSubSystem) {
    }
}
