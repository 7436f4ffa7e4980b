/*
 * Applies an update package on the device by calling the agent's local update function over
 * LuaRPC. It sends the package's portable path and true as the arguments. A string first value is
 * returned, and it counts as the single unit of monitor work. A null first value with a string
 * second value becomes the error message. Any other reply shape, or an RPC failure, is raised as a
 * CoreException with error severity.
 */
package com.lormenia.linux.tm.rse.core.software;

import com.lormenia.linux.tm.luarpc.LuaRPCException;
import com.lormenia.linux.tm.luarpc.LuaRPCSession;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/**
 * The application update.
 */
public class SoftwarePackageUpdater {

    private static final String AGENT_UPDATE_MODULE = "agent.update";

    private static final String AGENT_UPDATE_FUNCTION = "localupdate";

    /**
     * Applies the package file to RA.
     * 
     * @param packagepath the path of the gzip file.
     * @param session the rpc session.
     * @param monitor the monitor
     * @throws CoreException the core exception
     * @return the first return value of the update function.
     */
    public String applyPackage(IPath packagepath, LuaRPCSession session, IProgressMonitor monitor) throws CoreException {
        final SubMonitor subMonitor = SubMonitor.convert(monitor, 1);
        // Produces "agent.update.localupdate".
        final String functionName = MessageFormat.format("{0}.{1}", AGENT_UPDATE_MODULE, AGENT_UPDATE_FUNCTION);
        try {
            final List<?> results = session.sendCommand(functionName, new Object[] {packagepath.toPortableString(), true});
            int position = 0;
            int returnValuesCount = results.size();
            final Object res1 = returnValuesCount > position?results.get(position):null;
            // The pre-increment sets position to 1, so res2 is the second value when there is one,
            // and null otherwise.
            final Object res2 = returnValuesCount > ++position?results.get(position):null;
            
            if(res1 != null) {
            	if(res1 instanceof String) {
            		subMonitor.worked(1);
            		return (String) res1;
            	} else {
            		final String resultType = res1.getClass().getName();
    				throwException(MessageFormat.format("Unexpected first return type for {0} command. string or nil expected, got {1}.", functionName, resultType), null, IStatus.ERROR);
            	}
            } else {
            	// possible error message
        	    if(res2 instanceof String) {
        	        throwException((String)res2, null, IStatus.ERROR);
        	    }
        	    
            	final String resultType = res2 == null?"nil":res2.getClass().getName();
				throwException(MessageFormat.format("Unexpected return type for {0} command. nil and string expected, got nil and {1}.", functionName, resultType), null, IStatus.ERROR);
            }            
            
        } catch (LuaRPCException e) {
            throwException(MessageFormat.format("Unable to send RPC command {0}", functionName), e, IStatus.ERROR);
        }
        
        // Not reached in practice, because each branch above either returns or throws through
        // throwException; this line gives the method a final return.
        return null;
    }
    
    private void throwException(String message, Throwable t, int severity) throws CoreException {
        // The status carries the plugin id, the message and the cause, which may be null.
        throw new CoreException(new Status(severity, "com.lormenia.linux.tm.rse.core", message, t));
    }
}
