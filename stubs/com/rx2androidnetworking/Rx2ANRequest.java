/*
 * Stand-in for Rx2 Fast Android Networking (com.rx2androidnetworking), written for this project.
 * An HTTP request that is sent with OkHttp each time one of its Observables is subscribed to; the
 * Observable emits the answer (parsed with Gson where a class is given) and completes, or fails
 * with an ANError.
 */
package com.rx2androidnetworking;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Rx2ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String JSON = "application/json; charset=utf-8";

    private final String method;
    private final String url;
    private final List<String[]> headers;
    private final Map<String, String> bodyParameters;
    private final Object jsonBody;
    private final String contentType;

    private Rx2ANRequest(String method, String url, List<String[]> headers,
            Map<String, String> bodyParameters, Object jsonBody, String contentType) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.bodyParameters = bodyParameters;
        this.jsonBody = jsonBody;
        this.contentType = contentType;
    }

    /**
     * The answer parsed as one object of the class.
     */
    public <T> Observable<T> getObjectObservable(final Class<T> type) {
        return Observable.fromCallable(() -> this.<T>parse(send(), type));
    }

    /**
     * The answer parsed as a JSON array of objects of the class.
     */
    public <T> Observable<List<T>> getObjectListObservable(Class<T> type) {
        final Type listType = TypeToken.getParameterized(List.class, type).getType();
        return Observable.fromCallable(() -> this.<List<T>>parse(send(), listType));
    }

    /**
     * The answer's body as text.
     */
    public Observable<String> getStringObservable() {
        return Observable.fromCallable(this::send);
    }

    /**
     * Sends the request and returns the body of a 2xx answer.
     */
    private String send() throws ANError {
        Request.Builder request = new Request.Builder().url(url);
        for (String[] header : headers) {
            request.addHeader(header[0], header[1]);
        }
        if ("POST".equals(method)) {
            RequestBody body;
            if (jsonBody != null) {
                body = RequestBody.create(MediaType.parse(contentType != null ? contentType : JSON),
                        new Gson().toJson(jsonBody));
            } else if (!bodyParameters.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> parameter : bodyParameters.entrySet()) {
                    form.add(parameter.getKey(), parameter.getValue());
                }
                body = form.build();
            } else {
                body = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null,
                        new byte[0]);
            }
            request.post(body);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new ANError(response.code(), text, "responseFromServerError", null);
            }
            return text;
        } catch (IOException e) {
            throw new ANError(0, null, "connectionError", e);
        }
    }

    private <T> T parse(String text, Type type) throws ANError {
        T value;
        try {
            value = new Gson().fromJson(text, type);
        } catch (JsonParseException e) {
            throw new ANError(0, text, "parseError", e);
        }
        if (value == null) {
            throw new ANError(0, text, "parseError", null);
        }
        return value;
    }

    /**
     * Builds a GET request.
     */
    public static class GetRequestBuilder {

        private String url;
        private final List<String[]> headers = new ArrayList<>();

        GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        /**
         * Puts the value in place of "{name}" in the URL.
         */
        public GetRequestBuilder addPathParameter(String name, String value) {
            url = url.replace("{" + name + "}", value);
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest("GET", url, headers, new LinkedHashMap<>(), null, null);
        }
    }

    /**
     * Builds a POST request: a JSON body (an object written by Gson) or form fields.
     */
    public static class PostRequestBuilder {

        private final String url;
        private final List<String[]> headers = new ArrayList<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private Object jsonBody;
        private String contentType;

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addHeaders(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        /**
         * Adds a form field (application/x-www-form-urlencoded).
         */
        public PostRequestBuilder addBodyParameter(String name, String value) {
            bodyParameters.put(name, value);
            return this;
        }

        /**
         * Sends the object, written as JSON by Gson, as the body.
         */
        public PostRequestBuilder addApplicationJsonBody(Object body) {
            jsonBody = body;
            return this;
        }

        /**
         * Media type of the JSON body.
         */
        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest("POST", url, headers, bodyParameters, jsonBody, contentType);
        }
    }
}
