/*
 * Shows a set of contest names, one text row per name. getItemCount uses the set's size, and each
 * bind takes the name at its position from an array copy of the set, so the set must not change
 * between count and binds without a notify call.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.Set;

/**
 * Lists contest names, one per row, in the set's iteration order. The set type therefore decides
 * which name appears at each position.
 */
public class GelidesawarContestNameAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference and never copied by the adapter.
     */
    public Set<String> contestNames;

    /**
     * Only the set is kept; the context argument is not stored.
     */
    public GelidesawarContestNameAdapter(Context context, Set<String> contestNames) {
        this.contestNames = contestNames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Uses the parent's context, since the adapter keeps none.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gelidesawar_conrestname_result_chart_row, parent, false);
        return new ContestNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContestNameViewHolder viewHolder = (ContestNameViewHolder) holder;
        // The set is copied into an array on every bind, so each bind costs time in proportion to
        // the number of names. A set whose order changes between binds would shuffle the rows.
        String currItem = this.contestNames.toArray()[position].toString();
        viewHolder.nameView.setText(currItem);
    }

    @Override
    public int getItemCount() {
        return this.contestNames.size();
    }

    public class ContestNameViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        public ContestNameViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.geliplaysatrId_Contestnamerow);
            TextView dateView = itemView.findViewById(R.id.geliplaysatrId_Daterow);
        }
    }
}
