/*
 * Stand-in for the portal's subscription server, which can't be had. It is not the portal's code:
 * it listens on 127.0.0.1 at the port given as its argument and answers the two requests of
 * GameMain's daily (TCC) check in the formats that GameMain reads:
 *
 *   GET /check?gameid=<id>   return=0;auth=<auth address>;wap=<subscription page>;
 *                            or, without a game id, return=1;msg=<why>;
 *   GET /auth?gameid=<id>    retcode=0;  (the user has not subscribed)
 *
 * Nobody has subscribed here, so every auth request is refused.
 *
 * Start: java stubs/server/SubscriptionServer.java 8765
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class SubscriptionServer {

    private final HttpServer server;

    public SubscriptionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/check", this::check);
        server.createContext("/auth", exchange -> answer(exchange, "retcode=0;"));
        server.start();
    }

    /** The port it listens on; port 0 in the constructor picks a free one. */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        String gameId = parameter(exchange.getRequestURI().getRawQuery(), "gameid");
        if (gameId == null || gameId.isEmpty()) {
            answer(exchange, "return=1;msg=no gameid;");
            return;
        }
        String here = "http://127.0.0.1:" + port();
        answer(exchange, "return=0;auth=" + here + "/auth?gameid=" + gameId + ";wap=" + here + "/wap;");
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes("ISO-8859-1");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SubscriptionServer server = new SubscriptionServer(Integer.parseInt(args[0]));
        System.out.println("subscription stand-in on 127.0.0.1:" + server.port());
    }
}
