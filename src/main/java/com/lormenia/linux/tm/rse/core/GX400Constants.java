/*
 * String constants for the device side: where the Lua interpreter lives, its module and
 * native-library search paths, two application directories, and the name and default contents of
 * the main script and of the shell launch script.
 */
package com.lormenia.linux.tm.rse.core;

/**
 * This interface contains GX440 application related constants.
 *
 */
public interface GX400Constants {

	String LUA_COMMAND_PATH = "/root/aleos/usr/readyagent/bin/lua";

	/**
	 * Semicolon-separated Lua search templates, where "?" becomes the module name; the final
	 * "./?.lua" finds modules relative to the working directory.
	 */
	String LUA_PATH = "/root/aleos/usr/readyagent/lib/?.lua;" //
			+ "/root/aleos/usr/readyagent/lib/?/init.lua;" //
			+ "/root/aleos/usr/readyagent/lua/?.lua;" //
			+ "/root/aleos/usr/readyagent/lua/?/init.lua;" //
			+ "./?.lua";

	String LUA_CPATH = "/root/aleos/usr/readyagent/lib/?.so;" //
			+ "/root/aleos/usr/readyagent/lua/?.so";

	String REMOTE_APPLICATION_PATH = "/tmp/RA";
	String APP_CON_INSTALL_PATH = "/mnt/user/readyagent/apps";
	String LD_LIBRARY_PATH = "$LD_LIBRARY_PATH:/root/aleos/usr/readyagent/lib";
	
	String HOSTIP = "192.168.14.100";
	
	/**
	 * A minimal Lua program that prints a greeting and exits, run through the sched module's run
	 * and loop calls.
	 */
	String MAIN_FILE_CONTENT = "local sched = require 'sched'\n" //
			+ "\n"//
			+ "local function main ()\n"//
			+ "\tprint('Helloworld!')\n"//
			+ "\tos.exit()\n"//
			+ "end\n"//
			+ "\n"//
			+ "sched.run(main)\n"//
			+ "sched.loop()\n";

	String MAIN_FILE_NAME = "main.lua";
	
	String BOOTSTRAP_FILE_NAME = "run";
	
}
