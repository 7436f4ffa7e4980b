package com.lormenia.linux.tm.rse.core.software;

import org.eclipse.osgi.util.NLS;

/**
 * The Class Messages.
 */
public final class Messages extends NLS {
	
	/**
	 * Loads messages.properties from this package. Each public static String field is filled from
	 * the key with the same name.
	 */
	private static final String BUNDLE_NAME = "com.lormenia.linux.tm.rse.core.software.messages"; //$NON-NLS-1$
	

    /** Message to display when software sub system unable to connect. */
	public static String SoftwareSubSystemUnableToConnect;

    /** Message to display when software sub system unable to start. */
	public static String SoftwareSubSystemUnableToStart;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Instantiates a new messages.
	 */
	private Messages() {}
	
}
