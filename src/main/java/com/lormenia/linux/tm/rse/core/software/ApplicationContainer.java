/*
 * Static helpers that manage applications on the device by calling functions of a Lua library over
 * a LuaRPC session. Each method sends one command and reads the returned values. install and
 * uninstall succeed only when the first value is a string starting with ok. list expects a map as
 * the first value. start, stop and configure return the first string value, and status parses that
 * string into key-value pairs. In list and the later methods, a null first value with a string
 * second value carries the device's error text. RPC failures and unexpected replies are raised as
 * ApplicationContainerException.
 */
package com.lormenia.linux.tm.rse.core.software;

import com.lormenia.linux.tm.luarpc.LuaRPCException;
import com.lormenia.linux.tm.luarpc.LuaRPCSession;
import com.lormenia.linux.tm.rse.core.Activator;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The application control.
 */
public final class ApplicationContainer {

	/**
	 * Prefix for each remote function name, for example "agent.appcon.start".
	 */
	private static final String LUA_LIB_NAME = "agent.appcon";
	
	/**
	 * Compared against the start of the first value in install and uninstall replies.
	 */
	private static final String OK = "ok";
	
	private ApplicationContainer() {}  
	
    /**
     * Uninstalls the given application.
     */
    @Deprecated
    public static void uninstall(String applicationId, LuaRPCSession session)
                    throws ApplicationContainerException {
        try {
            final List<?> result = session.sendCommand(LUA_LIB_NAME + ".uninstall", new Object[] {applicationId});
            final String response = result.isEmpty() ? null : (String)result.get(0);
            // Success only when the first value starts with "ok", e.g. "ok" or "ok: removed". "not
            // ok" fails. On failure the second value, if any, carries the error text.
            if (response == null || response.indexOf(OK) != 0) {
                //cas d'une erreur
                final String message = result.size() > 1 ? (String)result.get(1) : null;
                // With a single-value reply such as ["failed"], the message is null and the
                // exception carries no text.
                throw new ApplicationContainerException(message);
            }
        } catch (LuaRPCException e) {
            // Wraps the RPC exception as the cause without adding a message, whereas list, start,
            // stop, status and configure add one that names the command.
            throw new ApplicationContainerException(e);
        }
    }

    /**
     * Installs the application found in the given folder.
     */
    @Deprecated
	public static void install(String applicationId, String applicationFolderPath, LuaRPCSession rpc) 
				throws ApplicationContainerException {
	        try {
	            // Uses the same reply rule as uninstall. A first value that is not a string makes
	            // the cast throw ClassCastException, which passes through because only
	            // LuaRPCException is caught.
	            final List<?> list = rpc.sendCommand(LUA_LIB_NAME + ".install", new Object[] { applicationId, applicationFolderPath});
	            final String response = list.isEmpty() ? null : (String)list.get(0);
	            if (response == null || response.indexOf(OK) != 0) {
	                //cas d'une erreur
	                final String message = list.size() > 1 ? (String)list.get(1) : null;
	                throw new ApplicationContainerException(message);
	            }
	        }  catch (LuaRPCException e) {
	            throw new ApplicationContainerException(e);
	        }
	}

    /**
     * Lists the installed applications.
     */
	public static Map<?, ?> list(ISubSystem parent, LuaRPCSession rpc) throws ApplicationContainerException {
	        try {
	        	// The empty argument array calls the Lua function with no parameters.
	        	final List<?> result = rpc.sendCommand(LUA_LIB_NAME + ".list", new Object[] { });
	        	if (result != null) {
	        		if(!result.isEmpty()) {
		            	int returnValuesCount = result.size();
		            	int rindex = 0;
		            	// The pre-increment sets rindex to 1, so res2 is the second value when
		            	// there is one. With the reply [map], res2 is null and the map is
		            	// returned; with [null, "no apps"], the exception carries "no apps".
		            	final Object res1 = returnValuesCount > rindex?result.get(rindex):null;
		            	final Object res2 = returnValuesCount > ++rindex?result.get(rindex):null;
		            	if(res1 == null) {
		            	    // possible error message
		            	    if(res2 instanceof String) {
		            	        throw new ApplicationContainerException((String)res2);
		            	    }
		            	    
		            		// At this point the first value is null and the second is missing or
		            		// not a string; for example, a number puts its class name in the
		            		// message.
		            		final String resultType = res2 == null?"nil":res2.getClass().getName();
	        				final String errorMessage = MessageFormat.format("Unexpected return type for {0} command. nil and string expected, got nil and {1}.", LUA_LIB_NAME + ".list", resultType);
	        				throw new ApplicationContainerException(errorMessage);
		            	}
		            	if(!(res1 instanceof Map)) {
		            		final String resultType = res1.getClass().getName();
	        				final String errorMessage = MessageFormat.format("Unexpected first return type for {0} command. Map or nil expected, got {1}.", LUA_LIB_NAME + ".list", resultType);
	        				throw new ApplicationContainerException(errorMessage);
		            	}
		            	// The map is returned as the RPC layer built it; its keys and values are
		            	// not checked.
		            	return (Map<?, ?>) res1;
	        		} else {
	        			// An empty reply and a null reply produce the same message.
	        			final String errorMessage = MessageFormat.format("Unexpected return type for {0} command. got no result at all.", LUA_LIB_NAME + ".list");
	    				throw new ApplicationContainerException(errorMessage);
	        		} 
	        	} else {
	    			final String errorMessage = MessageFormat.format("Unexpected return type for {0} command. got no result at all.", LUA_LIB_NAME + ".list");
					throw new ApplicationContainerException(errorMessage);
	        	}
	        } catch (LuaRPCException e) {
	    		// Keeps the RPC exception as the cause.
	    		final String errorMessage = MessageFormat.format("Unable to send RPC command {0}", LUA_LIB_NAME + ".list");
	            throw new ApplicationContainerException(errorMessage, e);
	        }
	}
	
    /**
     * Starts the given application.
     */
	public static String start(String applicationId, LuaRPCSession session) throws ApplicationContainerException {
		try {
        	final List<?> list = session.sendCommand(LUA_LIB_NAME + ".start", new Object[] {applicationId});
            // Returns the first string, whatever its content; only the shape of the reply is
            // checked, not a success word.
            return validFunctionReturn(LUA_LIB_NAME + ".start", list);
        } catch (LuaRPCException e) {
    		final String errorMessage = MessageFormat.format("Unable to send RPC command {0}", LUA_LIB_NAME + ".start");
            throw new ApplicationContainerException(errorMessage, e);
        }
    }

    /**
     * Stops the given application.
     */
	public static String stop(String applicationId, LuaRPCSession session) throws ApplicationContainerException {
		try {
        	final List<?> list = session.sendCommand(LUA_LIB_NAME + ".stop", new Object[] {applicationId});
            return validFunctionReturn(LUA_LIB_NAME + ".stop", list);
        } catch (LuaRPCException e) {
    		final String errorMessage = MessageFormat.format("Unable to send RPC command {0}", LUA_LIB_NAME + ".stop");
            throw new ApplicationContainerException(errorMessage, e);
        }
    }

    /**
     * Gets the status of the given application.
     */
	public static Map<?, ?> status(String applicationId, LuaRPCSession session) throws ApplicationContainerException {
		try {
        	final List<?> list = session.sendCommand(LUA_LIB_NAME + ".status", new Object[] {applicationId});
            final String successString = validFunctionReturn(LUA_LIB_NAME + ".status", list);
            // A reply such as "application=[x] status=[STARTED] " becomes a map with the keys
            // application and status.
            return createStatusMap(successString);
        } catch (LuaRPCException e) {
    		final String errorMessage = MessageFormat.format("Unable to send RPC command {0}", LUA_LIB_NAME + ".status");
            throw new ApplicationContainerException(errorMessage, e);
        }
    }

    /**
     * Configures the autostart of the given application.
     */
	public static String configure(String applicationId, Boolean autostart, LuaRPCSession session) throws ApplicationContainerException {
        try {
			final List<?> list = session.sendCommand(LUA_LIB_NAME + ".configure", new Object[] { applicationId, autostart });		
			return validFunctionReturn(LUA_LIB_NAME + ".configure", list);
        } catch (LuaRPCException e) {
			final String errorMessage = MessageFormat.format("Unable to send RPC command {0}", LUA_LIB_NAME + ".configure");
            throw new ApplicationContainerException(errorMessage, e);
        }
    }

    /**
     * Check the result.
     * 
     * @param functionName the name of function which returns result.
     * @param results the results.
     * 
     * @return String the first result value.
     * 
     * @throws ApplicationContainerException Exception due to possible 
     * bad implementation of Lua method (for something without explicit returned error message).
     */
    private static String validFunctionReturn(String functionName, List<?> results) throws ApplicationContainerException {
    	// Decides on the first two values only. ["done"] returns "done"; [null, "bad id"] throws
    	// with "bad id"; [null] or [null, 5] throws a message about types; [5] throws a message
    	// naming Integer; a null or empty list throws "got no result at all". Any values after the
    	// second are ignored.
    	String errorMessage = null;
    	String result = null;
    	if (results != null && !results.isEmpty()) {
           	int returnValuesCount = results.size();
        	int rindex = 0;
        	final Object res1 = returnValuesCount > rindex?results.get(rindex):null;
        	final Object res2 = returnValuesCount > ++rindex?results.get(rindex):null;
            
            if(res1 != null) {
            	if(res1 instanceof String) {                
    				result = (String) res1;                               
            	} else {
            		final String resultType = res1.getClass().getName();
    				errorMessage = MessageFormat.format("Unexpected first return type for {0} command. string or nil expected, got {1}.", functionName, resultType);
    				throw new ApplicationContainerException(errorMessage);
            	}
            } else {
            	// possible error message
        	    if(res2 instanceof String) {
        	        throw new ApplicationContainerException((String)res2);
        	    }
        	    
            	final String resultType = res2 == null?"nil":res2.getClass().getName();
				errorMessage = MessageFormat.format("Unexpected return type for {0} command. nil and string expected, got nil and {1}.", functionName, resultType);
				throw new ApplicationContainerException(errorMessage);
            }
    	} else {
			errorMessage = MessageFormat.format("Unexpected return type for {0} command. got no result at all.", functionName);
			throw new ApplicationContainerException(errorMessage);
    	} 

    	return result;
    }

    /**
     * This utility method parse the string in order to get a map of 
     * the status.
     * 
     * @param status the status of all applications, like:
     * "application=[my-application-runnable] status=[DEPRECATED] "
     * 
     * @return the status of all applications, like (in pair):
     * application=my-application-runnable
     * status=DEPRECATED
     */
	private static Map<?, ?> createStatusMap(String status) {
		final Map<Object, Object> result = new HashMap<Object, Object>(); 
		if(status != null) {
			// Matches a word key, an optional "=", then a bracketed value containing no "]".
			// "application=[app] status=[STOPPED]" gives application=app and status=STOPPED, and
			// "status[RUN]" also matches because the "=" is optional.
			final Pattern pattern = Pattern.compile("(\\w+)=?\\[([^\\]]+)]");
	    	final Matcher match = pattern.matcher(status);
	    	while (match.find()) {
	    	   final String key = match.group(1);
	    	   final String value = match.group(2);
	    	   // A repeated key keeps its last value.
	    	   result.put(key, value);
	    	}
		}
		// A null status, or one with no bracketed pairs, returns an empty map after a warning
		// rather than throwing.
		if(result.isEmpty()) {
			final String warnMessage = MessageFormat.format("Unexpected status, got \"{0}\".", status);
			Activator.logWarning(warnMessage);
		}
    	return result;
	}
	

}
