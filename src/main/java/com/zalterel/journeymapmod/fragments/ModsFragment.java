/*
 * Mods tab, which lists every mod from ModsManager.getModsData through RVadapter. Row positions
 * equal indexes into that list, so a tap passes the position straight through as EXTRA_MOD_INDEX.
 * The like button toggles that mod's favourite flag and sets the button's activated state to the
 * new value. This way the button shows the current state without the row being rebound.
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

public class ModsFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter rvAdapter;
    private RecyclerView.LayoutManager rvLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_mods, container, false);

        recyclerView=view.findViewById(R.id.mods_recycler_view);
        // The mod list does not grow or shrink on this screen, so the RecyclerView can skip
        // re-measuring on content changes.
        recyclerView.setHasFixedSize(true);

        rvLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(rvLayoutManager);

        String language=getResources().getConfiguration().locale.getLanguage();
        rvAdapter=new RVadapter(ModsManager.getModsData(getContext()),language);
        recyclerView.setAdapter(rvAdapter);

        ((RVadapter) rvAdapter).setOnItemClickListener(new RVadapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(), ModDescriptionActivity.class);
                intent.putExtra("EXTRA_MOD_INDEX",position);
                startActivity(intent);
            }
        });

        ((RVadapter)rvAdapter).setOnLikeButtonClickListener(new RVadapter.OnLikeButtonClickListener() {
            @Override
            public void onLikeButtonClick(int position, View view) {
                // The position indexes the full list directly, the same list the adapter was built
                // from.
                Mod currentMod=ModsManager.getModsData(getContext()).get(position);
                currentMod.setFavourite();
                // An unliked mod becomes a favourite after the toggle, so the button turns
                // activated; a second tap clears both.
                view.setActivated(currentMod.isFavourite());
            }
        });

        return view;
    }

}
