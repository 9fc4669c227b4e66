/*
 * Holds one numeric range record keyed by location, sheet and type ids, with a row id and a month,
 * reachable both as public fields and through getters and setters.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.model;

public class ValueDB {
    public int id;
    public int location_id, sheet_id, type_id, month;
    /**
     * The boxed Floats stay null until set, and unboxing an unset one into a float throws
     * NullPointerException; the int fields default to 0 instead.
     */
    public Float startRange, endRange;


    public Float getEndRange() {
        return endRange;
    }

    public int getId() {
        return id;
    }

    /**
     * getIndex and setIndex read and write month, so "index" and month are one value.
     */
    public int getIndex() {
        return month;
    }

    public int getLocation_id() {
        return location_id;
    }

    public int getSheet_id() {
        return sheet_id;
    }

    public Float getStartRange() {
        return startRange;
    }

    public int getType_id() {
        return type_id;
    }

    public void setEndRange(Float endRange) {
        this.endRange = endRange;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.month = index;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public void setSheet_id(int sheet_id) {
        this.sheet_id = sheet_id;
    }

    public void setStartRange(Float startRange) {
        this.startRange = startRange;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
