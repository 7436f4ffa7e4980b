package com.lormenia.linux.tm.rse.core.log;

import java.util.List;

/**
 * The Interface ILogListener.
 */
public interface ILogListener {

    /**
     * Notify when newlog(s) available.
     * 
     * @param subSystem the subsystem
     * @param logs the logs
     */
    public void newlog(ILogSubSystem subSystem, List<String> logs);
}
