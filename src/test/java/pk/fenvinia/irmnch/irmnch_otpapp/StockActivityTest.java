/*
 * Drives StockActivity the way a user would. Each open goes through SelectionActivity's stock
 * button, and submit fills the ten quantity fields and presses next. The shared confirm helper
 * then accepts the dialog that follows a valid entry. The single Stock row is read back with
 * ActiveAndroid's Select to check the running totals.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Stock;

/**
 * Stock screen opened from SelectionActivity's stock button: add, add again, a refused amount,
 * subtract (offered once a row exists) and view.
 */
@RunWith(RobolectricTestRunner.class)
public class StockActivityTest {

    /**
     * Lists the ten quantity fields in the order submit fills them; index 0 is RUTF and index 1 is
     * MMS.
     */
    private static EditText[] fields(StockActivity a) {
        return new EditText[]{a.etRutfQuantity, a.etMmsQuantity, a.etAmoxicillin, a.etZinc, a.etAntiMalaria,
                a.etVitaminA, a.etMebendazole, a.etOrs, a.etParacetamol, a.etIronFolicAcid};
    }

    /** Types the amounts (first two given, the rest "1") and presses next. */
    private static void submit(StockActivity a, String rutf, String mms) {
        EditText[] fields = fields(a);
        for (EditText field : fields) {
            field.setText("1");
        }
        fields[0].setText(rutf);
        fields[1].setText(mms);
        AppTestSupport.click(a.btnNext);
    }

    private static StockActivity open(SelectionActivity selection) {
        AppTestSupport.click(selection.btnStock);
        return AppTestSupport.next(selection, StockActivity.class);
    }

    private static Stock row() {
        // Exactly one Stock row must exist, so repeated adds and subtracts update that row in
        // place.
        assertEquals(1, new Select().from(Stock.class).count());
        return new Select().from(Stock.class).executeSingle();
    }

    @Test
    public void addsSubtractsAndShowsTheStockRow() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        SelectionActivity selection = AppTestSupport.startSelection();

        StockActivity stock = open(selection);
        assertEquals(View.GONE, stock.rbSubtractStock.getVisibility());
        submit(stock, "120", "40");
        AppTestSupport.confirmLatestDialog();
        submit(stock, "30", "5");
        AppTestSupport.confirmLatestDialog();
        // The two adds sum per field: 120 + 30 = 150 RUTF, 40 + 5 = 45 MMS, and 1 + 1 = 2 for each
        // other field.
        assertEquals(150, row().getRUTF());
        assertEquals(45, row().getMMS());
        assertEquals(2, row().getZinc());

        // A quantity of 10001 RUTF is refused: the field shows an error, no dialog is confirmed
        // and the row keeps 150.
        submit(stock, "10001", "5");
        assertNotNull(stock.etRutfQuantity.getError());
        assertEquals(150, row().getRUTF());

        // Reopened after a row exists, so the subtract option is now offered.
        stock = open(selection);
        assertEquals(View.VISIBLE, stock.rbSubtractStock.getVisibility());
        AppTestSupport.click(stock.rbSubtractStock);
        submit(stock, "50", "45");
        AppTestSupport.confirmLatestDialog();
        // After the subtract: 150 − 50 = 100 RUTF, 45 − 45 = 0 MMS, and 2 − 1 = 1 Zinc.
        assertEquals(100, row().getRUTF());
        assertEquals(0, row().getMMS());
        assertEquals(1, row().getZinc());

        // View mode fills the fields from the row and disables editing; iron folic acid shows 1 +
        // 1 − 1 = 1.
        AppTestSupport.click(stock.rbViewStock);
        assertEquals("100", stock.etRutfQuantity.getText().toString());
        assertEquals("1", stock.etIronFolicAcid.getText().toString());
        assertFalse(stock.etRutfQuantity.isEnabled());
    }
}
