package deviceserver;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MQTT broker of the device service on this machine: the served moquette broker on a free port of the
 * loopback address. A client logs in with a user name and a password that the device service issued for it
 * ({@link #issue}); a password is refused once it has expired, as the app's config's expiry says.
 */
final class MqttBroker {

    /** An issued login: who it is for and until when it holds (milliseconds). */
    private static final class Login {
        final String userName;
        final long expiresAt;

        Login(String userName, long expiresAt) {
            this.userName = userName;
            this.expiresAt = expiresAt;
        }
    }

    private final Server server = new Server();
    private final Map<String, Login> logins = new ConcurrentHashMap<>();
    private final int port;

    MqttBroker() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        properties.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        properties.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
        properties.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        properties.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        properties.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        server.startServer(new MemoryConfig(properties), Collections.emptyList(), null, this::checkValid, null);
    }

    String host() {
        return "127.0.0.1";
    }

    int port() {
        return port;
    }

    /** Issues a password for the user that holds until expiresAt (milliseconds). */
    String issue(String userName, long expiresAt) {
        String password = UUID.randomUUID().toString().replace("-", "");
        logins.put(password, new Login(userName, expiresAt));
        return password;
    }

    /** Whether a client with this id is connected now. */
    boolean isConnected(String clientId) {
        for (ClientDescriptor client : server.listConnectedClients()) {
            if (client.getClientID().equals(clientId)) {
                return true;
            }
        }
        return false;
    }

    void stop() {
        server.stopServer();
    }

    private boolean checkValid(String clientId, String userName, byte[] password) {
        Login login = password == null ? null : logins.get(new String(password, StandardCharsets.UTF_8));
        return login != null && login.userName.equals(userName) && System.currentTimeMillis() < login.expiresAt;
    }
}
