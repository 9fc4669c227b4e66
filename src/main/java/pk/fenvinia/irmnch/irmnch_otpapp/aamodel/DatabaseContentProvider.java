/*
 * Gives ActiveAndroid's content provider a configuration built from the provider's Context,
 * registering ten model classes so their tables are part of the database it opens. A model class
 * is not registered through this configuration unless it is added to this builder.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodel;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;

public class DatabaseContentProvider extends ContentProvider {

    @Override
    protected Configuration getConfiguration() {
        Configuration.Builder builder = new Configuration.Builder(getContext());
        builder.addModelClass(AdmissionFormModel.class);
        builder.addModelClass(AppVersion.class);
        builder.addModelClass(Discharge.class);
        builder.addModelClass(Facilities.class);
        builder.addModelClass(LHV.class);
        builder.addModelClass(PatientDetail.class);
        builder.addModelClass(PatientMaster.class);
        builder.addModelClass(Stock.class);
        builder.addModelClass(Visits.class);
        builder.addModelClass(DeviceInfo.class);
        return builder.create();
    }

}
