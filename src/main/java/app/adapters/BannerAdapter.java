/*
 * Shows banner images in a RecyclerView. Each BannerItem's imagePath is appended to a fixed base
 * address, and Glide loads the result into the ImageView of a row inflated from
 * bannerimagerowfile. The item count follows the list given to the constructor.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alnoro.app.R;

import java.util.ArrayList;

import models.BannerItem;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder>{

    public Context context;
    public ArrayList<BannerItem> items;


    public BannerAdapter(Context context, ArrayList<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.bannerimagerowfile, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {

       BannerItem currentItem = items.get(position);
        // The path is joined by plain string concatenation with no separator added. Glide ties the
        // request to the holder's ImageView, so a new load replaces whatever that view was loading
        // before.
        Glide.with(context).load("https://images.example" + currentItem.imagePath)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bannerimagerow);
        }
    }

    /**
     * Each position reports itself as its own view type. RecyclerView therefore never gives a
     * holder made for one position to a different position, and it creates a new holder for every
     * distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
