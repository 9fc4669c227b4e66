/*
 * Maps one row of the ActiveAndroid SQLite table "AdmissionFormModel" and also serves as the Gson
 * JSON shape of that record, since each stored field carries both a @Column and a @SerializedName.
 * Static helpers select, count and re-flag rows by UniqueKey, UniqueKeyRecord, PatientId and the
 * IsSync/IsUpdate pair. Instances are filled through the public fields or the setters and written
 * with ActiveAndroid's save(). The ForPost selectors pick rows whose IsSync or IsUpdate matches
 * the given values, and updateIsSync or updateIsSyncAndIsUpdate then rewrite those flags in place
 * by key. A static list field is a process-wide slot, separate from the table, read and replaced
 * through its own static accessors.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ActiveAndroid's Model adds an auto-increment "Id" primary key column to this table; every
 * orderBy("Id ASC") below sorts on it, so results come back oldest insert first.
 */
@Table(name = "AdmissionFormModel")
public class AdmissionFormModel extends Model {

    @Expose
    @SerializedName("AdmissionForms")
    public static List<AdmissionFormModel> admissionForms;

    @Expose
    @SerializedName("Amoxicillin")
    @Column(name = "Amoxicillin")
    public String Amoxicillin;// Amoxicillin

    @Expose
    @SerializedName("Anemia")
    @Column(name = "Anemia")
    public String Anemia;// Anemia

    @Expose
    @SerializedName("AntiMalaria")
    @Column(name = "AntiMalaria")
    public String AntiMalaria;// AntiMalaria

    @Expose
    @SerializedName("AquaTablet")
    @Column(name = "AquaTablet")
    public int AquaTablet;// AquaTablet

    @Expose
    @SerializedName("Breastfeeding")
    @Column(name = "Breastfeeding")
    public String Breastfeeding;// Breastfeeding

    @Expose
    @SerializedName("ChestIndrawing")
    @Column(name = "ChestIndrawing")
    public String ChestIndrawing;// ChestIndrawing

    @Expose
    @SerializedName("Conjunctiva")
    @Column(name = "Conjunctiva")
    public String Conjunctiva;// Conjunctiva

    @Expose
    @SerializedName("Cornea")
    @Column(name = "Cornea")
    public String Cornea;// Cornea

    @Expose
    @SerializedName("Cough")
    @Column(name = "Cough")
    public String Cough;// Cough

    /**
     * The JSON key is "Createdby" with a lower-case b while the column is "CreatedBy"; Gson
     * matches keys case-sensitively, so payloads must use the JSON spelling.
     */
    @Expose
    @SerializedName("Createdby")
    @Column(name = "CreatedBy")
    public String CreatedBy;// CreatedBy

    /**
     * Declared UNIQUE with ON CONFLICT IGNORE, so saving a new row whose UniqueKeyRecord already
     * exists is dropped without an error and the stored row stays as it was; SQLite lets many rows
     * hold NULL here, so rows without a value are not deduplicated.
     */
    @Expose
    @SerializedName("UniqueKeyRecord")
    @Column(name = "UniqueKeyRecord", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    public String UniqueKeyRecord;

    @Expose
    @SerializedName("Dehydration")
    @Column(name = "Dehydration")
    public String Dehydration;// Dehydration

    @Expose
    @SerializedName("Measles")
    @Column(name = "Measles")
    public String Measles;// Measles

    @Expose
    @SerializedName("ORS")
    @Column(name = "ORS")
    public String ORS;// ORS

    @Expose
    @SerializedName("Oedema")
    @Column(name = "Oedema")
    public String Oedema;// Oedema

    @Expose
    @SerializedName("Pallor")
    @Column(name = "Pallor")
    public String Pallor;// Pallor

    @Expose
    @SerializedName("PatientId")
    @Column(name = "PatientId")
    public int PatientId;


    @Expose
    @SerializedName("Pulse")
    @Column(name = "Pulse")
    public int Pulse;// Pulse

    @Expose
    @SerializedName("Respiration")
    @Column(name = "Respiration")
    public int Respiration;// Respiration

    @Expose
    @SerializedName("SkinChange")
    @Column(name = "SkinChange")
    public String SkinChange;// SkinChange

    @Expose
    @SerializedName("Temperature")
    @Column(name = "Temperature")
    public double Temperature;// Temperature

    @Expose
    @SerializedName("Timestamp")
    @Column(name = "Timestamp")
    public long Timestamp;// Timestamp

    @Expose
    @SerializedName("Treatment")
    @Column(name = "Treatment")
    public String Treatment;// Treatment

    @Expose
    @SerializedName("Updatedon")
    @Column(name = "Updatedon")
    public long Updatedon;// Updatedon

    /**
     * Has no unique constraint, so several rows can share one UniqueKey; lookups by UniqueKey
     * return all of them or just the first, whereas UniqueKeyRecord names a single row.
     */
    @Expose
    @SerializedName("UniqueKey")
    @Column(name = "UniqueKey")
    public String UniqueKey;// unique key

    @Expose
    @SerializedName("UpdatedBy")
    @Column(name = "UpdatedBy")
    public String UpdatedBy;// UpdatedBy


    @Expose
    @SerializedName("VisibleThinness")
    @Column(name = "VisibleThinness")
    public String VisibleThinness;// VisibleThinness

    @Expose
    @SerializedName("VisitCount")
    @Column(name = "VisitCount")
    public int VisitCount;// VisitCount

    @Expose
    @SerializedName("VisitDate")
    @Column(name = "VisitDate")
    public String VisitDate;// VisitDate

    @Expose
    @SerializedName("VitaminA")
    @Column(name = "VitaminA")
    public String VitaminA;// VitaminA

    @Expose
    @SerializedName("Vomiting")
    @Column(name = "Vomiting")
    public String Vomiting;// Vomiting

    @Expose
    @SerializedName("Zinc")
    @Column(name = "Zinc")
    public String Zinc;// Zinc

    @Expose
    @SerializedName("IsReSync")
    @Column(name = "IsReSync")
    public int IsReSync;

    @Expose
    @SerializedName("DeviceIMEI")
    @Column(name = "DeviceIMEI")
    public String DeviceIMEI;// DeviceIMEI

    @Expose
    @SerializedName("Id2")
    @Column(name = "Id2")
    public int Id2;

    @Expose
    @SerializedName("Mebendazole")
    @Column(name = "Mebendazole")
    public String Mebendazole;

    @Expose
    @SerializedName("Latitude")
    @Column(name = "Latitude")
    public String Latitude;

    @Expose
    @SerializedName("Longitude")
    @Column(name = "Longitude")
    public String Longitude;

    /**
     * Sync flag filtered by the count and select helpers and rewritten in place by the
     * updateIsSync overloads; the code here gives no fixed meaning to any value, it only compares
     * with what callers pass.
     */
    @Expose
    @SerializedName("IsSync")
    @Column(name = "IsSync")
    public int IsSync;

    /**
     * Paired with IsSync: the ForPost helpers take a row when either flag matches, while
     * getCountSyncedOrUnsyncedData(int, int) and getUnsyncedAndUpdatedData need both to match.
     */
    @Expose
    @SerializedName("IsUpdate")
    @Column(name = "IsUpdate")
    public int IsUpdate;

    @Expose
    @SerializedName("DbResponseError")
    public String DbResponseError;// DbResponseError

    @Expose
    @SerializedName("DbResponseStatus")
    public String DbResponseStatus;// DbResponseStatus

    @Expose
    @SerializedName("NoOfSachet")
    @Column(name = "NoOfSachet")
    public int NoOfSachet;

    @Expose
    @SerializedName("NoOfStepsDone")
    @Column(name = "NoOfStepsDone")
    public int NoOfStepsDone;


    @Expose
    @SerializedName("UrinePass")
    @Column(name = "UrinePass")
    public String UrinePass;

    @Expose
    @SerializedName("NoOfUrinePass")
    @Column(name = "NoOfUrinePass")
    public int NoOfUrinePass;

    @Expose
    @SerializedName("Paracetamol")
    @Column(name = "Paracetamol")
    public String Paracetamol;


    @Expose
    @SerializedName("Diarrhea")
    @Column(name = "Diarrhea")
    public String Diarrhea;

    @Expose
    @SerializedName("PatientDetailId")
    @Column(name = "PatientDetailId")
    public int PatientDetailId;

    @Expose
    @SerializedName("FacilityId")
    @Column(name = "FacilityId")
    public int FacilityId;

    @Expose
    @SerializedName("IronFolicAcid")
    @Column(name = "IronFolicAcid")
    public String IronFolicAcid;


    /**
     * Returns the shared static reference as last set, or null when setAdmissionForms has never
     * been called.
     */
    public static List<AdmissionFormModel> getAdmissionForms() {
        return admissionForms;
    }

    /**
     * executeSingle yields the first matching row, or null when none matches; because UniqueKey is
     * not unique and no order is given, which of several matching rows comes back is not fixed.
     */
    public static AdmissionFormModel getAdmissionRecord(String uniqueKey) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("UniqueKey = ?", uniqueKey)
                .executeSingle();
    }

    /**
     * The two where calls are joined with AND by the query builder, so a row must match both the
     * key and the IsSync value; with no match the result is an empty list.
     */
    public static List<AdmissionFormModel> getAdmissionRecord(String uniqueKey, int isSync) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("UniqueKey = ?", uniqueKey)
                .where("IsSync = ?", isSync)
                .execute();
    }

    /**
     * Returns every row sharing this UniqueKey, oldest Id first, so callers see a key's records in
     * the order they were inserted.
     */
    public static List<AdmissionFormModel> getAllAdmissionsRecords(String uniqueKey) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("UniqueKey = ?", uniqueKey)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Loads the whole table into model objects in ascending Id order.
     */
    public static List<AdmissionFormModel> getAllData() {
        return new Select()
                .from(AdmissionFormModel.class)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Gets its count by loading every row into objects and taking the list size; the ordering has
     * no effect on the number returned.
     */
    public static int getCountOfAllRecords() {
        return new Select()
                .from(AdmissionFormModel.class)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Counts by loading the matching rows into memory, so the cost grows with the number of rows
     * that have this IsSync value.
     */
    public static int getCountSyncedOrUnsyncedData(int syncStatus) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("IsSync = ?", syncStatus)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Both conditions must hold: with arguments (0, 1) only rows with IsSync 0 and IsUpdate 1 are
     * counted.
     */
    public static int getCountSyncedOrUnsyncedData(int syncStatus, int syncStatus2) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("IsSync = ?", syncStatus)
                .where("IsUpdate = ?", syncStatus2)
                .orderBy("Id ASC")
                .execute().size();
    }

    /*For Updation and Creation (POST)*/
    public static int getNewSyncedUnSyncedDataForPost(int syncStatus, int syncStatus2) {
        // Uses SQL COUNT rather than loading rows, and OR rather than AND: with (0, 1) a row with
        // IsSync 1 and IsUpdate 1 is counted here but not by getCountSyncedOrUnsyncedData(0, 1).
        return new Select()
                .from(AdmissionFormModel.class)
                .where("IsSync = ? OR IsUpdate = ?", syncStatus, syncStatus2)
                .orderBy("Id ASC")
                .count();
    }

    /**
     * Returns the full list of rows with this IsSync value in ascending Id order; an empty list
     * when none match.
     */
    public static List<AdmissionFormModel> getSyncedUnSyncedData(int syncStatus) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("IsSync = ?", syncStatus)
                .orderBy("Id ASC")
                .execute();
    }


    /**
     * Returns at most limit rows from the lowest Ids, so repeated calls keep returning the same
     * oldest rows until their IsSync value changes.
     */
    public static List<AdmissionFormModel> getSyncedUnSyncedData(int syncStatus, int limit) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("IsSync = ?", syncStatus)
                .orderBy("Id ASC")
                .limit(limit)
                .execute();
    }



    /**
     * Same OR filter as getNewSyncedUnSyncedDataForPost, but returns the rows themselves instead
     * of their count.
     */
    public static List<AdmissionFormModel> getSyncedUnSyncedDataForPost(int syncStatus, int syncStatus2) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("IsSync = ? OR IsUpdate = ?", syncStatus, syncStatus2)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * The key is wrapped in % wildcards, so this is a substring match: key "K7" matches "K7" and
     * also "AK7-2". The where calls are joined with AND, so the parentheses keep the OR grouped;
     * calling orderBy first does not matter, because the builder emits the clauses in SQL order.
     */
    public static List<AdmissionFormModel> getSyncedUnSyncedDataForPost(int syncStatus, int syncStatus2, String unqiueKey) {
        return new Select()
                .from(AdmissionFormModel.class)
                .orderBy("Id ASC")
                .where("UniqueKeyRecord LIKE ?", new String[]{"%" + unqiueKey + "%"})
                .where("(IsSync = ? OR IsUpdate = ?)", syncStatus, syncStatus2)
                .execute();
    }

    /**
     * Same OR filter capped at limit rows from the lowest Ids; with only one where call the
     * parentheses do not change the result.
     */
    public static List<AdmissionFormModel> getSyncedUnSyncedDataForPost(int syncStatus, int syncStatus2, int limit) {
        return new Select()
                .from(AdmissionFormModel.class)
                .orderBy("Id ASC")
                .where("(IsSync = ? OR IsUpdate = ?)", syncStatus, syncStatus2)
                .limit(limit)
                .execute();
    }

    /**
     * List form of getCountSyncedOrUnsyncedData(int, int): both flags must equal the given values.
     */
    public static List<AdmissionFormModel> getUnsyncedAndUpdatedData(int syncStatus, int syncStatus2) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("IsSync = ?", syncStatus)
                .where("IsUpdate = ?", syncStatus2)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Filters on IsUpdate alone, so rows match whatever their IsSync value is.
     */
    public static List<AdmissionFormModel> getUpdatedRecords(int syncStatus2) {
        return new Select()
                .from(AdmissionFormModel.class)
                .where("IsUpdate = ?", syncStatus2)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * limit is called before where, but the builder still produces WHERE, ORDER BY, LIMIT, so this
     * returns at most limit of the lowest-Id rows with this IsUpdate value.
     */
    public static List<AdmissionFormModel> getUpdatedRecords(int syncStatus2, int limit) {
        return new Select()
                .from(AdmissionFormModel.class)
                .limit(limit)
                .where("IsUpdate = ?", syncStatus2)
                .orderBy("Id ASC")
                .execute();
    }


    /**
     * True as soon as one row has this PatientId; executeSingle stops at the first match.
     */
    public static boolean isRecordExists(int patientID) {
        AdmissionFormModel admissionForm = new Select()
                .from(AdmissionFormModel.class)
                .where("PatientId = ?", patientID)
                .executeSingle();
        return admissionForm != null;
    }

    /**
     * Same check keyed on UniqueKey, which several rows may share.
     */
    public static boolean isRecordExists(String uniqueKey) {
        AdmissionFormModel admissionForm = new Select()
                .from(AdmissionFormModel.class)
                .where("UniqueKey = ?", uniqueKey)
                .executeSingle();
        return admissionForm != null;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen by every reader of the static slot.
     */
    public static void setAdmissionForms(List<AdmissionFormModel> admissionForms) {
        AdmissionFormModel.admissionForms = admissionForms;
    }

    /**
     * Writes IsSync straight to the table without loading the row, so any AdmissionFormModel
     * object already in memory keeps its old value until it is loaded again; an Id with no row
     * changes nothing.
     */
    public static void updateIsSync(int id, int isSync) {
        new Update(AdmissionFormModel.class)
                .set(" IsSync = ?  ", isSync)
                .where("Id = ?", id)
                .execute();
    }

    /**
     * Changes every row sharing this UniqueKey, not one row, because UniqueKey is not unique.
     */
    public static void updateIsSync(String uniqueKey, int isSync) {
        new Update(AdmissionFormModel.class)
                .set(" IsSync = ?  ", isSync)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * Sets both flags in one UPDATE on the row with this UniqueKeyRecord; the unique constraint
     * means at most one row is affected.
     */
    public static void updateIsSync(String uniqueKeyRecord, int isSync, int isUpdate) {
        new Update(AdmissionFormModel.class)
                .set(" IsSync = ?  ,  IsUpdate = ?  ", isSync, isUpdate)
                .where("UniqueKeyRecord = ?", uniqueKeyRecord)
                .execute();
    }

    /**
     * Runs the same UPDATE as updateIsSync(String, int, int), under a name that states both flags
     * are written.
     */
    public static void updateIsSyncAndIsUpdate(String uniqueKeyRecord, int isSync, int isUpdate) {
        new Update(AdmissionFormModel.class)
                .set(" IsSync = ?  ,  IsUpdate = ?  ", isSync, isUpdate)
                .where("UniqueKeyRecord = ?", uniqueKeyRecord)
                .execute();
    }

    /**
     * The getters below read the public fields directly and run no query, so they reflect this
     * object's in-memory state rather than the table.
     */
    public String getAmoxicillin() {
        return Amoxicillin;
    }

    public String getAnemia() {
        return Anemia;
    }

    public String getAntiMalaria() {
        return AntiMalaria;
    }

    public int getAquaTablet() {
        return AquaTablet;
    }

    public String getBreastfeeding() {
        return Breastfeeding;
    }

    public String getChestIndrawing() {
        return ChestIndrawing;
    }

    public String getConjunctiva() {
        return Conjunctiva;
    }

    public String getCornea() {
        return Cornea;
    }

    public String getCough() {
        return Cough;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getDbResponseError() {
        return DbResponseError;
    }

    public String getDbResponseStatus() {
        return DbResponseStatus;
    }

    public String getDehydration() {
        return Dehydration;
    }

    public String getDeviceIMEI() {
        return DeviceIMEI;
    }

    public String getDiarrhea() {
        return Diarrhea;
    }

    public int getFacilityId() {
        return FacilityId;
    }

    public int getId2() {
        return Id2;
    }

    public String getIronFolicAcid() {
        return IronFolicAcid;
    }

    public int getIsReSync() {
        return IsReSync;
    }

    public int getIsSync() {
        return IsSync;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMeasles() {
        return Measles;
    }

    public String getMebendazole() {
        return Mebendazole;
    }

    public int getNoOfSachet() {
        return NoOfSachet;
    }

    public int getNoOfStepsDone() {
        return NoOfStepsDone;
    }

    public int getNoOfUrinePass() {
        return NoOfUrinePass;
    }

    public String getORS() {
        return ORS;
    }

    public String getOedema() {
        return Oedema;
    }

    public String getPallor() {
        return Pallor;
    }

    public String getParacetamol() {
        return Paracetamol;
    }

    public int getPatientDetailId() {
        return PatientDetailId;
    }

    public int getPatientId() {
        return PatientId;
    }

    public int getPulse() {
        return Pulse;
    }

    public int getRespiration() {
        return Respiration;
    }

    public String getSkinChange() {
        return SkinChange;
    }

    public double getTemperature() {
        return Temperature;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public String getTreatment() {
        return Treatment;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    public String getUniqueKeyRecord() {
        return UniqueKeyRecord;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public long getUpdatedon() {
        return Updatedon;
    }

    public String getUrinePass() {
        return UrinePass;
    }

    public String getVisibleThinness() {
        return VisibleThinness;
    }

    public int getVisitCount() {
        return VisitCount;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public String getVitaminA() {
        return VitaminA;
    }

    public String getVomiting() {
        return Vomiting;
    }

    public String getZinc() {
        return Zinc;
    }

    /**
     * The setters below change only this object; nothing reaches the table until save() is called
     * on it.
     */
    public void setAmoxicillin(String amoxicillin) {
        Amoxicillin = amoxicillin;
    }

    public void setAnemia(String anemia) {
        Anemia = anemia;
    }

    public void setAntiMalaria(String antiMalaria) {
        AntiMalaria = antiMalaria;
    }

    public void setAquaTablet(int aquaTablet) {
        AquaTablet = aquaTablet;
    }

    public void setBreastfeeding(String breastfeeding) {
        Breastfeeding = breastfeeding;
    }

    public void setChestIndrawing(String chestIndrawing) {
        ChestIndrawing = chestIndrawing;
    }

    public void setConjunctiva(String conjunctiva) {
        Conjunctiva = conjunctiva;
    }

    public void setCornea(String cornea) {
        Cornea = cornea;
    }

    public void setCough(String cough) {
        Cough = cough;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setDbResponseError(String dbResponseError) {
        DbResponseError = dbResponseError;
    }

    public void setDbResponseStatus(String dbResponseStatus) {
        DbResponseStatus = dbResponseStatus;
    }

    public void setDehydration(String dehydration) {
        Dehydration = dehydration;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        DeviceIMEI = deviceIMEI;
    }

    public void setDiarrhea(String diarrhea) {
        Diarrhea = diarrhea;
    }

    public void setFacilityId(int facilityId) {
        FacilityId = facilityId;
    }

    public void setId2(int id2) {
        Id2 = id2;
    }

    public void setIronFolicAcid(String ironFolicAcid) {
        IronFolicAcid = ironFolicAcid;
    }

    public void setIsReSync(int isReSync) {
        IsReSync = isReSync;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMeasles(String measles) {
        Measles = measles;
    }

    public void setMebendazole(String mebendazole) {
        Mebendazole = mebendazole;
    }

    public void setNoOfSachet(int noOfSachet) {
        NoOfSachet = noOfSachet;
    }

    public void setNoOfStepsDone(int noOfStepsDone) {
        NoOfStepsDone = noOfStepsDone;
    }

    public void setNoOfUrinePass(int noOfUrinePass) {
        NoOfUrinePass = noOfUrinePass;
    }

    public void setORS(String ORS) {
        this.ORS = ORS;
    }

    public void setOedema(String oedema) {
        Oedema = oedema;
    }

    public void setPallor(String pallor) {
        Pallor = pallor;
    }

    public void setParacetamol(String paracetamol) {
        Paracetamol = paracetamol;
    }

    public void setPatientDetailId(int patientDetailId) {
        PatientDetailId = patientDetailId;
    }

    public void setPatientId(int patientId) {
        PatientId = patientId;
    }

    public void setPulse(int pulse) {
        Pulse = pulse;
    }

    public void setRespiration(int respiration) {
        Respiration = respiration;
    }

    public void setSkinChange(String skinChange) {
        SkinChange = skinChange;
    }

    public void setTemperature(double temperature) {
        Temperature = temperature;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public void setTreatment(String treatment) {
        Treatment = treatment;
    }

    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
    }

    public void setUniqueKeyRecord(String uniqueKeyRecord) {
        UniqueKeyRecord = uniqueKeyRecord;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public void setUpdatedon(long updatedon) {
        Updatedon = updatedon;
    }

    public void setUrinePass(String urinePass) {
        UrinePass = urinePass;
    }

    public void setVisibleThinness(String visibleThinness) {
        VisibleThinness = visibleThinness;
    }

    public void setVisitCount(int visitCount) {
        VisitCount = visitCount;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public void setVitaminA(String vitaminA) {
        VitaminA = vitaminA;
    }

    public void setVomiting(String vomiting) {
        Vomiting = vomiting;
    }

    public void setZinc(String zinc) {
        Zinc = zinc;
    }
}
