/*
 * Shows the activity_view_days_tasks layout; it binds no views and reads no extras.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ViewDaysTasksActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_days_tasks);
    }
}
