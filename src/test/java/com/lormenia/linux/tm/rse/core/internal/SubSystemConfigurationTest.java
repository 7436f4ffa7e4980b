/*
 * Builds the SCP and ALEOS subsystem configurations directly, without plugin.xml, and checks the
 * SCP configuration's default filter pool for a profile and the ALEOS configuration's setup URL.
 */
package com.lormenia.linux.tm.rse.core.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormenia.linux.tm.rse.core.aleos.IAleosSubSystem;
import com.lormenia.linux.tm.rse.core.internal.aleos.AleosSubSystemConfiguration;
import com.lormenia.linux.tm.rse.core.internal.scp.SharksSCPFileSubSystemConfiguration;

import java.util.List;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.junit.jupiter.api.Test;

class SubSystemConfigurationTest {

    @Test
    void scpDefaultPoolHoldsTwoLockedFilters() {
        final SharksSCPFileSubSystemConfiguration configuration = new SharksSCPFileSubSystemConfiguration();
        // The id must be set before getFilterPoolManager, because the default pool's name is made
        // from the profile and this id.
        configuration.setId("scp");
        final List<ISystemFilterPool> pools = configuration.getFilterPoolManager("Team").getPools();
        assertEquals(1, pools.size());
        assertEquals(configuration.getDefaultFilterPoolName("Team", "scp"), pools.get(0).getName());
        final List<ISystemFilter> filters = pools.get(0).getFilters();
        assertEquals(List.of("tmp", "appcon"), filters.stream().map(ISystemFilter::getName).toList());
        assertArrayEquals(new String[] {"/tmp/RA/*"}, filters.get(0).getFilterStrings());
        assertArrayEquals(new String[] {"/mnt/user/readyagent/apps/*"}, filters.get(1).getFilterStrings());
        for (ISystemFilter filter : filters) {
            // Each default filter is locked and holds a single filter string.
            assertTrue(filter.isNonChangable());
            assertTrue(filter.isSingleFilterStringOnly());
        }
    }

    @Test
    void aleosSetupUrlOfTheHost() throws Exception {
        final AleosSubSystemConfiguration configuration = new AleosSubSystemConfiguration();
        assertFalse(configuration.supportsFilters());
        // The host here is only a name and no SSH server runs, so creating the subsystem and
        // getting its URL need no connection.
        final IAleosSubSystem aleos = (IAleosSubSystem) configuration.createSubSystemInternal(() -> "router.example");
        // The URL is http on port 9191 of the host's name.
        assertEquals("http://router.example:9191", aleos.getAleosSetupURL().toString());
    }
}
