package com.lormenia.linux.tm.rse.core.log;

import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The Interface ILogSubSystem.
 */
public interface ILogSubSystem extends ISubSystem {

    /**
     * Returns the current logs from connection establishment.
     *
     * @return the logs.
     */
    public List<String> getLogs();

    /**
     * Adds a listener for logs.
     *
     * @param listener the listener
     */
    public void addListener(ILogListener listener);
    
    /**
     * Removes the listener logs.
     *
     * @param listener the listener
     */
    public void removeListener(ILogListener listener);
}
