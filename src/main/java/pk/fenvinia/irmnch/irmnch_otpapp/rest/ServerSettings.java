package pk.fenvinia.irmnch.irmnch_otpapp.rest;

/**
 * One setting for every server address the app names: the Java system property otp.server (for
 * example http://127.0.0.1:8080, the local server stand-in). When it is set, each address keeps
 * its path and query but takes the setting's scheme, host and port; when it is not set, each
 * address stays as the code gives it.
 */
public class ServerSettings {
    public static final String PROPERTY = "otp.server";

    /**
     * Maps an address from the code to the otp.server setting, read on each call. For example,
     * with otp.server=http://127.0.0.1:8080, "http://api-server.example/Token" gives
     * "http://127.0.0.1:8080/Token" and "https://backend.example" gives "http://127.0.0.1:8080".
     */
    public static String url(String codeDefault) {
        String server = System.getProperty(PROPERTY, "").replaceAll("/+$", "");
        if (server.isEmpty()) {
            return codeDefault;
        }
        int pathStart = codeDefault.indexOf('/', codeDefault.indexOf("://") + 3);
        return pathStart < 0 ? server : server + codeDefault.substring(pathStart);
    }
}
