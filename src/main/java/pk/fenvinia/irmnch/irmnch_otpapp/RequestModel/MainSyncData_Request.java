/*
 * Groups three lists, patient master records, patient details and admission forms, into one JSON
 * object for Gson under the keys Patients, PatientDetails and AdmissionForms; the accessors only
 * get and set those list references.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;

public class MainSyncData_Request {

    /**
     * The Java name differs from its key "Patients"; each list starts null, so default Gson output
     * leaves out its key until the list is set.
     */
    @Expose
    @SerializedName("Patients")
    public List<PatientMaster> patientmaster = null;

    @Expose
    @SerializedName("PatientDetails")
    public List<PatientDetail> patientDetails = null;

    @Expose
    @SerializedName("AdmissionForms")
    public List<AdmissionFormModel>     admissionForms = null;

    public List<PatientDetail> getPatientDetails() {
        return patientDetails;
    }

    public List<AdmissionFormModel> getAdmissionForms() {
        return admissionForms;
    }

    public void setAdmissionForms(List<AdmissionFormModel> admissionForms) {
        this.admissionForms = admissionForms;
    }

    public void setPatientDetails(List<PatientDetail> patientDetails) {
        this.patientDetails = patientDetails;
    }

    public List<PatientMaster> getPatientmaster() {
        return patientmaster;
    }

    /**
     * Sets patients
     *
     * @param patientmaster  The Patients
     */
    public void setPatientmaster(List<PatientMaster> patientmaster) {
        // Stores the caller's list itself, not a copy, so later changes to that list show up in
        // the serialized result.
        this.patientmaster = patientmaster;
    }
}
