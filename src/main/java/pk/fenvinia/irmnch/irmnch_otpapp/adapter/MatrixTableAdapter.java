/*
 * Supplies a two-dimensional array to a fixed-header table view, treating the array's row 0 and
 * column 0 as headers and drawing the other cells as text views of one fixed size. Sizes are
 * turned from dip to pixels once in the constructor; the row and column counts leave out the
 * header row and column, and getView shifts both indices by one to match.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

public class MatrixTableAdapter<T> extends BaseTableAdapter{
    private static final int WIDTH_DIP = 110;
    private static final int HEIGHT_DIP = 32;
    private final Context context;
    private final int width;
    private final int height;
    /**
     * Null after the one-argument constructor; counts and cells throw until setInformation
     * supplies an array.
     */
    private T[][] table;

    public MatrixTableAdapter(Context context) {
        this(context, (T[][]) null);
    }

    public MatrixTableAdapter(Context context, T[][] table) {
        this.context = context;
        final Resources res = context.getResources();
        // On a screen with density 2.0, 110 dip rounds to 220 pixels and 32 dip to 64.
        width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                WIDTH_DIP, res.getDisplayMetrics()));
        height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HEIGHT_DIP, res.getDisplayMetrics()));
        setInformation(table);
    }

    public void setInformation(T[][] table) {
        this.table = table;
    }

    @Override
    public int getRowCount() {
        return table.length - 1;
    }

    @Override
    public int getColumnCount() {
        // Width comes from the first row only, so later rows must be at least as long.
        return table[0].length - 1;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        final TextView item;

        if (convertView == null) {
            item = new TextView(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            item = (TextView) convertView;
        }

        // Here it's important to add +1 on row and column to avoid headers!
        item.setText(table[row + 1][column + 1].toString());

        return item;
    }

    @Override
    public int getWidth(int column) {
        // Here it can respond to different width of different columns
        return width;
    }

    @Override
    public int getHeight(int row) {
        // Here it can respond to different height of different rows
        return height;
    }

    @Override
    public int getItemViewType(int row, int column) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
