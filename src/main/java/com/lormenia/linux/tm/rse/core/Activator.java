package com.lormenia.linux.tm.rse.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The bundle activator, and the plug-in's log.
 */
public class Activator extends Plugin {

	/** The plug-in id, also written inline where a status is built. */
	public static final String PLUGIN_ID = "com.lormenia.linux.tm.rse.core"; //$NON-NLS-1$

	/** The started plug-in, or null where no Eclipse platform has started it. */
	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Logs to the plug-in's log, or to standard error when the plug-in is not started.
	 */
	public static void log(IStatus status) {
		if (plugin != null) {
			plugin.getLog().log(status);
		} else {
			System.err.println(status);
		}
	}

	public static void logError(String message, Throwable t) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, message, t));
	}

	public static void logWarning(String message) {
		log(new Status(IStatus.WARNING, PLUGIN_ID, message));
	}

	public static void logWarning(String message, Throwable t) {
		log(new Status(IStatus.WARNING, PLUGIN_ID, message, t));
	}
}
