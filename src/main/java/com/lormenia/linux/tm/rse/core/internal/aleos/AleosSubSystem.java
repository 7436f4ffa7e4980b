/*
 * An RSE subsystem that exposes the device's setup web address, built from the connection's host
 * name and a fixed port.
 */
package com.lormenia.linux.tm.rse.core.internal.aleos;

import com.lormenia.linux.tm.rse.core.aleos.IAleosSubSystem;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;

public class AleosSubSystem extends SubSystem implements IAleosSubSystem {

    private final static int PORT_SETUP = 9191;

    protected AleosSubSystem(IHost host, IConnectorService connectorService) {
        super(host, connectorService);
    }

    public URL getAleosSetupURL() throws MalformedURLException {
        return new URL("http://" + getHostName() + ":" + PORT_SETUP); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
