/*
 * Writes a Lua table literal holding one component, named "@sys.appcon." plus the project name,
 * for either installing or uninstalling it. INSTALL fills in location, empty depends and provides
 * tables, and a quoted version. UNINSTALL sets depends, provides and version to nil and leaves the
 * location line blank. Both modes share the same parameters line. The string and byte-array
 * helpers render into memory and return null after logging an IOException.
 */
package com.lormenia.linux.tm.rse.core.software;

import com.lormenia.linux.tm.rse.core.Activator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;

import org.apache.commons.io.IOUtils;

public class ManifestGenerator {

	/**
	 * Chooses which fields the manifest fills in.
	 */
	public static enum Mode {INSTALL, UNINSTALL };
	
	public String manifestToString(String projectName, String version, String binDirectory, Mode mode) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		
		try {
			writeManifest(output, projectName, version, binDirectory, mode);
		} catch (IOException e) {
			Activator.logWarning("Unable to generate manifest.", e);
			
			return null;
		}
		
		return output.toString();
	}
	
	public byte[] manifestToByteArray(String projectName, String version, String binDirectory, Mode mode) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		
		try {
			writeManifest(output, projectName, version, binDirectory, mode);
		} catch (IOException e) {
			Activator.logWarning("Unable to generate manifest.", e);
			
			return null;
		}
		
		return output.toByteArray();
	}

	public void writeManifest(OutputStream output, String projectName, String version, String binDirectory, Mode mode) throws IOException {
		
		IOUtils.write("{", output);
		IOUtils.write("\n", output);
		IOUtils.write("\tcomponents =", output);
		IOUtils.write("\n", output);
		IOUtils.write("\t{", output);
		IOUtils.write("\n", output);
		IOUtils.write("\t\t{", output);
		IOUtils.write("\n", output);
		// For project "demo" this yields name = "@sys.appcon.demo"; a null argument is rendered as
		// the text "null".
		String name = MessageFormat.format("\t\t\tname = \"@sys.appcon.{0}\",", projectName);
		IOUtils.write(name, output);
		IOUtils.write("\n", output);
		
		if(mode == Mode.INSTALL) {
			String location = MessageFormat.format("\t\t\tlocation = \"{0}\",", binDirectory);
			IOUtils.write(location, output);
		} 
		// The newline is always written, so uninstall output has an empty line where location
		// would be.
		IOUtils.write("\n", output);
		
		if(mode == Mode.INSTALL) {
			IOUtils.write("\t\t\tdepends    = {},", output);
		} else {
			IOUtils.write("\t\t\tdepends    = nil,", output);
		}
		IOUtils.write("\n", output);
		
		if(mode == Mode.INSTALL) {
			IOUtils.write("\t\t\tprovides   = {},", output);
		} else {
			IOUtils.write("\t\t\tprovides   = nil,", output);
		}
		IOUtils.write("\n", output);
		// Same values in both modes.
		IOUtils.write("\t\t\tparameters = { purge=false, autostart=true },", output);
		IOUtils.write("\n", output);
		if(mode == Mode.INSTALL) {
			// The version is inserted unescaped between double quotes, for example version =
			// "1.0".
			IOUtils.write(MessageFormat.format("\t\t\tversion = \"{0}\",", version), output);
		} else {
			IOUtils.write("\t\t\tversion = nil,", output);
		}
		IOUtils.write("\n", output);
		IOUtils.write("\t\t}", output);
		IOUtils.write("\n", output);
		IOUtils.write("\t}", output);
		IOUtils.write("\n", output);
		IOUtils.write("}", output);
		IOUtils.write("\n", output);
	}
}
