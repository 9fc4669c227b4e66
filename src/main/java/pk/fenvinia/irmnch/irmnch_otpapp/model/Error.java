package pk.fenvinia.irmnch.irmnch_otpapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed server call, read with Gson from JSON such as {"error":"..."}.
 */
public class Error {

    @SerializedName("error")
    @Expose
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
