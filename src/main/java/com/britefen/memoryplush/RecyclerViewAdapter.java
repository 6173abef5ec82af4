/*
 * Binds each DataModel in the list to a tile inflated from recycler_view_item, setting its title,
 * image resource and background colour, and passes the tapped tile's model to the ItemListener.
 * RecyclerView asks getItemCount for the size, onCreateViewHolder for new tile views and
 * onBindViewHolder to fill a recycled holder with the model at a position. The holder keeps that
 * model, so its click reports the model it shows now. The list is held by reference, so count and
 * bindings follow whatever it holds when RecyclerView asks.
 */
package com.britefen.memoryplush;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each level tile's title, image and background colour, and reports a tap on a tile to the
 * listener.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    private Context context;
    private ArrayList<DataModel> values;
    private ItemListener listener;

    public RecyclerViewAdapter(Context context, ArrayList<DataModel> values, ItemListener listener) {
        this.context = context;
        this.values = values;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;
        ImageView imageView;
        DataModel item;

        public ViewHolder(View view) {
            super(view);
            // The holder itself listens on the whole tile view, so a tap anywhere on the tile
            // reaches onClick.
            view.setOnClickListener(this);
            textView = view.findViewById(R.id.itemText);
            imageView = view.findViewById(R.id.itemImage);
        }

        public void setData(DataModel item) {
            // Kept so that onClick reports the model bound last, not the one bound when a recycled
            // view was first used.
            this.item = item;
            textView.setText(item.text);
            imageView.setImageResource(item.getDrawable());
            // Color.parseColor throws IllegalArgumentException on a malformed string: "#90CAF9"
            // parses, "90CAF9" without the hash does not.
            itemView.setBackgroundColor(Color.parseColor(item.getColor()));
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // RecyclerView only asks for positions below getItemCount, so get stays in range.
        viewHolder.setData(values.get(position));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public interface ItemListener {
        void onItemClick(DataModel item);
    }
}
