/*
 * Tests ApplicationContainer's wrappers for the agent.appcon functions with lambda sessions that
 * return fixed values. It checks each function name and its arguments, how results are unwrapped,
 * and how nil-plus-message answers and wrongly typed answers become ApplicationContainerException.
 * It also checks that a failed RPC call keeps its LuaRPCException as the cause.
 */
package com.lormenia.linux.tm.rse.core.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormenia.linux.tm.luarpc.LuaRPCException;
import com.lormenia.linux.tm.luarpc.LuaRPCSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ApplicationContainerTest {

    /**
     * JUnit Jupiter makes a new instance for each test method, so this record starts empty in
     * every test.
     */
    private final List<String> calls = new ArrayList<String>();

    /** A session that records each call and answers with the given values. */
    private LuaRPCSession answering(Object... values) {
        // Every call gets the same values, whatever function is called.
        return (function, args) -> {
            calls.add(function + Arrays.toString(args));
            // Arrays.asList accepts null, so answering(null, "msg") models the device's nil
            // followed by an error message.
            return Arrays.asList(values);
        };
    }

    @Test
    void controlsApplicationsOverTheAgent() throws Exception {
        final Map<String, Object> applications = Map.of("app", Map.of("runnable", true));
        // assertSame shows that list returns the agent's map itself, not a copy.
        assertSame(applications, ApplicationContainer.list(null, answering(applications)));
        ApplicationContainer.install("app", "/tmp/RA/app", answering("ok"));
        assertEquals("started", ApplicationContainer.start("app", answering("started")));
        // Only the first value is returned; the second is ignored.
        assertEquals("", ApplicationContainer.stop("app", answering("", "ignored")));
        // Each key=[value] pair of the status string becomes a map entry, and the trailing space
        // is ignored.
        assertEquals(Map.of("application", "app", "status", "STARTED"),
                        ApplicationContainer.status("app", answering("application=[app] status=[STARTED] ")));
        assertEquals("ok", ApplicationContainer.configure("app", Boolean.TRUE, answering("ok")));
        ApplicationContainer.uninstall("app", answering("ok: removed"));
        // Arrays.toString shows the argument arrays; list passes no arguments, so it is recorded
        // as agent.appcon.list[].
        assertEquals(List.of("agent.appcon.list[]", "agent.appcon.install[app, /tmp/RA/app]", "agent.appcon.start[app]",
                        "agent.appcon.stop[app]", "agent.appcon.status[app]", "agent.appcon.configure[app, true]",
                        "agent.appcon.uninstall[app]"), calls);
    }

    @Test
    void statusWithoutPairsIsEmpty() throws Exception {
        // A status string without key=[value] pairs gives an empty map, not an error.
        assertTrue(ApplicationContainer.status("app", answering("no status")).isEmpty());
    }

    @Test
    void deviceErrorsBecomeExceptions() {
        assertEquals("no such app", assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.start("app", answering(null, "no such app"))).getMessage());
        assertEquals("no such app", assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.list(null, answering(null, "no such app"))).getMessage());
        // install fails on a first value of "not ok" too, not only on nil, and the message is the
        // second value.
        assertEquals("busy", assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.install("app", "/tmp", answering("not ok", "busy"))).getMessage());
        assertEquals("busy", assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.uninstall("app", answering(null, "busy"))).getMessage());
    }

    @Test
    void unexpectedAnswersAreRejected() {
        // The message names the class of the unexpected first value.
        assertTrue(assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.stop("app", answering(42))).getMessage().contains("got java.lang.Integer"));
        assertTrue(assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.list(null, answering("apps"))).getMessage().contains("Map or nil expected"));
        // The (Object) cast passes one null element instead of a null array, so the answer is
        // [null]; the missing second value also reads as nil.
        assertTrue(assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.configure("app", true, answering((Object) null))).getMessage()
                        .contains("got nil and nil"));
        assertTrue(assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.status("app", answering())).getMessage().contains("no result at all"));
        // A session that returns null is treated like an empty answer.
        assertTrue(assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.list(null, (function, args) -> null)).getMessage().contains("no result at all"));
    }

    @Test
    void failedCallsKeepTheirCause() {
        final LuaRPCException failure = new LuaRPCException("link down");
        final LuaRPCSession broken = (function, args) -> {
            throw failure;
        };
        final ApplicationContainerException e = assertThrows(ApplicationContainerException.class,
                        () -> ApplicationContainer.start("app", broken));
        // The message names the function, and the original exception is kept as the cause.
        assertEquals("Unable to send RPC command agent.appcon.start", e.getMessage());
        assertSame(failure, e.getCause());
        assertSame(failure, assertThrows(ApplicationContainerException.class, () -> ApplicationContainer.install("app", "/tmp", broken))
                        .getCause());
    }
}
