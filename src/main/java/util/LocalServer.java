package util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * A tiny HTTP server on 127.0.0.1 that answers every request with one HTML page. One server runs
 * per port; serving again on a port that is already served replaces the page.
 */
public final class LocalServer implements Runnable {
    private static final HashMap<Integer, LocalServer> servers = new HashMap<>();

    public final ServerSocket socket;
    public volatile String html;

    private LocalServer(ServerSocket socket, String html) {
        this.socket = socket;
        this.html = html;
    }

    /**
     * Serves html on http://127.0.0.1:port/ from a background thread. Throws IOException when the
     * port cannot be bound.
     */
    public static synchronized void serve(String html, int port) throws IOException {
        LocalServer running = servers.get(port);
        if (running != null && !running.socket.isClosed()) {
            running.html = html;
            return;
        }
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        LocalServer server = new LocalServer(socket, html);
        servers.put(port, server);
        Thread thread = new Thread(server, "LocalServer-" + port);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        // Reads the request line and headers; the page is the same for every path.
        String line = reader.readLine();
        while (line != null && !line.isEmpty()) line = reader.readLine();
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 200 OK\r\n"
                + "Content-Type: text/html; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = client.getOutputStream();
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
