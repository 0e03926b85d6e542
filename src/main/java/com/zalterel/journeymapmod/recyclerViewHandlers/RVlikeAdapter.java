/*
 * Shows favourite mods with the same card layout and binding rules as RVadapter, but takes both
 * its rows and its count from ModsManager.getFavourites(context) instead of the list passed to the
 * constructor. Each bind and each count makes a fresh call, so the rows follow whatever that call
 * returns at the moment. Listener setters and holder creation go straight to the parent, so
 * reported click positions index into the favourites list.
 */
package com.zalterel.journeymapmod.recyclerViewHandlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.journeymapmod.ModsManager;
import com.zalterel.journeymapmod.R;
import com.zalterel.journeymapmod.entities.Mod;

import java.util.ArrayList;

public class RVlikeAdapter extends RVadapter {
    /**
     * Own copy of the locale because the parent's field is private; the overridden bind reads this
     * one.
     */
    private String locale;
    /**
     * Passed to ModsManager on every bind and count to look up the favourites.
     */
    private Context context;

    public RVlikeAdapter(ArrayList<Mod> mods, String locale, Context context) {
        super(mods, locale);
        this.locale = locale;
        this.context = context;
    }

    @Override
    public void setOnLikeButtonClickListener(OnLikeButtonClickListener onLikeButtonClickListener) {
        super.setOnLikeButtonClickListener(onLikeButtonClickListener);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @NonNull
    @Override
    public RVviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders come from the parent, so they are RVviewHolder instances inflated from
        // mod_card_layout and wired with the listeners stored in the parent's fields.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RVviewHolder holder, int position) {
        // The constructor's list is not read here; the row comes from the favourites returned at
        // bind time, so the position must lie within that list's current size.
        Mod currentMod = ModsManager.getFavourites(context).get(position);

        try{
            holder.getModPreviewImageView().setImageDrawable(currentMod.getPreviewsDrawables().get(0));
        }catch(NullPointerException exception){
            exception.printStackTrace();
            holder.getModPreviewImageView().setImageResource(R.drawable.mods_navigationbar_icon);
        }

        String TitleText, DescriptionText;
        if(!locale.equals("ru")){
            TitleText = currentMod.getTitleEN();
            DescriptionText = currentMod.getDescriptionEN();
        }else{
            TitleText = currentMod.getTitleRU();
            DescriptionText = currentMod.getDescriptionRU();
        }
        holder.getModNameTextView().setText(TitleText);
        // Same 85-character cut as the parent: a 90-character description becomes its first 85
        // characters followed by "...".
        if(DescriptionText.length() > 85)
            holder.getModDescriptionTextView().setText(DescriptionText.substring(0, 85) + "...");
        else
            holder.getModDescriptionTextView().setText(DescriptionText);
        // The button state comes from the mod's own favourite flag, not from its presence in the
        // favourites list.
        holder.getLikeButton().setActivated(currentMod.isFavourite());
    }

    @Override
    public int getItemCount() {
        // Recomputed on each call, so it matches the list that onBindViewHolder reads only as long
        // as the favourites do not change between the two calls.
        return ModsManager.getFavourites(context).size();
    }

    /**
     * Holder with the same views and click wiring as RVviewHolder; clicks are reported as adapter
     * positions and ignored when the position is NO_POSITION.
     */
    public static class RVlikeViewHolder extends RecyclerView.ViewHolder {
        private ImageView modPreviewImageView;
        private TextView modNameTextView;
        private TextView modDescriptionTextView;
        private ImageButton likeButton;

        public RVlikeViewHolder(@NonNull View itemView, OnItemClickListener listener, OnLikeButtonClickListener likeButtonClickListener) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });

            modPreviewImageView = itemView.findViewById(R.id.card_image);
            modNameTextView = itemView.findViewById(R.id.card_name);
            modDescriptionTextView = itemView.findViewById(R.id.card_description);
            likeButton = itemView.findViewById(R.id.card_like_button);

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (likeButtonClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            likeButtonClickListener.onLikeButtonClick(position, view);
                        }
                    }
                }
            });
        }

        public TextView getModNameTextView() {
            return modNameTextView;
        }

        public ImageView getModPreviewImageView() {
            return modPreviewImageView;
        }

        public TextView getModDescriptionTextView() {
            return modDescriptionTextView;
        }

        public ImageButton getLikeButton() {
            return likeButton;
        }
    }
}
