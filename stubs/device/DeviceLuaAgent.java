/*
 * Stand-in for the router's Lua application agent: the agent.appcon and agent.update functions,
 * with the installed applications kept in memory. It answers as the device does: the result, or
 * nil and an error string.
 */
package device;

import com.lormenia.linux.tm.luarpc.LuaRPCException;
import com.lormenia.linux.tm.luarpc.LuaRPCSession;
import com.lormenia.linux.tm.rse.core.GX400Constants;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class DeviceLuaAgent implements LuaRPCSession {

    /** Each installed application's attributes: runnable and autostart. */
    private final Map<String, Map<String, Object>> applications = new TreeMap<String, Map<String, Object>>();

    private final Set<String> started = new HashSet<String>();

    private static final Set<String> CONTROLS = Set.of("agent.appcon.uninstall", "agent.appcon.start", "agent.appcon.stop",
                    "agent.appcon.status", "agent.appcon.configure");

    public synchronized List<?> sendCommand(String function, Object[] args) throws LuaRPCException {
        switch (function) {
        case "agent.update.localupdate":
            return new File((String) args[0]).isFile() ? result("ok") : error("no package at " + args[0]);
        case "agent.appcon.list":
            final Map<String, Object> list = new TreeMap<String, Object>();
            applications.forEach((id, attributes) -> list.put(id, new HashMap<String, Object>(attributes)));
            return result(list);
        case "agent.appcon.install":
            final File folder = new File((String) args[1]);
            if (!folder.isDirectory()) {
                return error("no application folder " + folder);
            }
            final Map<String, Object> attributes = new HashMap<String, Object>();
            // An application is runnable when its folder holds the run script.
            attributes.put("runnable", new File(folder, GX400Constants.BOOTSTRAP_FILE_NAME).isFile());
            attributes.put("autostart", false);
            applications.put((String) args[0], attributes);
            return result("ok");
        default:
            return control(function, args);
        }
    }

    /**
     * The functions on one installed application.
     */
    private List<?> control(String function, Object[] args) throws LuaRPCException {
        if (!CONTROLS.contains(function)) {
            throw new LuaRPCException("unknown function " + function);
        }
        final String id = (String) args[0];
        final Map<String, Object> application = applications.get(id);
        if (application == null) {
            return error("application " + id + " is not installed");
        }
        switch (function) {
        case "agent.appcon.uninstall":
            applications.remove(id);
            started.remove(id);
            return result("ok");
        case "agent.appcon.start":
            if (!Boolean.TRUE.equals(application.get("runnable"))) {
                return error("application " + id + " is not runnable");
            }
            started.add(id);
            return result("ok");
        case "agent.appcon.stop":
            started.remove(id);
            return result("ok");
        case "agent.appcon.status":
            return result("application=[" + id + "] status=[" + (started.contains(id) ? "STARTED" : "STOPPED") + "] ");
        default: // agent.appcon.configure
            application.put("autostart", args[1]);
            return result("ok");
        }
    }

    private static List<Object> result(Object value) {
        return Arrays.asList(value);
    }

    private static List<Object> error(String message) {
        return Arrays.asList(null, message);
    }
}
