/*
 * Stand-in for the data side of the OTP app's server, written for this project from the app's
 * callers (DemoSyncJob, SelectionActivity, ProjectSyncAdapter and the RequestModel / aamodel
 * classes). It keeps the patients, patient details, admission forms and device records it is
 * sent, in memory, and answers from them. It is not the real server.
 */
package otpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records keyed the way the app matches replies: patients by UniqueKey, patient details and
 * admission forms by UniqueKeyRecord (their UniqueKey names the patient), devices by DeviceIMEI.
 * All methods are synchronized, as requests arrive on several threads.
 */
public class PatientStore {

    /**
     * Date fields of a patient that the resync reply carries as numeric strings, since the app
     * reads them into String fields and parses them with Double.parseDouble.
     */
    static final String[] RESYNC_STRING_DATES = {"EachVisitDate", "FinalDefaulterDate", "IsRelapsedDate",
            "TentativeDefaulterDate", "Timestamp", "Updatedon", "IsAdmissionCompletedDate", "IsNonCuredDate"};

    /** The three record kinds: their key field and the map holding them. */
    enum Kind { PATIENT, DETAIL, FORM }

    private final Map<String, JsonObject> patients = new LinkedHashMap<>();
    private final Map<String, JsonObject> details = new LinkedHashMap<>();
    private final Map<String, JsonObject> forms = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private int nextId = 1;

    private Map<String, JsonObject> map(Kind kind) {
        return kind == Kind.PATIENT ? patients : kind == Kind.DETAIL ? details : forms;
    }

    private static String keyField(Kind kind) {
        return kind == Kind.PATIENT ? "UniqueKey" : "UniqueKeyRecord";
    }

    /** A member as a string, or null when absent or JSON null. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * Whether a detail or form names a patient this store holds (always true for a patient).
     */
    private boolean parentHeld(Kind kind, JsonObject record) {
        if (kind == Kind.PATIENT) return true;
        String parent = str(record, "UniqueKey");
        return parent != null && patients.containsKey(parent);
    }

    /**
     * Stores a copy of the record under its key, keeping the server Id of a record it replaces;
     * returns whether one was replaced.
     */
    private boolean put(Kind kind, String key, JsonObject record) {
        JsonObject copy = record.deepCopy();
        JsonObject old = map(kind).get(key);
        copy.addProperty("Id", old != null && old.has("Id") ? old.get("Id").getAsInt() : nextId++);
        map(kind).put(key, copy);
        return old != null;
    }

    /**
     * POST api/OtpPatientApi/SaveOrUpdatePatient: stores the posted Patients, then PatientDetails,
     * then AdmissionForms, and answers each record (echoed) with DbResponseStatus INSERTED,
     * UPDATED, PM_NOT_FOUND (a detail or form whose patient is not held) or FAILED (no key).
     * All three lists are in the reply, empty when not posted, as the app reads each of them.
     */
    public synchronized JsonObject saveOrUpdatePatients(JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.add("Patients", saveOrUpdate(Kind.PATIENT, body.get("Patients")));
        reply.add("PatientDetails", saveOrUpdate(Kind.DETAIL, body.get("PatientDetails")));
        reply.add("AdmissionForms", saveOrUpdate(Kind.FORM, body.get("AdmissionForms")));
        return reply;
    }

    private JsonArray saveOrUpdate(Kind kind, JsonElement list) {
        JsonArray out = new JsonArray();
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject record = e.getAsJsonObject();
            String key = str(record, keyField(kind));
            String status;
            String error = null;
            if (key == null || key.isEmpty()) {
                status = "FAILED";
                error = keyField(kind) + " is missing";
            } else if (!parentHeld(kind, record)) {
                status = "PM_NOT_FOUND";
                error = "No patient with UniqueKey " + str(record, "UniqueKey");
            } else {
                status = put(kind, key, record) ? "UPDATED" : "INSERTED";
            }
            JsonObject answer = record.deepCopy();
            answer.addProperty("DbResponseStatus", status);
            answer.addProperty("DbResponseError", error);
            out.add(answer);
        }
        return out;
    }

    /**
     * POST api/PatientApi/Create*: adds records not yet held. Each gets a reply element with
     * Message "Added.", "Duplicate." (key already held) or "Not Added." (no key, or a detail or
     * form whose patient is not held), and OtherData = its key.
     */
    public synchronized JsonArray create(Kind kind, JsonArray records, String endPoint) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            JsonObject record = e.getAsJsonObject();
            String key = str(record, keyField(kind));
            String message;
            if (key == null || key.isEmpty() || !parentHeld(kind, record)) {
                message = "Not Added.";
            } else if (map(kind).containsKey(key)) {
                message = "Duplicate.";
            } else {
                put(kind, key, record);
                message = "Added.";
            }
            out.add(adapterReply(message, key, endPoint));
        }
        return out;
    }

    /**
     * POST api/PatientApi/Update*: replaces held records; "Updated." or "Not Found." per record.
     */
    public synchronized JsonArray update(Kind kind, JsonArray records, String endPoint) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            JsonObject record = e.getAsJsonObject();
            String key = str(record, keyField(kind));
            String message = "Not Found.";
            if (key != null && map(kind).containsKey(key)) {
                put(kind, key, record);
                message = "Updated.";
            }
            out.add(adapterReply(message, key, endPoint));
        }
        return out;
    }

    private static JsonObject adapterReply(String message, String key, String endPoint) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        o.addProperty("OtherData", key);
        o.addProperty("EndPointName", endPoint);
        o.addProperty("StatusCode", 200);
        return o;
    }

    /**
     * GET api/OTPPatientApi/Resync/-1/{index}: page index (from 1) of the held patients of the
     * facility (the asking user's), each with its PatientDetails and AdmissionForms (empty lists
     * when none), date fields as numeric strings, and resyncCompleted / percentCompleted telling
     * how far the pages have come. A page past the end is an empty list.
     */
    public synchronized JsonArray resyncPage(String facilityId, int index, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : patients.values()) {
            if (facilityId != null && facilityId.equals(str(p, "FacilityId"))) all.add(p);
        }
        int from = Math.min((index - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        JsonArray out = new JsonArray();
        for (JsonObject held : all.subList(from, to)) {
            JsonObject p = held.deepCopy();
            for (String date : RESYNC_STRING_DATES) {
                String value = str(p, date);
                if (value != null) p.add(date, new JsonPrimitive(value));
            }
            String key = str(p, "UniqueKey");
            p.add("PatientDetails", childrenOf(details, key));
            p.add("AdmissionForms", childrenOf(forms, key));
            p.addProperty("resyncCompleted", to >= all.size());
            p.addProperty("percentCompleted", to * 100 / all.size());
            out.add(p);
        }
        return out;
    }

    private static JsonArray childrenOf(Map<String, JsonObject> records, String patientKey) {
        JsonArray out = new JsonArray();
        for (JsonObject r : records.values()) {
            if (patientKey != null && patientKey.equals(str(r, "UniqueKey"))) out.add(r.deepCopy());
        }
        return out;
    }

    /**
     * POST api/OTPPatientApi/SaveOrUpdateDeviceInfo: stores the device under its DeviceIMEI and
     * echoes it with DbResponseStatus INSERTED, UPDATED or FAILED (no DeviceIMEI).
     */
    public synchronized JsonObject saveOrUpdateDevice(JsonObject device) {
        JsonObject answer = device.deepCopy();
        String imei = str(device, "DeviceIMEI");
        if (imei == null || imei.isEmpty()) {
            answer.addProperty("DbResponseStatus", "FAILED");
            answer.addProperty("DbResponseError", "DeviceIMEI is missing");
            return answer;
        }
        boolean held = devices.put(imei, device.deepCopy()) != null;
        answer.addProperty("DbResponseStatus", held ? "UPDATED" : "INSERTED");
        answer.add("DbResponseError", JsonNull.INSTANCE);
        return answer;
    }

    /** How many records of a kind the store holds for a facility (the login's PM/PD/FM counts). */
    public synchronized int count(Kind kind, String facilityId) {
        int n = 0;
        for (JsonObject r : map(kind).values()) {
            if (facilityId != null && facilityId.equals(str(r, "FacilityId"))) n++;
        }
        return n;
    }

    /** Copies of the held records of a kind, in the order first stored. */
    public synchronized List<JsonObject> records(Kind kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : map(kind).values()) out.add(r.deepCopy());
        return out;
    }

    /** Copies of the held device records. */
    public synchronized List<JsonObject> devices() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : devices.values()) out.add(r.deepCopy());
        return out;
    }
}
