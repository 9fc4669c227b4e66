/*
 * Shows every recorded visit of the current patient as a table with fixed headers. onCreate reads
 * the patient id from shared preferences, loads that patient's detail rows and master record, and
 * titles the toolbar with the name and id. It then hands a FamilyNexusAdapter to the
 * TableFixHeaders view. The adapter copies each PatientDetail into a Nexus of 13 strings inside a
 * single NexusTypes group, so the table is one unnamed group row followed by one row per visit.
 * Indices of -1 stand for the header row and the fixed first column.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.ArrayList;
import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

public class VisitsHistoryActivity extends AppCompatActivity {


    private static final String TAG = "VisitsHistoryActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    String patientId;
  List<PatientDetail>   patientDetails;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visits_history);
        ButterKnife.bind(this);

        // Falls back to "default" when no patient id is stored, and the queries below then run
        // with that id.
        patientId = SharedPreferenceHelper.getSharedPreferenceString(this, "current_patient", "default");


        // This must be assigned before the adapter is built, because the adapter's constructor and
        // getRowCount read this field directly.
        patientDetails = PatientDetail.getAllRecords(patientId, "Count");


        PatientMaster patientMaster = PatientMaster.getPatientRecord(patientId);
        String name3 = patientMaster.getName();

        Utility.setUpToolbar(VisitsHistoryActivity.this, toolbar,Global.doubleSpace + "Visit History of \"" + name3 +"\". "+"" + patientId, R.drawable.m_adm);


        Log.d(TAG, "onCreate: patientDetails size: "+ patientDetails.size());
        TableFixHeaders tableView = findViewById(R.id.table);
        tableView.setAdapter(new FamilyNexusAdapter(this));

    }

    /**
     * One table row holding 13 cell strings in header order. data[0] is the fixed first column
     * (the visit number), and a scrolling column c reads data[c+1].
     */
    private class Nexus {

        private final String[] data;

        private Nexus(String column1, String column2, String column3, String column4, String column5, String column6, String column7, String column8, String column9, String column10, String column11, String column12, String column13) {
            this.data = new String[]{column1, column2, column3, column4, column5, column6, column7, column8, column9, column10, column11, column12, column13};
        }
    }

    /**
     * A named group of rows. The table shows one group row before the group's entries, and
     * getDevice, getFamily and isFamily all count rows that way.
     */
    private class NexusTypes {

        private final String name;
        private final List<Nexus> list;

        NexusTypes(String name) {
            this.name = name;
            this.list = new ArrayList<>();
        }

        public Nexus get(int index) {
            return list.get(index);
        }
        public int size(){
            return list.size();
        }

    }


    public class FamilyNexusAdapter extends BaseTableAdapter {

        /**
         * There are 13 titles: headers[0] labels the fixed column -1, and headers[c+1] labels
         * scrolling column c.
         */
        private final String[] headers = {"V#", "V Date",  "Age", "Weight", "Height", "Oedema", "MUAC", "MC", "WFA", "WFH/L" ,"L/HFA", "Status", "ReferTo"};

        private final float density;
        /**
         * Widths in dp, one per header, which getWidth scales by screen density. For example,
         * widths[1] = 22 at density 2.0 gives 44 px for column 0.
         */
        private final int[] widths = {10,22, 10, 13, 13, 15, 13, 150, 12, 15, 15, 15, 15};

        /**
         * Holds a single group with an empty name, so its group row shows no text.
         */
        private final NexusTypes[] familys = {new NexusTypes("")};

        public FamilyNexusAdapter(Context context  ) {


            density = context.getResources().getDisplayMetrics().density;

            Log.d(TAG, "FamilyNexusAdapter: size: "+ patientDetails.size());
            for(int i=0; i<patientDetails.size();i++){
                Log.d(TAG, "FamilyNexusAdapter: i: "+i);
                Log.d(TAG, "FamilyNexusAdapter: V Count: "+patientDetails.get(i).Count);

                // The argument order must match headers, because cells are later read by position
                // from Nexus.data.
                familys[0].list.add(new Nexus(

                        String.valueOf(patientDetails.get(i).Count),
                        patientDetails.get(i).VisitDate,
                        String.valueOf(patientDetails.get(i).AgeInMonths),
                        String.valueOf(patientDetails.get(i).Weight),
                        String.valueOf(patientDetails.get(i).Height),
                        patientDetails.get(i).Oedema,
                        String.valueOf(patientDetails.get(i).Muac),
                        patientDetails.get(i).Child6To59,
                        patientDetails.get(i).WFAZScore,
                        patientDetails.get(i).WFHOrLZScore,
                        patientDetails.get(i).LOrHFAZScore,
                        patientDetails.get(i).Status,
                        patientDetails.get(i).ReferTo));


            }




        }

        @Override
        public int getRowCount() {
            // Counts the leading group row of familys[0] plus one row per visit; the header row -1
            // is not counted.
            return patientDetails.size()+ 1;
        }
        

        // the first header entry belongs to the fixed column (-1)
        @Override
        public int getColumnCount() {
            // Scrolling columns 0 to 11 plus the fixed column -1 together cover all 13 headers and
            // widths.
            return 12;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            View view;
            // Type numbers come from getItemViewType. getViewTypeCount returns 5 so that each type
            // gets its own recycled views, and a reused convertView always matches its layout.
            switch (getItemViewType(row, column)) {
                case 0:
                    view = getFirstHeader(row, column, convertView, parent);
                    break;
                case 1:
                    view = getHeader(row, column, convertView, parent);
                    break;
                case 2:
                    view = getFirstBody(row, column, convertView, parent);
                    break;
                case 3:
                    view = getBody(row, column, convertView, parent);
                    break;
                case 4:
                    view = getFamilyView(row, column, convertView, parent);
                    break;
                default:
                    throw new RuntimeException("wtf?");
            }
            return view;
        }

        @Override
        public int getWidth(int column) {
            // The +1 offset maps the fixed column -1 to widths[0].
            int originalWidth = widths[column+1];
            return Math.round(originalWidth * density);
        }

        @Override
        public int getHeight(int row) {
            // Heights in dp: the header row is 35 and visit rows are 70. Group rows get 0, which
            // hides the unnamed group row. At density 2.0 a visit row is 140 px.
            int originalHeight = 70;

            Log.d(TAG, "getHeight: row: "+row);


            if(row == -1) {

                Log.d(TAG, "getHeight: in -1");
                originalHeight = 35;
            }else  if(isFamily(row)){
                Log.d(TAG, "getHeight: in isFamily");

                originalHeight = 0;
            }




            else {
                Log.d(TAG, "getHeight: in else");
            }



            int returnValue = Math.round(originalHeight * density);
            Log.d(TAG, "getHeight: returnValue: "+ returnValue);

            return Math.round(originalHeight * density);
        }

        @Override
        public int getItemViewType(int row, int column) {

            // The header row is tested first. The group test comes before the column test, so the
            // group row's fixed cell also gets type 4.
            if(row == -1 && column == -1)
                return 0;
            if(row == -1)
                return 1;
            if(isFamily(row))
                return 4;

            if(column == -1)
                return 2;


            return 3;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
            // A new view is inflated only when none is recycled. Because the view types are kept
            // apart, a recycled view already has this layout.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_table_header_first, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(headers[column+1]);
            return convertView;
        }

        private View getHeader(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_table_header, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(headers[column+1]);
            return convertView;
        }
        private View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_table_first, parent, false);
            }

            // Alternates background by row parity. Row 1, the first visit, is odd and gets
            // bg_table_color2.
            convertView.setBackgroundResource((row%2==0)? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getDevice(row).data[column+1]);
            return convertView;
        }

        private View getBody(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_table, parent, false);
            }
            convertView.setBackgroundResource((row%2==0)? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);

            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getDevice(row).data[column+1]);
            return convertView;
        }

        private View getFamilyView(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_table_family, parent, false);
            }
            // Scrolling cells of a group row get an empty string, so a recycled view loses any old
            // text.
            String data = "";
            if (column == -1)
                data = getFamily(row).name;
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(data);
            return convertView;
        }


        /**
         * Walks the groups, subtracting each group's size plus its group row, until the remainder
         * goes negative. That negative remainder plus the group's size is the index within the
         * group. With 3 visits, row 2 gives 2 - 4 = -2, then -2 + 3 = 1, which is the second
         * visit.
         */
        private Nexus getDevice(int row) {
            int count = 0;
            int rawrow = row;
            while (rawrow >= 0) {
                rawrow -= familys[count++].size() + 1;
            }

            return familys[--count].get(rawrow + familys[count].size());
        }

        /**
         * Uses the same walk as getDevice but returns the group the row falls in, rather than an
         * entry.
         */
        private NexusTypes getFamily(int row) {
            int count = 0;
            int rawrow = row;
            while (rawrow >= 0) {
                rawrow -= familys[count++].size() + 1;
            }
            return familys[--count];
        }

        /**
         * Stops once the remainder is zero or below. Exactly zero means the row sits on a group
         * row. With 3 visits, row 0 never enters the loop and is a group row, while row 2 ends at
         * -2 and is a visit.
         */
        private boolean isFamily(int row) {
            int count = 0;
            int rawrow = row;
            while (rawrow > 0) {
                rawrow -= familys[count++].size() + 1;
            }
            return rawrow == 0;
        }

    }

}
