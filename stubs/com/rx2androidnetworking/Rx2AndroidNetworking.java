/*
 * Stand-in for Rx2 Fast Android Networking (com.rx2androidnetworking), written for this project.
 * Entry point for building GET and POST requests that run on OkHttp.
 */
package com.rx2androidnetworking;

public final class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
