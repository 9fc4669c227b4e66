/*
 * Carries a username and password as a Gson request body under the JSON keys "username" and
 * "password".
 */
package pk.fenvinia.irmnch.irmnch_otpapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestLoginModel {


    @Expose
    @SerializedName("username")
    String username;

    @Expose
    @SerializedName("password")
    String password;

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
