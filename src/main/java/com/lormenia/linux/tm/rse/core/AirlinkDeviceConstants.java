/*
 * String constants for a remote device: a working directory, an application install directory, a
 * host address and two script file names.
 */
package com.lormenia.linux.tm.rse.core;

public interface AirlinkDeviceConstants {

	public static final String REMOTE_APPLICATION_PATH = "/tmp/RA"; //$NON-NLS-1$

	public static final String APP_CON_INSTALL_PATH = "/mnt/user/readyagent/apps"; //$NON-NLS-1$

	public static final String HOSTIP = "192.168.14.100"; //$NON-NLS-1$

	public static final String MAIN_FILE_NAME = "main.lua"; //$NON-NLS-1$

	public static final String BOOTSTRAP_FILE_NAME = "run"; //$NON-NLS-1$
}
