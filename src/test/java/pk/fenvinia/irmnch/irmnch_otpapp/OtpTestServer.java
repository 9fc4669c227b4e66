package pk.fenvinia.irmnch.irmnch_otpapp;

import otpserver.OtpServer;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerSettings;

/**
 * The one server stand-in of a test run. The app reads the otp.server setting into static fields
 * (ApiClient.BASE_URL) once, so every test class shares the server started here.
 */
public class OtpTestServer {
    private static OtpServer server;

    /** Starts the stand-in on a free local port the first time, and points the app at it. */
    public static synchronized OtpServer get() throws Exception {
        if (server == null) {
            server = new OtpServer(0);
            server.start();
            System.setProperty(ServerSettings.PROPERTY, server.address());
        }
        return server;
    }
}
