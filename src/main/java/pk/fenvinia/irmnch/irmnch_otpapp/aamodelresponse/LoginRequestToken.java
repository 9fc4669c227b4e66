/*
 * Holds the body that Gson parses from the login token reply. It carries the token fields under
 * snake_case keys and the dotted .issued and .expires keys, the user's identity and assignment
 * fields, and error and error_description. It is a plain holder with no logic: values come from
 * Gson or the setters and are read back through getters. The counts and most identifiers arrive as
 * strings, so callers have to parse them before doing arithmetic.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequestToken {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("DistrictId")
    @Expose
    private String districtId;
    @SerializedName("DistrictName")
    @Expose
    private String districtName;

    /**
     * Both error fields stay null unless the response carries the error keys, so a null check on
     * them separates a failed reply from one without errors.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_description")
    @Expose
    private String error_description;
    @SerializedName(".expires")
    @Expose
    private String expires;
    /**
     * An Integer rather than an int, so a reply without expires_in leaves it null instead of 0;
     * unboxing it unchecked throws NullPointerException.
     */
    @SerializedName("expires_in")
    @Expose
    private Integer expiresIn;

    @SerializedName("FacilityId")
    @Expose
    private String facilityId;
    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName(".issued")
    @Expose
    private String issued;

    /**
     * The field name starts with a lowercase l, so two accessor pairs exist for it:
     * getLHVId/setLHVId and getlHVId/setlHVId both reach this same value.
     */
    @SerializedName("LHVId")
    @Expose
    private String lHVId;
    @SerializedName("lastName")
    @Expose
    private String lastName;

    /**
     * The counts are kept as strings exactly as sent; an empty or non-numeric value only fails
     * when a caller parses it.
     */
    @SerializedName("FMCount")
    @Expose
    private String FMCount;
    @SerializedName("PDCount")
    @Expose
    private String PDCount;
    @SerializedName("PMCount")
    @Expose
    private String PMCount;

    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    @SerializedName("UserId")
    @Expose
    private String UserId;
    @SerializedName("userName")
    @Expose
    private String userName;

    public String getAccessToken() {
        return accessToken;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }

    public String getExpires() {
        return expires;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getFMCount() {
        return FMCount;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIssued() {
        return issued;
    }

    public String getLHVId() {
        return lHVId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPDCount() {
        return PDCount;
    }

    public String getPMCount() {
        return PMCount;
    }

    public String getRole() {
        return role;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A second getter for lHVId, returning the same field as getLHVId.
     */
    public String getlHVId() {
        return lHVId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFMCount(String FMCount) {
        this.FMCount = FMCount;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public void setLHVId(String lHVId) {
        this.lHVId = lHVId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPDCount(String PDCount) {
        this.PDCount = PDCount;
    }

    public void setPMCount(String PMCount) {
        this.PMCount = PMCount;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A second setter for lHVId; it overwrites the value that setLHVId sets.
     */
    public void setlHVId(String lHVId) {
        this.lHVId = lHVId;
    }

}
