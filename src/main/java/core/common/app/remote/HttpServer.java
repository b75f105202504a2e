/*
 * NanoHTTPD server that returns the root page for every path. A request under /search may carry a
 * keyword as a query or form parameter; a non-blank one is trimmed, passed to listener and shown
 * in the page at the <!--sent--> marker. running follows start and stop.
 */
package core.common.app.remote;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/** The local server the phone opens: serves the keyword page and hands a sent keyword on. */
public class HttpServer extends NanoHTTPD {

    /** The port the next server tries; raised while ports are taken. */
    public static int port = 9978;
    public boolean running;
    public ServerCallback listener;
    public final String root;

    public HttpServer(int port, String root) {
        super(port);
        this.root = root;
    }

    @Override
    public void start(int timeout, boolean daemon) throws IOException {
        super.start(timeout, daemon);
        // Set only after super.start returns, so a failed bind leaves running false.
        running = true;
    }

    @Override
    public void stop() {
        super.stop();
        running = false;
    }

    /** The address a phone on the same network opens: http://<device ip>:<port>. */
    public String getAddress() {
        String ip = "127.0.0.1";
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) ip = address.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "http://" + ip + ":" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String sent = "";
        if (session.getUri().startsWith("/search")) {
            Map<String, String> body = new HashMap<>();
            try {
                // parseBody reads a posted form into the parameters that getParms returns; a GET
                // keeps its query parameters.
                if (session.getMethod() == Method.POST) session.parseBody(body);
            } catch (IOException | ResponseException e) {
                // A body that cannot be read ends the request with 400 and the error text.
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
            }
            String keyword = session.getParms().get("keyword");
            if (keyword != null && !keyword.trim().isEmpty() && listener != null) {
                listener.onKeyword(keyword.trim());
                // A keyword of "  news " reaches the listener as "news" and is shown as
                // <p>news</p>, with each "<" written as &lt;.
                sent = "<p>" + keyword.trim().replace("<", "&lt;") + "</p>";
            }
        }
        // Without a usable keyword, or with no listener set, the marker is simply removed.
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", root.replace("<!--sent-->", sent));
    }
}
