// Stand-in for the app's user server, which can't be had here: an HTTP server on loopback that
// keeps users by id in memory. PUT /users/{id} stores the user's JSON and answers with it; it
// refuses anything else. Alone: `java stubs/com/mingle/twine/stubs/UserServer.java PORT`.
package com.mingle.twine.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserServer {

    private static final String USERS = "/users/";

    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final HttpServer server;

    public UserServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(USERS, this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring(USERS.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!"PUT".equals(exchange.getRequestMethod()) || !id.matches("\\d+")) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            users.put(id, new String(body, StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** The JSON last stored for this user id, or null. */
    public String getUser(int id) {
        return users.get(String.valueOf(id));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new UserServer(Integer.parseInt(args[0]));
    }
}
