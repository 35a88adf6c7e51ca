package stubs;

/**
 * Stand-in helper for the Picasso stand-in's image loads: when the system property city.server is set (for example
 * http://127.0.0.1:8086), a request's scheme, host and port are replaced by it and its path and
 * query kept; when unset the address is used as written.
 */
public final class ServerAddress {

    private ServerAddress() {
    }

    public static String resolve(String url) {
        String server = System.getProperty("city.server");
        int hostStart = url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        String rest = pathStart < 0 ? "/" : url.substring(pathStart);
        return server.replaceAll("/+$", "") + rest;
    }
}
