/*
 * Binds a list of Mod objects to RecyclerView cards inflated from mod_card_layout. Each card shows
 * a preview image, a localized title, a shortened description and a like button whose activated
 * state follows the mod's favourite flag. The two click listeners are stored on the adapter and
 * handed to each view holder when that holder is created, so they must be set before the
 * RecyclerView first creates holders. Card and like-button clicks are reported as adapter
 * positions, which callers use to index back into the same list.
 */
package com.zalterel.journeymapmod.recyclerViewHandlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.journeymapmod.R;
import com.zalterel.journeymapmod.entities.Mod;

import java.util.ArrayList;

public class RVadapter extends RecyclerView.Adapter<RVadapter.RVviewHolder> {
    /**
     * Backing list, read by position when binding and sized by getItemCount; the adapter holds the
     * caller's reference, so later changes appear only after the caller notifies the adapter.
     */
    private ArrayList<Mod> mods;
    private OnItemClickListener onItemClickListener;
    private OnLikeButtonClickListener onLikeButtonClickListener;
    /**
     * Compared against exactly "ru"; any other value selects the English title and description.
     */
    private String locale;

    public RVadapter(ArrayList<Mod> mods, String locale) {
        this.mods = mods;
        this.locale = locale;
    }

    public void setOnLikeButtonClickListener(OnLikeButtonClickListener onLikeButtonClickListener) {
        this.onLikeButtonClickListener = onLikeButtonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RVviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mod_card_layout, parent, false);
        // The listeners are read at this moment and fixed into the holder, so setting them later
        // does not reach holders already created.
        return new RVviewHolder(view, onItemClickListener, onLikeButtonClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RVviewHolder holder, int position) {
        Mod currentMod = mods.get(position);

        try{
            // If the mod's preview list is null, the resulting NullPointerException is caught and
            // a fixed icon from resources is shown instead.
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
        // Descriptions longer than 85 characters are cut to the first 85 plus "...", so a
        // 120-character text shows as 88 characters; texts of 85 or fewer are shown whole.
        if(DescriptionText.length() > 85)
            holder.getModDescriptionTextView().setText(DescriptionText.substring(0, 85) + "...");
        else
            holder.getModDescriptionTextView().setText(DescriptionText);
        holder.getLikeButton().setActivated(currentMod.isFavourite());
    }

    @Override
    public int getItemCount() {
        return mods.size();
    }

    public static class RVviewHolder extends RecyclerView.ViewHolder {
        private ImageView modPreviewImageView;
        private TextView modNameTextView;
        private TextView modDescriptionTextView;
        private ImageButton likeButton;

        public RVviewHolder(@NonNull View itemView, OnItemClickListener listener, OnLikeButtonClickListener likeButtonClickListener) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // NO_POSITION is returned while the item is removed or the data is
                        // changing, so such clicks are dropped rather than passed on as an invalid
                        // index.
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
                            // Unlike the card click, this also passes the clicked button view
                            // along with the position.
                            likeButtonClickListener.onLikeButtonClick(position, view);
                        }
                    }
                }
            });
        }

        public ImageView getModPreviewImageView() {
            return modPreviewImageView;
        }

        public TextView getModNameTextView() {
            return modNameTextView;
        }

        public TextView getModDescriptionTextView() {
            return modDescriptionTextView;
        }

        public ImageButton getLikeButton() {
            return likeButton;
        }
    }

    public interface OnLikeButtonClickListener {
        void onLikeButtonClick(int position, View view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
