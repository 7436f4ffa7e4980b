package com.lormenia.linux.tm.rse.core.aleos;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Subsystem that exposes an HTTP setup URL for its host.
 */
public interface IAleosSubSystem extends ISubSystem {

    /**
     * @return The setup url to connect on.
     * 
     * @throws MalformedURLException If the url to connect can not be built.
     */
    public URL getAleosSetupURL() throws MalformedURLException;

}
