/*
 * Describes a child record that Gson reads from JSON and ActiveAndroid stores as a row of the
 * Patient table. Each field uses the same name for its JSON key and its column. The getters and
 * setters pass values through with no conversion or checks.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Extending Model gives each instance ActiveAndroid's save, delete and id handling. Queries use
 * this class, while the rows live in the table named Patient.
 */
@Table(name = "Patient")
public class ScreeningListResponse extends Model {

    @SerializedName("Name")
    @Expose
    @Column(name = "Name")
    String childName;

    @SerializedName("FatherName")
    @Expose
    @Column(name = "FatherName")
    String fatherName;

    @SerializedName("Cnic")
    @Expose
    @Column(name = "Cnic")
    String cnic;

    @SerializedName("Address")
    @Expose
    @Column(name = "Address")
    String address;

    @SerializedName("Gender")
    @Expose
    @Column(name = "Gender")
    String gender;

    /**
     * As an int, this stays 0 when the JSON omits AgeInMonths or sends null. So 0 cannot be told
     * apart from a missing age.
     */
    @SerializedName("AgeInMonths")
    @Expose
    @Column(name = "AgeInMonths")
    int ageInMonths;

    @SerializedName("Phone")
    @Expose
    @Column(name = "Phone")
    String phone;

    /**
     * Stored as a plain column; nothing declared here makes the table enforce uniqueness on it.
     */
    @SerializedName("UniqueKey")
    @Expose
    @Column(name = "UniqueKey")
    String uniqueKey;


    public String getAddress() {
        return address;
    }

    public int getAgeInMonths() {
        return ageInMonths;
    }

    public String getChildName() {
        return childName;
    }

    public String getCnic() {
        return cnic;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgeInMonths(int ageInMonths) {
        this.ageInMonths = ageInMonths;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

}
