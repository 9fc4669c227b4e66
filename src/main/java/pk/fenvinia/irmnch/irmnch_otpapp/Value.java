/*
 * Maps one row of the ActiveAndroid table "value" onto fields. Each column name comes from its
 * annotation, and some differ from the field name: idd holds recordId and index2 holds index.
 * toString prints every column, for logging.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "value")
public class Value extends Model {


    @Column(name = "idd")
    int recordId;

    @Column(name = "sheet_id")
    int sheetId;

    @Column(name = "location_id")
    int locationId;

    @Column(name = "type_id")
    int typeId;

    /**
     * These two range fields are boxed Doubles, so they can hold null, which toString prints as
     * "null"; the other fields are int.
     */
    @Column(name = "startRange")
    Double startRange;

    @Column(name = "endRange")
    Double endRange;

    @Column(name = "index2")
    int index;

    @Column(name = "start")
    int start;

    @Column(name = "interval")
    int interval;



    @Override
    public String toString() {
        return "Value{" +
                "id=" + recordId +
                ", sheet_id=" + sheetId +
                ", location_id=" + locationId +
                ", type_id=" + typeId +
                ", startRange=" + startRange +
                ", endRange=" + endRange +
                ", index=" + index +
                ", start=" + start +
                ", interval=" + interval +
                '}';
    }
}
