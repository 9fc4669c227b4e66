/*
 * Row of the ActiveAndroid table "GMResponse" that can also be filled from JSON. Gson maps the
 * keys "Status" and "UniqueKey" onto the status and uniquekey columns.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "GMResponse")
public class GMResponse extends Model {

    @SerializedName("Status")
    @Expose
    @Column(name = "status")
    String status;

    @SerializedName("UniqueKey")
    @Expose
    @Column(name = "uniquekey")
    String uniquekey;

    public String getStatus() {
        return status;
    }

    public String getUniquekey() {
        return uniquekey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUniquekey(String uniquekey) {
        this.uniquekey = uniquekey;
    }
}
