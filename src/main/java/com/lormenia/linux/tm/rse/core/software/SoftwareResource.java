/*
 * A read-only model of one application on the device. The constructor wraps the attributes and
 * status maps in read-only views and derives three flags from them. The autostart and runnable
 * flags come from Boolean entries in the attributes map. The running flag is true only when the
 * status entry equals STARTED. A missing or wrongly typed entry sets its flag to false and logs a
 * warning instead of failing.
 */
package com.lormenia.linux.tm.rse.core.software;

import com.lormenia.linux.tm.rse.core.Activator;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;

import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.core.subsystems.AbstractResource;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The Class SoftwareResource.
 */
public class SoftwareResource extends AbstractResource {

    /** The Constant RUNNABLE_FIELD. */
    public static final String RUNNABLE_FIELD = "runnable";

    /** The Constant AUTOSTART_FIELD. */
    public static final String AUTOSTART_FIELD = "autostart";

    /** The Constant STATUS_FIELD. */
    public static final String STATUS_FIELD = "status";

    /** The auto. */
    private final boolean auto;

    /** The runnable. */
    private final boolean runnable;

    /** The run. */
    private final boolean isRunning;

    /** The app name. */
    private final String name;

    /** The attributes. */
    private final Map<?, ?> attributes;

    /** The status. */
    private final Map<?, ?> status;

    /**
     * Instantiates a new software resource.
     * 
     * @param parent the parent
     * @param appName the app name
     * @param attributes the attributes
     * @param status the status
     */
    public SoftwareResource(ISubSystem parent, String appName, Map<?, ?> attributes, Map<?, ?> status) {
        super(parent);
        this.name = appName;
        // These views wrap the caller's maps without copying them, so later changes to those maps
        // show through. The flags are fixed at construction.
        this.attributes = Collections.unmodifiableMap(attributes);
        this.status = Collections.unmodifiableMap(status);

        if (this.attributes.get(AUTOSTART_FIELD) instanceof Boolean) {
            auto = (Boolean)this.attributes.get(AUTOSTART_FIELD);
        } else {
            auto = false;
            final String errorMessage = MessageFormat
                            .format("Creating {0} for ''{1}'' app, unable to find ''{2}'' key in attributes map.",
                                            getClass().getSimpleName(), appName, AUTOSTART_FIELD);
            Activator.log(new Status(IStatus.WARNING, "com.lormenia.linux.tm.rse.core", errorMessage));
        }

        if (this.attributes.get(RUNNABLE_FIELD) instanceof Boolean) {
            runnable = (Boolean)this.attributes.get(RUNNABLE_FIELD);
        } else {
            runnable = false;
            final String errorMessage = MessageFormat
                            .format("Creating {0} for ''{1}'' app, unable to find ''{2}'' key in attributes map.",
                                            getClass().getSimpleName(), appName, RUNNABLE_FIELD);
            Activator.log(new Status(IStatus.WARNING, "com.lormenia.linux.tm.rse.core", errorMessage));
        }

        if (this.status.get(STATUS_FIELD) instanceof String) {
            // Any other string, such as "STOPPED" or "started", gives false, because the
            // comparison is case-sensitive.
            isRunning = "STARTED".equals(this.status.get(STATUS_FIELD));
        } else {
            isRunning = false;
            final String errorMessage = MessageFormat.format(
                            "Creating {0} for ''{1}'' app, unable to find ''{2}'' key in status map.", getClass()
                                            .getSimpleName(), appName, STATUS_FIELD);
            Activator.log(new Status(IStatus.WARNING, "com.lormenia.linux.tm.rse.core", errorMessage));
        }
    }

    public boolean isAutostart() {
        return auto;
    }

    public boolean isRunnable() {
        return runnable;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(name);
        if (runnable) {
            // A runnable app named demo prints as "demo[runnable]"; any other app prints as just
            // its name.
            sb.append("[runnable]");

        }
        return sb.toString();
    }

    @Override
    public Object getAdapter(Class adapter) {
        final IAdapterManager manager = Platform.getAdapterManager();
        // NOT_LOADED means an adapter factory exists but its plugin is not loaded yet, and
        // loadAdapter activates it. Every other case, including an already loaded factory, falls
        // back to the superclass.
        if (IAdapterManager.NOT_LOADED == manager.queryAdapter(this, adapter.getName())) {
            return manager.loadAdapter(this, adapter.getName());
        }
        return super.getAdapter(adapter);
    }

    public Map<?, ?> getAttributes() {
        // Returns the read-only view made in the constructor, so callers cannot modify it.
        return attributes;
    }

    public Map<?, ?> getStatus() {
        return status;
    }

}
