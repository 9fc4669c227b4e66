/*
 * Lists DatabaseFile entries in a RecyclerView, reusing the two-line admission row so each row
 * shows a file's name above its path; the holder binds its views with ButterKnife and
 * onBindViewHolder fills them by position.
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
import pk.fenvinia.irmnch.irmnch_otpapp.model.DatabaseFile;

public class ExportDatabaseAdapter extends RecyclerView.Adapter<ExportDatabaseAdapter.MyViewHolder> {
    private List<DatabaseFile> admissionList;

    public ExportDatabaseAdapter(List<DatabaseFile> admissionList, String filter) {
        this.admissionList = admissionList;
    }

    @Override
    public int getItemCount() {
        // Row count tracks the stored list's current size.
        return admissionList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DatabaseFile admission = admissionList.get(position);

            // The fields keep their admission names but here receive the file name and the file
            // path.
            holder.tvAdmissionNo.setText(admission.getFileName());
            holder.tvChildName.setText(admission.getFilePath());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
            ButterKnife.bind(this, itemView);
        }
    }
}
