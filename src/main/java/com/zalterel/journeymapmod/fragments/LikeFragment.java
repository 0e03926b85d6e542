/*
 * Favourites tab, which lists ModsManager.getFavourites in a RecyclerView through RVlikeAdapter.
 * Tapping a row opens the detail screen using the mod's stored modIndex, because row positions
 * here are not positions in the full list. Tapping the like button toggles the mod's flag and
 * notifies the adapter. Both handlers fetch the favourites list again on each click instead of
 * keeping one, so they always work on ModsManager's current list.
 */
package com.zalterel.journeymapmod.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.journeymapmod.ModsManager;
import com.zalterel.journeymapmod.R;
import com.zalterel.journeymapmod.activities.ModDescriptionActivity;
import com.zalterel.journeymapmod.entities.Mod;
import com.zalterel.journeymapmod.recyclerViewHandlers.RVadapter;
import com.zalterel.journeymapmod.recyclerViewHandlers.RVlikeAdapter;

import java.util.ArrayList;

public class LikeFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter rvAdapter;
    private RecyclerView.LayoutManager rvLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_like, container, false);

        recyclerView=view.findViewById(R.id.like_recycler_view);
        // False because the list's size changes when favourites are removed.
        recyclerView.setHasFixedSize(false);

        rvLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(rvLayoutManager);

        String language=getResources().getConfiguration().locale.getLanguage();
        // Both listener casts below succeed only because RVlikeAdapter is an RVadapter subclass.
        rvAdapter=new RVlikeAdapter(ModsManager.getFavourites(getContext()),language,getContext());
        recyclerView.setAdapter(rvAdapter);

        ((RVadapter)rvAdapter).setOnItemClickListener(new RVadapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(), ModDescriptionActivity.class);
                // Maps a row position to a full-list index: if the favourites are the mods at
                // positions 2 and 5, tapping the second row opens mod 5, not mod 1.
                intent.putExtra("EXTRA_MOD_INDEX",ModsManager.getFavourites(getContext()).get(position).getModIndex());
                startActivity(intent);
            }
        });

        ((RVadapter)rvAdapter).setOnLikeButtonClickListener(new RVadapter.OnLikeButtonClickListener() {
            @Override
            public void onLikeButtonClick(int position, View view) {
                ArrayList<Mod> favourites=ModsManager.getFavourites(getContext());
                // NO_POSITION arrives for a row that is no longer bound, and the size check rejects
                // positions left stale by earlier removals.
                if (position<favourites.size() && position!=RecyclerView.NO_POSITION) {
                    favourites.get(position).setFavourite();
                    // notifyItemRemoved announces the row's removal, then notifyDataSetChanged
                    // rebinds every visible row so the positions they report match the current
                    // list.
                    rvAdapter.notifyItemRemoved(position);
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });

        return view;
    }
}
