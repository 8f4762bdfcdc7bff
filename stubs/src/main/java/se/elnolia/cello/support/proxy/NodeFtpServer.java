package se.elnolia.cello.support.proxy;

import java.io.File;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the managed node's own FTP server: serves the files under stubs/node/ftp, read only,
 * on a free loopback port, to the user USER with PASSWORD. It
 * starts when first needed and sets the system property node.ftp.host to "127.0.0.1:port", the
 * address RestoreConfirm.get_node_IP_address() gives.
 */
public class NodeFtpServer {

    static final String USER = "node";
    static final String PASSWORD = "node";

    private static FtpServer server;

    /**
     * Starts the server unless it runs.
     */
    static synchronized void start() throws CSException {
        if (server == null) {
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress("127.0.0.1");
            listener.setPort(0);
            FtpServerFactory factory = new FtpServerFactory();
            factory.addListener("default", listener.createListener());
            BaseUser user = new BaseUser();
            user.setName(USER);
            user.setPassword(PASSWORD);
            user.setHomeDirectory(new File("stubs/node/ftp").getAbsolutePath());
            user.setAuthorities(Arrays.<Authority>asList(new ConcurrentLoginPermission(0, 0)));
            try {
                factory.getUserManager().save(user);
                server = factory.createServer();
                server.start();
            } catch (FtpException e) {
                server = null;
                throw new CSException("The node's FTP server does not start: " + e.getMessage());
            }
            int port = factory.getListener("default").getPort();
            System.setProperty("node.ftp.host", "127.0.0.1:" + port);
            Log.logNotify("Node FTP server on 127.0.0.1:" + port + " serves " + user.getHomeDirectory());
        }
    }
}
