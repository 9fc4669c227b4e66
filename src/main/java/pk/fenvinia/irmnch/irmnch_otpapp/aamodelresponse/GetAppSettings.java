package pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response body for app settings. All fields are boxed or String, so a missing key leaves
 * null rather than a default.
 */
public class GetAppSettings {

    @SerializedName("ApiUrl")
    @Expose
    private String apiUrl;
    @SerializedName("AppTitle")
    @Expose
    private String appTitle;
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    /**
     * Boxed Integer, so an absent Id stays null; unboxing it into an int throws.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("VersionDate")
    @Expose
    private String versionDate;
    @SerializedName("WebUrl")
    @Expose
    private String webUrl;

    /**
     * 
     * @return
     *     The apiUrl
     */
    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * 
     * @param apiUrl
     *     The ApiUrl
     */
    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * 
     * @return
     *     The appTitle
     */
    public String getAppTitle() {
        return appTitle;
    }

    /**
     * 
     * @param appTitle
     *     The AppTitle
     */
    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /**
     * 
     * @return
     *     The appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 
     * @param appVersion
     *     The AppVersion
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The versionDate
     */
    public String getVersionDate() {
        return versionDate;
    }

    /**
     * 
     * @param versionDate
     *     The VersionDate
     */
    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    /**
     * 
     * @return
     *     The webUrl
     */
    public String getWebUrl() {
        return webUrl;
    }

    /**
     * 
     * @param webUrl
     *     The WebUrl
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

}
