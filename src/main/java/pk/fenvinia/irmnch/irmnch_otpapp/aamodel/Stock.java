/*
 * Keeps per-item stock counts as rows of the Stock table through ActiveAndroid and as JSON through
 * Gson. Static helpers read rows, set sync flags and rewrite all counts at once. The class also
 * queries and updates the LHV table: updateLHVSession writes a Session flag that getLoginedLHV()
 * later searches for, while the username lookups ignore that column. Stock rows are addressed by
 * ActiveAndroid's Id, which both updateStockEntry and updateIsSync match.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodel;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Stock")
public class Stock extends Model {

    @Expose
    @SerializedName("RUTF")
    @Column(name = "RUTF")
    public int RUTF;
    @Expose
    @SerializedName("MMS")
    @Column(name = "MMS")
    public int MMS;
    @Expose
    @SerializedName("Amoxicillin")
    @Column(name = "Amoxicillin")
    public int Amoxicillin;
    @Expose
    @SerializedName("Zinc")
    @Column(name = "Zinc")
    public int Zinc;
    @Expose
    @SerializedName("AntiMalaria")
    @Column(name = "AntiMalaria")
    public int AntiMalaria;
    @Expose
    @SerializedName("VitaminA")
    @Column(name = "VitaminA")
    public int VitaminA;
    @Expose
    @SerializedName("Mebendazole")
    @Column(name = "Mebendazole")
    public int Mebendazole;
    @Expose
    @SerializedName("ORS")
    @Column(name = "ORS")
    public int ORS;
    @Expose
    @SerializedName("Paracetamol")
    @Column(name = "Paracetamol")
    public int Paracetamol;

    /**
     * Dates are kept as text. updateStockEntry stores its updatedDate argument without parsing it.
     */
    @Expose
    @SerializedName("UpdatedDate")
    @Column(name = "UpdatedDate")
    public String UpdatedDate;
    @Expose
    @SerializedName("CreatedDate")
    @Column(name = "CreatedDate")
    public String CreatedDate;
    @Expose
    @SerializedName("IronFolicAcid")
    @Column(name = "IronFolicAcid")
    public int IronFolicAcid;
    /**
     * updateStockEntry writes 0 here and 1 to IsUpdate each time it rewrites the counts.
     */
    @Expose
    @SerializedName("IsSync")
    @Column(name = "IsSync")
    public int IsSync;
    @Expose
    @SerializedName("IsUpdate")
    @Column(name = "IsUpdate")
    public int IsUpdate;

    private final static String TAG = "Stock";

    public static List<Stock> getAllData() {
        // All Stock rows in ascending Id order.
        return new Select().from(Stock.class).orderBy("Id ASC").execute();
    }




    /**
     * The LHV row with this username, as LHV.getLHVRecord finds it.
     */
    public static LHV getLHVRecord(String username) {
        return new Select().from(LHV.class).where("Username = ?", username).executeSingle();
    }

    public static LHV getLoginedLHV() {
        // Finds the LHV row whose Session column holds "in". Gives null if none does, and the
        // first row if several do.
        return new Select().from(LHV.class).where("Session = ?", "in").executeSingle();
    }

    public static List<Stock> getSyncedUnSyncedData(int isSync) {
        // After updateStockEntry a row holds IsSync 0, so passing 0 finds the rows edited that
        // way.
        return new Select().from(Stock.class).where("IsSync = ?", isSync).orderBy("Id ASC").execute();
    }

    public static boolean isRecordExists(String username) {
        // Checks the LHV table, not Stock: true when any LHV row has this Username.
        return new Select().from(LHV.class).where("Username = ?", username).executeSingle() != null;
    }

    public static void updateIsSync(int id, int isSync) {
        // Matches the row id, as updateStockEntry does.
        new Update(Stock.class).set(" IsSync = ?  ", isSync).where("Id = ?", id).execute();

    }

    /**
     * Sets Session on every LHV row with this LHVId. The flag is written as given, and
     * getLoginedLHV only looks for "in".
     */
    public static void updateLHVSession(int lhvId, String flag) {
        Log.d(TAG, "updateLHVSession: lhvId: " + lhvId);
        Log.d(TAG, "updateLHVSession: flag: " + flag);
        new Update(LHV.class).set(" Session = ?  ", flag).where("LHVId = ?", lhvId).execute();
    }

    public static void updateStockEntry(Integer rutf, Integer mms, Integer amoxicillin, Integer zinc, Integer antiMalaria, Integer vitaminA, Integer mebendazole, Integer ors, Integer paracetamol, Integer ironFolicAcid, String updatedDate, int stockId) {
        Log.d(TAG, "updateStockEntry: stockId: " + stockId);
        // Arguments bind to the ? marks by position. Their order follows the SET text, which puts
        // UpdatedDate third, not the parameter order. The literals 0 and 1 fill IsSync and
        // IsUpdate. For example, stockId 3 with rutf 10 sets row 3 to RUTF 10, IsSync 0 and
        // IsUpdate 1. An Id with no row changes nothing.
        new Update(Stock.class).set(" RUTF = ? " + ",  MMS = ? " +
                        ",  UpdatedDate = ? " +
                        ",   Amoxicillin   = ? " +
                        ",   Zinc          = ? " +
                        ",   AntiMalaria   = ? " +
                        ",   VitaminA      = ? " +
                        ",   Mebendazole   = ? " +
                        ",   ORS           = ? " +
                        ",   Paracetamol   = ? " +
                        ",   IsSync        = ? " +
                        ",   IsUpdate      = ? " +
                        ",   IronFolicAcid = ?  ", rutf, mms, updatedDate, amoxicillin, zinc, antiMalaria,
                vitaminA, mebendazole, ors, paracetamol, 0,1, ironFolicAcid
        ).where("Id = ?", stockId).execute();
    }


    /**
     * Accessors change only the in-memory field. Model's save() writes the row.
     */
    public int getRUTF() {
        return RUTF;
    }

    public void setRUTF(int RUTF) {
        this.RUTF = RUTF;
    }

    public int getMMS() {
        return MMS;
    }

    public void setMMS(int MMS) {
        this.MMS = MMS;
    }

    public int getAmoxicillin() {
        return Amoxicillin;
    }

    public void setAmoxicillin(int amoxicillin) {
        Amoxicillin = amoxicillin;
    }

    public int getZinc() {
        return Zinc;
    }

    public void setZinc(int zinc) {
        Zinc = zinc;
    }

    public int getAntiMalaria() {
        return AntiMalaria;
    }

    public void setAntiMalaria(int antiMalaria) {
        AntiMalaria = antiMalaria;
    }

    public int getVitaminA() {
        return VitaminA;
    }

    public void setVitaminA(int vitaminA) {
        VitaminA = vitaminA;
    }

    public int getMebendazole() {
        return Mebendazole;
    }

    public void setMebendazole(int mebendazole) {
        Mebendazole = mebendazole;
    }

    public int getORS() {
        return ORS;
    }

    public void setORS(int ORS) {
        this.ORS = ORS;
    }



    public int getParacetamol() {
        return Paracetamol;
    }

    public void setParacetamol(int paracetamol) {
        Paracetamol = paracetamol;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getIronFolicAcid() {
        return IronFolicAcid;
    }

    public void setIronFolicAcid(int ironFolicAcid) {
        IronFolicAcid = ironFolicAcid;
    }

    public int getIsSync() {
        return IsSync;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }









    /**
     * The same lookup as getLHVRecord: it matches Username only and ignores Session, so it returns
     * the row whether or not that user is marked "in".
     */
    public static LHV getLoginedLHV(String username) {
        return new Select().from(LHV.class).where("Username = ?", username).executeSingle();
    }







    /**
     * Matches LHV rows by Username, so every row with that name gets the flag.
     */
    public static void updateLHVSession(String username, String flag) {
        Log.d(TAG, "updateLHVSession: username: " + username);
        Log.d(TAG, "updateLHVSession: flag: " + flag);
        new Update(LHV.class).set(" Session = ?  ", flag).where("Username = ?", username).execute();
    }






}
