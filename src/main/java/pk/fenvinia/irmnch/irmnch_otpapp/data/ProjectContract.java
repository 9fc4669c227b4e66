package pk.fenvinia.irmnch.irmnch_otpapp.data;

import android.net.Uri;

/**
 * Holds the shared authority and base URI for content URIs of this app's provider.
 */
public class ProjectContract {

    // The "Content authority" is a name for the entire content provider, similar to the
    // relationship between a domain name and its website.  A convenient string to use for the
    // content authority is the package name for the app, which is guaranteed to be unique on the
    // device.
    public static final String CONTENT_AUTHORITY = "pk.fenvinia.irmnch.irmnch_otpapp";

    // Use CONTENT_AUTHORITY to create the base of all URI's which apps will use to contact
    // the content provider.
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
