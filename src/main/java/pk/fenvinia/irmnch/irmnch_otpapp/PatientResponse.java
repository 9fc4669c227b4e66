package pk.fenvinia.irmnch.irmnch_otpapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Last screening of a patient as returned by optApp/getLastScreeningFormByUQ.php; FollowUpForm
 * fills its weight, MUAC and height fields from it.
 */
public class PatientResponse {

    @SerializedName("weight")
    @Expose
    String weight;

    @SerializedName("muac")
    @Expose
    String muac;

    @SerializedName("height")
    @Expose
    String height;
}
