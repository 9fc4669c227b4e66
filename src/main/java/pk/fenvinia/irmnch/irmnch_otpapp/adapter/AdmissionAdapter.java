/*
 * Shows PatientMaster records in a RecyclerView, one row per list entry, with the patient's name
 * on the first line and a second value picked by a filter string given at construction.
 * onCreateViewHolder inflates the shared two-text row, MyViewHolder binds its views through
 * ButterKnife, and onBindViewHolder fills them from the entry at the given position. The list is
 * kept as passed in, so its contents at bind time decide what appears.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.R;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;

public class AdmissionAdapter extends RecyclerView.Adapter<AdmissionAdapter.MyViewHolder> {
    /**
     * The default is replaced by the constructor argument, which must not be null because every
     * bind calls equals on it.
     */
    String filter="";
    private List<PatientMaster> admissionList;

    public AdmissionAdapter(List<PatientMaster> admissionList, String filter) {
        this.admissionList = admissionList;
        this.filter=filter;
    }

    @Override
    public int getItemCount() {
        // Row count tracks the stored list's current size.
        return admissionList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position comes from RecyclerView and must be below getItemCount, so the list must not
        // shrink without the adapter being told.
        PatientMaster admission = admissionList.get(position);
        // Each status filter in this chain sets the same pair: name on the first line, unique key
        // on the second.
        if (filter.equals("admissions")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("dueDateList")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("unsynced")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("synced")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("discharge")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }
        else if (filter.equals("screened")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("sms")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }
        else if (filter.equals("incomplete")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }
        else if (filter.equals("defaulter")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }

        else if (filter.equals("sam_admitted")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("mam_admitted")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("cured")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("children_sc")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("admitted_unfilled")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }else if (filter.equals("non_admitted_unfilled")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }

        // This chain is checked after the first one and separately from it; only "cnic" changes
        // the second line, to the CNIC. For filter "cnic" no branch above matches, so the row ends
        // with name and CNIC.
        if (filter.equals("name")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        } else if (filter.equals("cnic")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getCnic());
        }else if (filter.equals("id")){
            holder.tvAdmissionNo.setText(admission.getName());
            holder.tvChildName.setText(admission.getUniqueKey());
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.admitted_child_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_admission_no)
        TextView tvAdmissionNo;

        @BindView(R.id.list_item_child_name)
        TextView tvChildName;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills tvAdmissionNo and tvChildName from itemView through the matching binding class
            // before any bind uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
