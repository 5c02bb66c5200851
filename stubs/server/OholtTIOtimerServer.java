// Stand-in for the app's server (http://server.example/OholtTIOtimerServer/, not to be had here):
// serves RegisterForNotifications.php and keeps the ids registered with it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads each request line itself, so that the app's raw JSON query (sent through a proxy setting,
 * with the whole URL in the line) is taken as it comes.
 */
public class OholtTIOtimerServer {
  private final ServerSocket socket;
  private final Set<String> registered = ConcurrentHashMap.newKeySet();

  /** Serves on the loopback port given, or in the background on a free one for 0. */
  public OholtTIOtimerServer(int port) throws IOException {
    socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread thread = new Thread(this::serve);
    thread.setDaemon(port == 0);
    thread.start();
  }

  public static void main(String[] args) throws IOException {
    new OholtTIOtimerServer(Integer.parseInt(args[0]));
  }

  public int getPort() {
    return socket.getLocalPort();
  }

  public boolean isRegistered(String gcmRegistrationId) {
    return registered.contains(gcmRegistrationId);
  }

  private void serve() {
    while (!socket.isClosed()) {
      try (Socket client = socket.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String line = in.readLine();
        for (String header = line; header != null && !header.isEmpty(); header = in.readLine()) {}
        String result = answer(line);
        String body = result == null ? "" : "{\"result\":\"" + result + "\"}";
        client.getOutputStream().write(("HTTP/1.1 " + (result == null ? "404 Not Found" : "200 OK")
            + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length()
            + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {}
    }
  }

  /**
   * The result code for a request line "GET target HTTP/1.x", or null for a target that this
   * server doesn't serve.
   */
  private String answer(String line) {
    try {
      String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
      if (!target.contains("/OholtTIOtimerServer/RegisterForNotifications.php?")) {
        return null;
      }
      String json = null;
      for (String parameter : target.substring(target.indexOf('?') + 1).split("&")) {
        if (parameter.startsWith("request=")) {
          json = URLDecoder.decode(parameter.substring("request=".length()), StandardCharsets.UTF_8);
        }
      }
      if (json == null) {
        return "BAD_REQUEST";
      }
      JsonElement id = JsonParser.parseString(json).getAsJsonObject().get("gcmRegistrationId");
      if (id == null || !id.isJsonPrimitive() || id.getAsString().isEmpty()) {
        return "BAD_REQUEST";
      }
      registered.add(id.getAsString());
      System.out.println("Server stand-in registered " + id.getAsString());
      return "OK";
    } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
      return "BAD_REQUEST";
    } catch (RuntimeException e) {
      return "SERVER_ERROR";
    }
  }
}
