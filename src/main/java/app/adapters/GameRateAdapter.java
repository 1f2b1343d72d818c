/*
 * Lists game rates. Each GameRateItem supplies a name and a rate, and onBindViewHolder writes them
 * into two TextViews found once per inflated gamerate_rowfile row.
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

import java.util.ArrayList;

import models.GameRateItem;

public class GameRateAdapter
        extends RecyclerView.Adapter<GameRateAdapter.GameRateViewHolder> {

    public Context context;
    public ArrayList<GameRateItem> items;

    public GameRateAdapter(Context context, ArrayList<GameRateItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public GameRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.gamerate_rowfile, parent, false);

        return new GameRateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameRateViewHolder holder, int position) {

        GameRateItem currentItem = items.get(position);
        holder.name.setText(currentItem.name);
        // The rate goes into the view named lowestNumber (id_LowestNumberrow) with no formatting,
        // so the string appears exactly as stored on the item.
        holder.lowestNumber.setText(currentItem.rate);
    }

    @Override
    public int getItemCount() {
        // The count reads the live list size. If the list shrinks without notifying the adapter,
        // get(position) in onBindViewHolder can go out of range.
        return items.size();
    }

    public class GameRateViewHolder extends RecyclerView.ViewHolder {
        public TextView name, lowestNumber;

        public GameRateViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.id_Namerow);
            lowestNumber = itemView.findViewById(R.id.id_LowestNumberrow);
        }
    }
}
