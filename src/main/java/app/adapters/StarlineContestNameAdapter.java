/*
 * Lists a set of contest names, one text row each. The count comes from the set's size, and each
 * bind takes the name at its position from a fresh array copy of the set.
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
 * One row per contest name, taken from a set rather than a list.
 */
public class StarlineContestNameAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so changes need a notify call before they show.
     */
    public Set<String> contestNames;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContestNameHolder nameHolder=(ContestNameHolder)holder;
        // A set has no positional access, so it is copied to an array on every bind. Row order
        // follows the set's iteration order and can differ between sets with the same names.
        nameHolder.contestName.setText(contestNames.toArray()[position].toString());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context, since the adapter stores none.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_star_line_conrestname_result_chart_row,parent,false);
        return new ContestNameHolder(view);

    }



    /**
     * Only the set is kept; the context argument is not stored.
     */
    public StarlineContestNameAdapter(Context context, Set<String> contestNames) {
        this.contestNames = contestNames;
    }

    @Override
    public int getItemCount() {
        // The count follows the set size, and duplicate names appear only once.
        return contestNames.size();
    }

    public class ContestNameHolder extends RecyclerView.ViewHolder {
        /**
         * The only view the holder keeps, and binding sets just this text.
         */
        public TextView contestName;
        public ContestNameHolder(@NonNull View itemView) {
            super(itemView);
            contestName=itemView.findViewById(R.id.playsatrId_Contestnamerow);
            TextView date=itemView.findViewById(R.id.playsatrId_Daterow);

        }
    }
}
