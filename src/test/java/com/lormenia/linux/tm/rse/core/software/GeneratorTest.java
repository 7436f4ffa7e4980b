/*
 * Pins the exact text that ManifestGenerator writes for install and uninstall, and the shape of
 * BootstrapGenerator's shell script with and without extra Lua package paths.
 */
package com.lormenia.linux.tm.rse.core.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class GeneratorTest {

    @Test
    void manifestInstallAndUninstall() {
        final ManifestGenerator generator = new ManifestGenerator();
        // The install manifest is a Lua table: the name is @sys.appcon. plus the id, the location
        // is the bin directory, depends and provides are empty, purge is false, autostart is true,
        // and the version is given.
        assertEquals("{\n\tcomponents =\n\t{\n\t\t{\n\t\t\tname = \"@sys.appcon.app\",\n\t\t\tlocation = \"/mnt/user/readyagent/apps/app\",\n"
                        + "\t\t\tdepends    = {},\n\t\t\tprovides   = {},\n\t\t\tparameters = { purge=false, autostart=true },\n"
                        + "\t\t\tversion = \"1.0.2\",\n\t\t}\n\t}\n}\n",
                        generator.manifestToString("app", "1.0.2", "/mnt/user/readyagent/apps/app", ManifestGenerator.Mode.INSTALL));
        final String uninstall = generator.manifestToString("app", "1.0.2", "/bin", ManifestGenerator.Mode.UNINSTALL);
        // In UNINSTALL mode the location line is left blank, and depends and provides become nil.
        assertTrue(uninstall.contains("\t\t\tname = \"@sys.appcon.app\",\n\n\t\t\tdepends    = nil,\n\t\t\tprovides   = nil,\n"));
        assertTrue(uninstall.contains("\t\t\tversion = nil,\n"));
        assertFalse(uninstall.contains("location"));
    }

    @Test
    void bootstrapWithAndWithoutPackagePaths() {
        final BootstrapGenerator generator = new BootstrapGenerator();
        // With no extra paths, the script only extends package.path and loads no loader.
        final String plain = generator.bootstrapToString("app", List.of());
        assertTrue(plain.startsWith("#!/bin/sh\nexport LD_LIBRARY_PATH="));
        assertTrue(plain.contains("\n/root/aleos/usr/readyagent/bin/lua -e \"package.path=package.path..';"));
        assertTrue(plain.endsWith("/root/aleos/usr/readyagent/lua/?.so' ;\" main.lua\n"));
        assertFalse(plain.contains("loader"));
        final String extra = generator.bootstrapToString("app", List.of("/a", "/b"));
        // Each path becomes one loader.addpath([[path]]) call, in list order, after a single
        // require of loader.
        assertTrue(extra.endsWith("' ; local loader = require([[loader]]) loader.addpath([[/a]]) loader.addpath([[/b]]) \" main.lua\n"));
    }
}
