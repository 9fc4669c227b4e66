/*
 * Holds one flat JSON record for data sync as public fields. The record carries device and
 * district identifiers, progress and server-result fields, two nested lists of patient details and
 * admission forms, and many single patient values. Gson reads and writes each field under the key
 * in its @SerializedName, so the Java name and the JSON key can differ, as with dOB and "DOB". The
 * getters and setters only copy values in and out of those fields, and several fields can be
 * reached through two accessor spellings. No method checks, converts or derives a value, so ranges
 * and formats are whatever the caller or the parsed JSON supplies.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.RequestModel;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;

public class DataSync_Request {
    /**
     * Boxed Integer, so it stays null until set or parsed, and default Gson output leaves a null
     * field out of the JSON instead of writing zero; the same holds for every Integer and String
     * field below.
     */
    @Expose
    @SerializedName("Id")
    public Integer id;

    /**
     * A separate value from id with its own key; only getId2 and setId2 reach it, and nothing in
     * this class relates the two.
     */
    @Expose
    @SerializedName("Id2")
    public Integer id2;

    /**
     * Primitive boolean, so it is never null: a fresh object holds false, and Gson writes that
     * false even when nothing set it, unlike the boxed fields. If parsed JSON lacks the key, the
     * field keeps false.
     */
    @Expose
    @SerializedName("resyncCompleted")
    public boolean resyncCompleted;

    /**
     * No range is enforced, so null, negative numbers or values above 100 pass through the setter
     * and into the JSON unchanged.
     */
    @Expose
    @SerializedName("percentCompleted")
    public Integer percentCompleted;

    @Expose
    @SerializedName("DeviceIMEI")
    @Column(name = "DeviceIMEI")
    public  String DeviceIMEI;

    /**
     * Free text with no fixed set of values in this class; whatever string is set is sent as is.
     */
    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("Remarks")
    public  String remarks;

    /**
     * Starts as null rather than an empty list, so code reading getPatientDetails must handle null
     * until a list is set or parsed, and default Gson output drops the key while it is null.
     */
    @Expose
    @SerializedName("PatientDetails")
    public List<PatientDetail> patientDetails = null;

    /**
     * Same null start as patientDetails: an object built but never given forms sends no
     * AdmissionForms key at all.
     */
    @Expose
    @SerializedName("AdmissionForms")
    public List<AdmissionFormModel> admissionForms = null;

    /**
     * Kept apart from dbResponseError; no method here fills one from the other, so either can be
     * set while the other is null.
     */
    @Expose
    @SerializedName("DbResponseStatus")
    public String dbResponseStatus;

    @Expose
    @SerializedName("DbResponseError")
    public String dbResponseError;

    /**
     * A flag held as a nullable Integer, not a boolean, so it has a null state besides any numbers
     * the caller uses; nothing limits it to 0 and 1. The other Integer flags below work the same
     * way.
     */
    @Expose
    @SerializedName("IsSync")
    public Integer isSync;

    @Expose
    @SerializedName("IsUpdate")
    public Integer isUpdate;

    @Expose
    @SerializedName("DistrictId")
    @Column(name = "DistrictId")
    public  String DistrictId;

    @Expose
    @SerializedName("UniqueKey")
    public String uniqueKey;

    @Expose
    @SerializedName("DischargeAs")
    public String dischargeAs;

    /**
     * Dates and times in this class are plain Strings with no parsing or format check, so the text
     * is sent exactly as it was set.
     */
    @Expose
    @SerializedName("CreatedOn")
    public String createdOn;

    @Expose
    @SerializedName("CreatedBy")
    public String createdBy;

    @Expose
    @SerializedName("LastMRNumber")
    public String lastMRNumber;

    @Expose
    @SerializedName("FatherName")
    public String fatherName;



    @Expose
    @SerializedName("Gender")
    public String gender;

    @Expose
    @SerializedName("IsTentativeCure")
    public Integer isTentativeCure;

    /**
     * Coordinates are Strings, not numbers, so no precision is lost or added when Gson writes
     * them; latitude is held separately further down.
     */
    @Expose
    @SerializedName("Longitude")
    public String longitude;

    @Expose
    @SerializedName("TentativeDefaulter")
    public Integer tentativeDefaulter;

    @Expose
    @SerializedName("TentativeDefaulterDate")
    public String tentativeDefaulterDate;

    @Expose
    @SerializedName("Updatedon")
    public String updatedon;

    /**
     * The field is spelled dOB but maps to the key "DOB"; both getdOB/setdOB and getDOB/setDOB
     * read and write this one field.
     */
    @Expose
    @SerializedName("DOB")
    public String dOB;

    @Expose
    @SerializedName("IsFinalCure")
    public Integer isFinalCure;

    @Expose
    @SerializedName("NoOfVisitsCompleted")
    public Integer noOfVisitsCompleted;

    /**
     * Mapped to "SC_Refno"; sCReferenceNumber is a separate field under "SCReferenceNumber", and
     * nothing here copies one into the other.
     */
    @Expose
    @SerializedName("SC_Refno")
    public String sCRefno;

    @Expose
    @SerializedName("NoOfStepsDone")
    public Integer noOfStepsDone;

    @Expose
    @SerializedName("IsReturnAfterDefaulter")
    public Integer isReturnAfterDefaulter;

    @Expose
    @SerializedName("FinalExitStatus")
    public String finalExitStatus;

    /**
     * Integer id with two accessor pairs, getlHVID and getLHVID, that share this field.
     */
    @Expose
    @SerializedName("LHVID")
    public Integer lHVID;




    @Expose
    @SerializedName("FinalDefaulterDate")
    public String finalDefaulterDate;

    @Expose
    @SerializedName("AgeInMonths")
    public Integer ageInMonths;

    @Expose
    @SerializedName("IsAdmissionCompletedDate")
    public String isAdmissionCompletedDate;

    @Expose
    @SerializedName("FinalExit")
    public Integer finalExit;

    @Expose
    @SerializedName("LHWContactNumber")
    public String lHWContactNumber;

    @Expose
    @SerializedName("IsRelapsed")
    public Integer isRelapsed;

    @Expose
    @SerializedName("Cnic")
    public String cnic;

    @Expose
    @SerializedName("FinalDefaulter")
    public Integer finalDefaulter;

    @Expose
    @SerializedName("Phone")
    public String phone;

    @Expose
    @SerializedName("EachVisitStatus")
    public String eachVisitStatus;

    @Expose
    @SerializedName("StatusAdmitDischarge")
    public String statusAdmitDischarge;

    @Expose
    @SerializedName("StatusOfLastMRNumber")
    public String statusOfLastMRNumber;

    @Expose
    @SerializedName("EachVisitReferTo")
    public String eachVisitReferTo;

    @Expose
    @SerializedName("MotherName")
    @Column(name = "MotherName")
    public String MotherName;

    @Expose
    @SerializedName("Updatedby")
    public String updatedby;

    /**
     * Primitive int, unlike the other flags: it defaults to 0 and is always written to JSON, so an
     * unset refusal and an explicit 0 look the same to the receiver.
     */
    @Expose
    @SerializedName("IsRefusal")
    @Column(name = "IsRefusal")
    public int IsRefusal;

    @Expose
    @SerializedName("SCReferenceNumber")
    public String sCReferenceNumber;

    @Expose
    @SerializedName("DischargeDate")
    public String dischargeDate;

    @Expose
    @SerializedName("FacilityId")
    public Integer facilityId;

    @Expose
    @SerializedName("LHWName")
    public String lHWName;

    @Expose
    @SerializedName("EachVisitDate")
    public String eachVisitDate;

    @Expose
    @SerializedName("IsNonCured")
    public Integer isNonCured;

    @Expose
    @SerializedName("IsAdmissionCompleted")
    public Integer isAdmissionCompleted;

    @Expose
    @SerializedName("Address")
    public String address;

    @Expose
    @SerializedName("ReferTo")
    public String referTo;

    @Expose
    @SerializedName("Reason")
    public String reason;

    @Expose
    @SerializedName("Timestamp")
    public String timestamp;

    @Expose
    @SerializedName("IsNonCuredDate")
    public String isNonCuredDate;

    @Expose
    @SerializedName("ReferredBy")
    public String referredBy;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("IsRelapsedDate")
    public String isRelapsedDate;

    /**
     * Paired with longitude above; both are independent Strings, and nothing checks that they are
     * set together.
     */
    @Expose
    @SerializedName("Latitude")
    public String latitude;
    /**
     * This field's accessors sit first among the methods below, while the rest follow the field
     * order only loosely.
     */
    @Expose
    @SerializedName("IsNextMRNumberCreated")
    public Integer isNextMRNumberCreated;

    /**
     * Returns the stored list itself, so a caller that adds to it changes what Gson will write for
     * this object.
     */
    public List<AdmissionFormModel> getAdmissionForms() {
        return admissionForms;
    }

    public Integer getIsNextMRNumberCreated() {
        return isNextMRNumberCreated;
    }

    public void setIsNextMRNumberCreated(Integer isNextMRNumberCreated) {
        this.isNextMRNumberCreated = isNextMRNumberCreated;
    }

    /**
     * Stores the caller's list reference, not a copy; passing null removes the AdmissionForms key
     * from default Gson output.
     */
    public void setAdmissionForms(List<AdmissionFormModel> admissionForms) {
        this.admissionForms = admissionForms;
    }

    public String getDeviceIMEI() {
        return DeviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        DeviceIMEI = deviceIMEI;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<PatientDetail> getPatientDetails() {
        return patientDetails;
    }


    public void setPatientDetails(List<PatientDetail> patientDetails) {
        this.patientDetails = patientDetails;
    }

    public String getDbResponseStatus() {
        return dbResponseStatus;
    }

    public void setDbResponseStatus(String dbResponseStatus) {
        this.dbResponseStatus = dbResponseStatus;
    }

    public String getDbResponseError() {
        return dbResponseError;
    }

    public void setDbResponseError(String dbResponseError) {
        this.dbResponseError = dbResponseError;
    }

    public Integer getPercentCompleted() {
        return percentCompleted;
    }

    public void setPercentCompleted(Integer percentCompleted) {
        this.percentCompleted = percentCompleted;
    }

    /**
     * isResyncCompleted and getResyncCompleted both return this one boolean; either name gives the
     * same result.
     */
    public boolean isResyncCompleted() {
        return resyncCompleted;
    }

    public void setResyncCompleted(boolean resyncCompleted) {
        this.resyncCompleted = resyncCompleted;
    }

    public boolean getResyncCompleted() {
        return resyncCompleted;
    }

    /**
     * Returns a nullable Integer, so assigning it straight to an int throws NullPointerException
     * when no value was set; the other Integer getters behave the same.
     */
    public  Integer getIsSync() {
        return isSync;
    }

    public void setIsSync(Integer isSync) {
        this.isSync = isSync;
    }

    public Integer getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(Integer isUpdate) {
        this.isUpdate = isUpdate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getDischargeAs() {
        return dischargeAs;
    }

    public void setDischargeAs(String dischargeAs) {
        this.dischargeAs = dischargeAs;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getLastMRNumber() {
        return lastMRNumber;
    }

    public void setLastMRNumber(String lastMRNumber) {
        this.lastMRNumber = lastMRNumber;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getIsTentativeCure() {
        return isTentativeCure;
    }

    public void setIsTentativeCure(Integer isTentativeCure) {
        this.isTentativeCure = isTentativeCure;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getTentativeDefaulter() {
        return tentativeDefaulter;
    }

    public void setTentativeDefaulter(Integer tentativeDefaulter) {
        this.tentativeDefaulter = tentativeDefaulter;
    }

    public String getTentativeDefaulterDate() {
        return tentativeDefaulterDate;
    }

    public void setTentativeDefaulterDate(String tentativeDefaulterDate) {
        this.tentativeDefaulterDate = tentativeDefaulterDate;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    /**
     * getdOB and getDOB below both return the single dOB field, so a value set through one
     * spelling is read back through the other.
     */
    public String getdOB() {
        return dOB;
    }

    public void setdOB(String dOB) {
        this.dOB = dOB;
    }

    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public Integer getIsFinalCure() {
        return isFinalCure;
    }

    public void setIsFinalCure(Integer isFinalCure) {
        this.isFinalCure = isFinalCure;
    }

    public Integer getNoOfVisitsCompleted() {
        return noOfVisitsCompleted;
    }

    public void setNoOfVisitsCompleted(Integer noOfVisitsCompleted) {
        this.noOfVisitsCompleted = noOfVisitsCompleted;
    }

    /**
     * getsCRefno and getSCRefno share the sCRefno field, as do their two setters.
     */
    public String getsCRefno() {
        return sCRefno;
    }

    public void setsCRefno(String sCRefno) {
        this.sCRefno = sCRefno;
    }

    public String getSCRefno() {
        return sCRefno;
    }

    public void setSCRefno(String sCRefno) {
        this.sCRefno = sCRefno;
    }

    public Integer getNoOfStepsDone() {
        return noOfStepsDone;
    }

    public void setNoOfStepsDone(Integer noOfStepsDone) {
        this.noOfStepsDone = noOfStepsDone;
    }

    public Integer getIsReturnAfterDefaulter() {
        return isReturnAfterDefaulter;
    }

    public void setIsReturnAfterDefaulter(Integer isReturnAfterDefaulter) {
        this.isReturnAfterDefaulter = isReturnAfterDefaulter;
    }

    public String getFinalExitStatus() {
        return finalExitStatus;
    }

    public void setFinalExitStatus(String finalExitStatus) {
        this.finalExitStatus = finalExitStatus;
    }

    public Integer getlHVID() {
        return lHVID;
    }

    public void setlHVID(Integer lHVID) {
        this.lHVID = lHVID;
    }

    public Integer getLHVID() {
        return lHVID;
    }

    public void setLHVID(Integer lHVID) {
        this.lHVID = lHVID;
    }

    public String getFinalDefaulterDate() {
        return finalDefaulterDate;
    }

    public void setFinalDefaulterDate(String finalDefaulterDate) {
        this.finalDefaulterDate = finalDefaulterDate;
    }

    public Integer getAgeInMonths() {
        return ageInMonths;
    }

    public void setAgeInMonths(Integer ageInMonths) {
        this.ageInMonths = ageInMonths;
    }

    public String getIsAdmissionCompletedDate() {
        return isAdmissionCompletedDate;
    }

    public void setIsAdmissionCompletedDate(String isAdmissionCompletedDate) {
        this.isAdmissionCompletedDate = isAdmissionCompletedDate;
    }

    public Integer getFinalExit() {
        return finalExit;
    }

    public void setFinalExit(Integer finalExit) {
        this.finalExit = finalExit;
    }

    /**
     * Both spellings of the contact number accessors, lower and upper L, work on the same
     * lHWContactNumber field.
     */
    public String getlHWContactNumber() {
        return lHWContactNumber;
    }

    public void setlHWContactNumber(String lHWContactNumber) {
        this.lHWContactNumber = lHWContactNumber;
    }

    public String getLHWContactNumber() {
        return lHWContactNumber;
    }

    public void setLHWContactNumber(String lHWContactNumber) {
        this.lHWContactNumber = lHWContactNumber;
    }

    public Integer getIsRelapsed() {
        return isRelapsed;
    }

    public void setIsRelapsed(Integer isRelapsed) {
        this.isRelapsed = isRelapsed;
    }

    public String getCnic() {
        return cnic;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public Integer getFinalDefaulter() {
        return finalDefaulter;
    }

    public void setFinalDefaulter(Integer finalDefaulter) {
        this.finalDefaulter = finalDefaulter;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEachVisitStatus() {
        return eachVisitStatus;
    }

    public void setEachVisitStatus(String eachVisitStatus) {
        this.eachVisitStatus = eachVisitStatus;
    }

    public String getStatusAdmitDischarge() {
        return statusAdmitDischarge;
    }

    public void setStatusAdmitDischarge(String statusAdmitDischarge) {
        this.statusAdmitDischarge = statusAdmitDischarge;
    }

    public String getStatusOfLastMRNumber() {
        return statusOfLastMRNumber;
    }

    public void setStatusOfLastMRNumber(String statusOfLastMRNumber) {
        this.statusOfLastMRNumber = statusOfLastMRNumber;
    }

    public String getEachVisitReferTo() {
        return eachVisitReferTo;
    }

    public void setEachVisitReferTo(String eachVisitReferTo) {
        this.eachVisitReferTo = eachVisitReferTo;
    }

    public String getMotherName() {
        return MotherName;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    /**
     * Returns a primitive int, so unlike getIsSync it never returns null; an unset refusal reads
     * as 0.
     */
    public int getIsRefusal() {
        return IsRefusal;
    }

    public void setIsRefusal(int isRefusal) {
        IsRefusal = isRefusal;
    }

    /**
     * getsCReferenceNumber and getSCReferenceNumber share one field, which is distinct from
     * sCRefno.
     */
    public String getsCReferenceNumber() {
        return sCReferenceNumber;
    }

    public void setsCReferenceNumber(String sCReferenceNumber) {
        this.sCReferenceNumber = sCReferenceNumber;
    }

    public String getSCReferenceNumber() {
        return sCReferenceNumber;
    }

    public void setSCReferenceNumber(String sCReferenceNumber) {
        this.sCReferenceNumber = sCReferenceNumber;
    }

    public String getDischargeDate() {
        return dischargeDate;
    }

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public Integer getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(Integer facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * getlHWName and getLHWName are two names for the same field; setting through either changes
     * what both return.
     */
    public String getlHWName() {
        return lHWName;
    }

    public void setlHWName(String lHWName) {
        this.lHWName = lHWName;
    }

    public String getLHWName() {
        return lHWName;
    }

    public void setLHWName(String lHWName) {
        this.lHWName = lHWName;
    }

    public String getEachVisitDate() {
        return eachVisitDate;
    }

    public void setEachVisitDate(String eachVisitDate) {
        this.eachVisitDate = eachVisitDate;
    }

    public Integer getIsNonCured() {
        return isNonCured;
    }

    public void setIsNonCured(Integer isNonCured) {
        this.isNonCured = isNonCured;
    }

    public Integer getIsAdmissionCompleted() {
        return isAdmissionCompleted;
    }

    public void setIsAdmissionCompleted(Integer isAdmissionCompleted) {
        this.isAdmissionCompleted = isAdmissionCompleted;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReferTo() {
        return referTo;
    }

    public void setReferTo(String referTo) {
        this.referTo = referTo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsNonCuredDate() {
        return isNonCuredDate;
    }

    public void setIsNonCuredDate(String isNonCuredDate) {
        this.isNonCuredDate = isNonCuredDate;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(String referredBy) {
        this.referredBy = referredBy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsRelapsedDate() {
        return isRelapsedDate;
    }

    public void setIsRelapsedDate(String isRelapsedDate) {
        this.isRelapsedDate = isRelapsedDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Accessors for id2 come last and have no link to getId or setId.
     */
    public Integer getId2() {
        return id2;
    }

    public void setId2(Integer id2) {
        this.id2 = id2;
    }

}
