/*
 * Checks how SoftwareResource derives its flags from the attribute map and the status map, and
 * builds its label from them.
 */
package com.lormenia.linux.tm.rse.core.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SoftwareResourceTest {

    @Test
    void flagsAndLabelComeFromTheMaps() {
        final SoftwareResource resource = new SoftwareResource(null, "app", Map.of("runnable", true, "autostart", true),
                        Map.of("status", "STARTED"));
        assertTrue(resource.isRunnable());
        assertTrue(resource.isAutostart());
        assertTrue(resource.isRunning());
        // The label is the id followed by [runnable], but only for a runnable application.
        assertEquals("app[runnable]", resource.toString());
    }

    @Test
    void missingOrOtherValuesReadAsFalse() {
        // Only Boolean true counts: "yes" reads as false, a missing autostart as false, and a
        // status of STOPPED as not running, so the label is just the id.
        final SoftwareResource resource = new SoftwareResource(null, "app", Map.of("runnable", "yes"), Map.of("status", "STOPPED"));
        assertFalse(resource.isRunnable());
        assertFalse(resource.isAutostart());
        assertFalse(resource.isRunning());
        assertEquals("app", resource.toString());
    }
}
