/*
 * Streams a remote log over SSH and hands new lines to listeners in batches. initConnection runs a
 * tail command on an exec channel, using the session supplied by the provider. A reader thread
 * passes each line to addLine, which stores it and, when no timer is pending, schedules tick one
 * second later. tick delivers all pending lines to each listener at once, and it reschedules
 * itself while lines keep arriving. The lists, the channel, the timer and the connected flag are
 * guarded by this object's monitor. closeConnection cancels the timer, disconnects the channel and
 * clears the flag.
 */
package com.lormenia.linux.tm.rse.core.internal.log;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.lormenia.linux.tm.rse.core.Activator;
import com.lormenia.linux.tm.rse.core.log.ILogListener;
import com.lormenia.linux.tm.rse.core.log.ILogSubSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.internal.services.ssh.ISshSessionProvider;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public class LogSubSystem extends SubSystem implements ILogSubSystem {

    /**
     * Prints the last 1000 lines and then keeps following the file, so the channel stays open
     * until it is disconnected.
     */
    private static final String LOGCOMMAND = "tail -n 1000 -f /mnt/hda1/junxion/log/messages"; //$NON-NLS-1$

    /**
     * Every line received since the last initConnection; getLogs returns a copy of it.
     */
    private ArrayList<String> logs = new ArrayList<String>();

    /**
     * Lines received since the last listener notification; this list is emptied after each batch
     * is delivered.
     */
    private ArrayList<String> logsToNotify = new ArrayList<String>();

    private ArrayList<ILogListener> listeners = new ArrayList<ILogListener>();

    private ChannelExec channel;

    private ISshSessionProvider sessionProvider;

    private Timer timer;

    /**
     * Set only after the channel connects and the reader starts. addLine drops lines while it is
     * false, so lines read after closeConnection are ignored.
     */
    private boolean connected = false;

    protected LogSubSystem(IHost host, IConnectorService connectorService, ISshSessionProvider sessionProvider) {
        super(host, connectorService);
        this.sessionProvider = sessionProvider;
    }

    public boolean hasChildren() {
        return false;
    }

    /**
     * @see org.eclipse.rse.core.subsystems.SubSystem#isConnected()
     * @public
     */
    public boolean isConnected() {
        if (super.isConnected() && isLogChannelConnected()) {
            return true;
        }
        return false;
    }

    /**
     * @see org.eclipse.rse.core.subsystems.SubSystem#connect(org.eclipse.core.runtime.IProgressMonitor, boolean)
     * @public
     */
    public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
        // The connector service is connected only when it is down. The channel check then runs
        // under the monitor so that two callers cannot both see a dead channel and each open one.
        if (!getConnectorService().isConnected()) {
            super.connect(monitor, forcePrompt);
        }
        synchronized (this) {
            if (!isLogChannelConnected()) {
                initConnection();
            }
        }
    }

    /** @see org.eclipse.rse.core.subsystems.SubSystem#initializeSubSystem(org.eclipse.core.runtime.IProgressMonitor) */
    public void initializeSubSystem(IProgressMonitor monitor) throws SystemMessageException {
        initConnection();
        super.initializeSubSystem(monitor);
    }

    /** @see org.eclipse.rse.core.subsystems.SubSystem#uninitializeSubSystem(org.eclipse.core.runtime.IProgressMonitor) */
    public void uninitializeSubSystem(IProgressMonitor monitor) {
        closeConnection();
        super.uninitializeSubSystem(monitor);
    }

    private synchronized void initConnection() {
        try {
            // Drops any earlier channel and pending timer first, so a reconnect does not keep an
            // older tail running.
            closeConnection();
            final Session session = sessionProvider.getSession();
            channel = (ChannelExec) session.openChannel("exec"); //$NON-NLS-1$
            channel.setCommand(LOGCOMMAND);
            logs.clear();
            logsToNotify.clear();
            // The stream is taken and the reader thread is built before connect, so output
            // produced as soon as the command starts is not lost.
            final InputStream in = channel.getInputStream();
            final Thread reader = createThreadReader(in);
            channel.connect();
            reader.start();
            connected = true;
        } catch (JSchException e) {
            // Failures are logged, not thrown; connected stays false, so isConnected reports
            // false.
            Activator.logError("Log Service initialization failed.", e); //$NON-NLS-1$
        } catch (IOException e) {
            Activator.logError("Log Service initialization failed.", e); //$NON-NLS-1$
        }
    }

    private synchronized void closeConnection() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (channel != null) {
            // The channel reference is kept, but isLogChannelConnected checks its live state, so a
            // disconnected channel counts as not connected.
            channel.disconnect();
        }
        connected = false;
    }

    private Thread createThreadReader(final InputStream inputStream) {
        return new Thread("System Log Reader") { //$NON-NLS-1$
            public void run() {
                try {
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    do {
                        line = reader.readLine();
                        if (line != null) {
                            addLine(line);
                        }
                    } while (line != null);
                } catch (IOException e) {
                    Activator.logError("System Log Reader initialization failed.", e); //$NON-NLS-1$
                }
            }
        };
    }

    /**
     * Called on the reader thread. Only the first line after an idle period creates a timer; later
     * lines just join the pending batch. Example: 50 lines arriving within 300 ms of each other
     * are delivered together when the timer fires, one second after the first of them.
     */
    private synchronized void addLine(String line) {
        if (connected) {
            logs.add(line);
            logsToNotify.add(line);
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        tick();
                    }
                }, 1000);
            }
        }
    }

    public synchronized void addListener(ILogListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ILogListener listener) {
        listeners.remove(listener);
    }

    private synchronized boolean notifyNewLog() {
        if (!logsToNotify.isEmpty()) {
            // Listeners get a read-only snapshot, so clearing logsToNotify below does not change
            // what they hold. They are called on the timer thread while this monitor is held.
            final List<String> unmodifiablelogs = Collections.unmodifiableList(new ArrayList<String>(logsToNotify));
            for (ILogListener listener : listeners) {
                listener.newlog(this, unmodifiablelogs);
            }
            logsToNotify.clear();
            return true;
        }
        return false;
    }

    /** @see com.lormenia.linux.tm.rse.core.log.ILogSubSystem#getLogs() */
    public synchronized List<String> getLogs() {
        // Returns a read-only copy, so callers can iterate while the reader thread keeps
        // appending.
        return Collections.unmodifiableList(new ArrayList<String>(logs));
    }

    /**
     * While lines keep arriving, this reschedules itself every second. The first empty tick
     * cancels the timer, if a close has not already done so, and the next line starts a new one.
     */
    private synchronized void tick() {
        if (notifyNewLog()) {
            if (connected) {
                // The existing timer is reused, and it is rescheduled only while connected,
                // because a close clears the flag and the timer together.
                timer.schedule(new TimerTask() {
                    public void run() {
                        tick();
                    }
                }, 1000);
            }
        } else if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean isLogChannelConnected() {
        // Uses the channel's own state rather than the connected flag, so a channel that has
        // closed counts as disconnected.
        if (channel != null && channel.isConnected()) {
            return true;
        }
        return false;
    }
}
