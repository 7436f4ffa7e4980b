/*
 * Builds a POSIX shell launch script with two commands. The first exports an extended library
 * path. The second runs the Lua interpreter with an inline -e chunk, which appends the device
 * search paths to package.path and package.cpath and can register extra paths through a loader
 * module, and then runs main.lua. writeBootstrap does the writing; the two convenience methods
 * render it into memory and return null after logging an IOException.
 */
package com.lormenia.linux.tm.rse.core.software;

import com.lormenia.linux.tm.rse.core.Activator;
import com.lormenia.linux.tm.rse.core.GX400Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class BootstrapGenerator {

	public String bootstrapToString(String projectName, List<String> additionalPackagePaths) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		
		try {
			writeBootstrap(outputStream, projectName, additionalPackagePaths);
		} catch (IOException e) {
			Activator.logWarning("Unable to generate bootstrap.", e);
			
			return null;
		}
		
		// ByteArrayOutputStream.toString decodes with the platform default charset.
		return outputStream.toString();
	}
	
	public byte[] bootstrapToByteArray(String projectName, List<String> additionalPackagePaths) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		
		try {
			writeBootstrap(outputStream, projectName, additionalPackagePaths);
		} catch (IOException e) {
			Activator.logWarning("Unable to generate bootstrap.", e);
			
			return null;
		}
		
		return outputStream.toByteArray();
	}

	public void writeBootstrap(OutputStream outputStream, String projectName, List<String> additionalPackagePaths) throws IOException {
		
		
		IOUtils.write("#!/bin/sh", outputStream);
		IOUtils.write("\n", outputStream);
		IOUtils.write("export LD_LIBRARY_PATH=$LD_LIBRARY_PATH:", outputStream);
		IOUtils.write(GX400Constants.LD_LIBRARY_PATH, outputStream);
		IOUtils.write("\n", outputStream);
		IOUtils.write(GX400Constants.LUA_COMMAND_PATH, outputStream);
		IOUtils.write(" ", outputStream);
		// The chunk sits inside shell double quotes, so the Lua code itself uses only single
		// quotes and [[ ]] long strings.
		IOUtils.write("-e \"", outputStream);
		IOUtils.write("package.path=package.path..';", outputStream);
		IOUtils.write(GX400Constants.LUA_PATH, outputStream);
		IOUtils.write("' ", outputStream);
		IOUtils.write("package.cpath=package.cpath..';", outputStream);
		IOUtils.write(GX400Constants.LUA_CPATH, outputStream);
		IOUtils.write("' ;", outputStream);
		
		// The loader module is required only for a non-empty list; a null list throws
		// NullPointerException here.
		if(additionalPackagePaths.size() > 0) {
			IOUtils.write(" local loader = require([[loader]]) ", outputStream);
			Iterator<String> iterator = additionalPackagePaths.iterator();
			
			while (iterator.hasNext()) {
				String packagePath = iterator.next();
				// For paths ["/a"] this emits "loader.addpath([[/a]]) " after the require, all
				// inside the same -e argument.
				IOUtils.write("loader.addpath([[", outputStream);
				IOUtils.write(packagePath, outputStream);
				IOUtils.write("]]) ", outputStream);	
			}
		}
		
		// Closes the -e argument; main.lua is then the script argument, resolved against the
		// working directory.
		IOUtils.write("\" ", outputStream);
		IOUtils.write(GX400Constants.MAIN_FILE_NAME, outputStream);
		IOUtils.write("\n", outputStream);
		
	}
}
