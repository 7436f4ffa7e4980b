/*
 * The example: it does Eclipse RSE's part for the host localhost, with the device's stand-ins
 * from stubs/device, and runs every job of the plug-in once.
 */
import com.lormenia.linux.tm.luarpc.LuaRPCSession;
import com.lormenia.linux.tm.rse.core.GX400Constants;
import com.lormenia.linux.tm.rse.core.aleos.IAleosSubSystem;
import com.lormenia.linux.tm.rse.core.log.ILogSubSystem;
import com.lormenia.linux.tm.rse.core.software.ApplicationContainer;
import com.lormenia.linux.tm.rse.core.software.ApplicationContainerException;
import com.lormenia.linux.tm.rse.core.software.BootstrapGenerator;
import com.lormenia.linux.tm.rse.core.software.ManifestGenerator;
import com.lormenia.linux.tm.rse.core.software.SoftwarePackageUpdater;
import com.lormenia.linux.tm.rse.core.software.SoftwareResource;

import device.DeviceLuaAgent;
import device.DeviceSshServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.internal.connectorservice.ssh.SshConnectorService;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class RseHostExample {

    /**
     * The device's log path, which is this machine's own file because the stub SSH server runs its
     * commands locally; tailLog appends to it.
     */
    private static final Path DEVICE_LOG = Path.of("/mnt/hda1/junxion/log/messages");

    /**
     * The user and password must be set before DeviceSshServer is built, and subsystems are
     * created inside its try block so they reach that server; software() runs only after the
     * server has closed, since it talks to the in-memory Lua agent alone.
     */
    public static void main(String[] args) throws Exception {
        // DeviceSshServer's constructor reads these two properties once and accepts only this user
        // and password; the SSH connector service reads the same properties.
        System.setProperty(SshConnectorService.USER, "root");
        System.setProperty(SshConnectorService.PASSWORD, "device");
        // The host is a lambda that supplies only its name; localhost is the machine where the
        // stub server listens.
        final IHost host = () -> "localhost";
        // On start the server publishes its free port to the connector's port property, so
        // subsystems created in this block connect to it.
        try (DeviceSshServer device = new DeviceSshServer()) {
            // There is one configuration per configuration element of plugin.xml, in document
            // order, and each already has its id.
            for (SubSystemConfiguration configuration : readPluginXml()) {
                // Configurations that support filters are only listed: their pools for the profile
                // Team are printed, and the continue skips making a subsystem for them.
                if (configuration.supportsFilters()) {
                    // The pools depend on the id set in readPluginXml; SubSystemConfigurationTest
                    // shows the default pool's name comes from the profile and that id.
                    for (ISystemFilterPool pool : configuration.getFilterPoolManager("Team").getPools()) {
                        System.out.println("SCP: filter pool " + pool.getName());
                        for (ISystemFilter filter : pool.getFilters()) {
                            System.out.println("SCP:   filter " + filter.getName() + " " + Arrays.toString(filter.getFilterStrings())
                                            + " locked=" + filter.isNonChangable() + " single=" + filter.isSingleFilterStringOnly());
                        }
                    }
                    continue;
                }
                final ISubSystem subSystem = configuration.createSubSystemInternal(host);
                if (subSystem instanceof IAleosSubSystem) {
                    System.out.println("ALEOS: setup URL " + ((IAleosSubSystem) subSystem).getAleosSetupURL());
                }
                if (subSystem instanceof ILogSubSystem) {
                    // tailLog connects, writes and disconnects on its own, so each log subsystem
                    // is disconnected again before the server closes.
                    tailLog((ILogSubSystem) subSystem);
                }
            }
        }
        software(new DeviceLuaAgent());
    }

    /**
     * Creates each subsystem configuration that plugin.xml registers, as RSE does.
     */
    private static List<SubSystemConfiguration> readPluginXml() throws Exception {
        // getResourceAsStream looks at the classpath root, and a missing plugin.xml gives a null
        // stream, so parsing fails; getElementsByTagName finds configuration elements at any
        // depth.
        final NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(RseHostExample.class.getResourceAsStream("/plugin.xml")).getElementsByTagName("configuration");
        final List<SubSystemConfiguration> configurations = new ArrayList<SubSystemConfiguration>();
        for (int i = 0; i < nodes.getLength(); i++) {
            final Element element = (Element) nodes.item(i);
            // The class attribute must name a SubSystemConfiguration with a no-argument
            // constructor; a missing attribute reads as an empty string, which Class.forName
            // cannot load.
            final SubSystemConfiguration configuration = (SubSystemConfiguration) Class.forName(element.getAttribute("class"))
                            .getDeclaredConstructor().newInstance();
            // The id is set right after construction because the default filter pool name is
            // derived from it.
            configuration.setId(element.getAttribute("id"));
            configurations.add(configuration);
        }
        return configurations;
    }

    private static void tailLog(ILogSubSystem log) throws Exception {
        // The time stamp makes this line unique to this run, so a copy left in the file by an
        // earlier run cannot release the latch.
        final String last = "example line 3 at " + System.currentTimeMillis();
        final CountDownLatch delivered = new CountDownLatch(1);
        log.addListener((subSystem, lines) -> {
            System.out.println("log: batch of " + lines.size() + " lines, ending with "
                            + lines.subList(Math.max(0, lines.size() - 3), lines.size()));
            if (lines.contains(last)) {
                delivered.countDown();
            }
        });
        // Files.write below can create the file but not its folders.
        Files.createDirectories(DEVICE_LOG.getParent());
        // The listener is added before connecting, so a batch delivered while connecting is not
        // missed.
        log.connect(new NullProgressMonitor(), false);
        System.out.println("log: connected " + log.isConnected());
        // The lines are appended only once the subsystem is connected; APPEND keeps earlier
        // content, and CREATE makes the file on a first run.
        Files.write(DEVICE_LOG, List.of("example line 1", "example line 2", last), StandardOpenOption.CREATE,
                        StandardOpenOption.APPEND);
        // The await result is not checked: after ten seconds without the last line, the method
        // still goes on to print getLogs.
        delivered.await(10, TimeUnit.SECONDS);
        final List<String> logs = log.getLogs();
        System.out.println("log: getLogs() holds " + logs.size() + " lines, the last " + logs.get(logs.size() - 1));
        // The log channel is closed first, then the host's SSH session, so the next print shows
        // false.
        log.uninitializeSubSystem(new NullProgressMonitor());
        log.getConnectorService().disconnect(new NullProgressMonitor());
        System.out.println("log: connected " + log.isConnected());
    }

    private static void software(LuaRPCSession agent) throws Exception {
        final String id = "hello";
        // createTempDirectory adds a random suffix to the prefix, so the folder name is not the
        // id; install gets the id and the folder separately.
        final Path folder = Files.createTempDirectory(id);
        Files.writeString(folder.resolve(GX400Constants.MAIN_FILE_NAME), GX400Constants.MAIN_FILE_CONTENT);
        final Path run = folder.resolve(GX400Constants.BOOTSTRAP_FILE_NAME);
        // The one extra package path becomes a loader.addpath call in the script; DeviceLuaAgent
        // marks an application runnable only when this file is in its folder, so the start below
        // depends on it.
        Files.write(run, new BootstrapGenerator().bootstrapToByteArray(id, List.of("/mnt/user/lua")));
        System.out.println("software: main.lua and run written to " + folder + "; run:\n" + Files.readString(run));
        ApplicationContainer.install(id, folder.toString(), agent);
        // list answers a map from each application id to its attribute map; the entries are cast
        // as the agent returned them.
        for (Map.Entry<?, ?> application : ApplicationContainer.list(null, agent).entrySet()) {
            final String applicationId = (String) application.getKey();
            // The flags come from the attributes and the parsed status map: right after install
            // the stub agent gives runnable=true, autostart=false and running=false.
            final SoftwareResource resource = new SoftwareResource(null, applicationId, (Map<?, ?>) application.getValue(),
                            ApplicationContainer.status(applicationId, agent));
            System.out.println("software: listed " + resource + " runnable=" + resource.isRunnable() + " autostart="
                            + resource.isAutostart() + " running=" + resource.isRunning());
        }
        // Status is asked while the application is started, so it reads STARTED; configure then
        // sets autostart to true in the agent.
        System.out.println("software: start " + ApplicationContainer.start(id, agent));
        System.out.println("software: status " + ApplicationContainer.status(id, agent));
        System.out.println("software: stop " + ApplicationContainer.stop(id, agent));
        System.out.println("software: configure autostart " + ApplicationContainer.configure(id, true, agent));
        final ManifestGenerator manifests = new ManifestGenerator();
        // Only the INSTALL manifest writes the bin directory, as its location; UNINSTALL leaves it
        // out and writes nil for depends, provides and version.
        final String binDirectory = GX400Constants.APP_CON_INSTALL_PATH + "/" + id;
        System.out.println("software: install manifest\n"
                        + manifests.manifestToString(id, "1.0.0", binDirectory, ManifestGenerator.Mode.INSTALL));
        System.out.println("software: uninstall manifest\n"
                        + manifests.manifestToString(id, "1.0.0", binDirectory, ManifestGenerator.Mode.UNINSTALL));
        // An empty temp file is enough for DeviceLuaAgent, which only checks that a file exists at
        // the path and then answers ok.
        final Path updatePackage = Files.createTempFile(id, ".tar.gz");
        System.out.println("software: update package applied: " + new SoftwarePackageUpdater()
                        .applyPackage(IPath.fromOSString(updatePackage.toString()), agent, new NullProgressMonitor()));
        // After uninstall the agent answers start with nil and a message, which
        // ApplicationContainer turns into an ApplicationContainerException carrying that message.
        ApplicationContainer.uninstall(id, agent);
        System.out.println("software: uninstalled " + id);
        try {
            ApplicationContainer.start(id, agent);
        } catch (ApplicationContainerException e) {
            System.out.println("software: start of an application that is not installed: " + e.getMessage());
        }
    }
}
