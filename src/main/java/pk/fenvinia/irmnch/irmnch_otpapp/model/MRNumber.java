/*
 * Holds one record that links a patient id, an LHV id, a facility id and a date, all as strings,
 * through plain getters and setters that do no checks or parsing.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.model;

public class MRNumber {
    /**
     * Fields are package-private, so code in this package can also set them directly without the
     * setters.
     */
    String patientId;
    String lhvId;
    String facilityId;
    String date;

    public String getDate() {
        return date;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getLhvId() {
        return lhvId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setLhvId(String lhvId) {
        this.lhvId = lhvId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
