/*
 * Lazily builds one Retrofit instance against BASE_URL on the first getClient call, and afterwards
 * returns that same cached instance.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.rest;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.concurrent.Executors;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    /**
     * Read once when the class loads; changing it after the client is built has no effect, since
     * the cached Retrofit keeps its base URL.
     */
    public static String BASE_URL = ServerSettings.url("https://backend.example");


    public static String TAG = ApiClient.class.getSimpleName();
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Converters are tried in the order added. Scalars come first and handle String and
            // primitive bodies as plain text, then NullOnEmptyConverterFactory, then Gson, which
            // is limited to @Expose fields, writes nulls and parses leniently. enqueue callbacks
            // run on one background thread, not the main thread.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .serializeNulls()
                                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                    .setLenient()
                                    .create()))
                    .build();
        }
        return retrofit;
    }
}
