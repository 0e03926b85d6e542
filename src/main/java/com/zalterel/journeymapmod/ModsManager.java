package com.zalterel.journeymapmod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalterel.journeymapmod.entities.ImagePath;
import com.zalterel.journeymapmod.entities.Mod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

/**
 * Reads the mods that ship in the assets, keeps their favourite flags and hands their files to the
 * game.
 */
public class ModsManager {

    private static final String MODS_JSON="mods.json";
    private static final String GAME_PACKAGE="com.mojang.minecraftpe";

    /**
     * The one shared list: the favourite flag lives on these objects, so it is read only once.
     */
    private static ArrayList<Mod> mods;

    public static ArrayList<Mod> getModsData(Context context){
        if(mods==null){
            try(InputStreamReader reader=new InputStreamReader(context.getAssets().open(MODS_JSON),"UTF-8")){
                ArrayList<Mod> data=new Gson().fromJson(reader,new TypeToken<ArrayList<Mod>>(){}.getType());
                for(int i=0;i<data.size();i++){
                    Mod mod=data.get(i);
                    mod.setModIndex(i);
                    ArrayList<Drawable> previews=new ArrayList<>();
                    for(ImagePath image:mod.getPreviewsFilenames()){
                        try(InputStream in=context.getAssets().open(image.getPath())){
                            previews.add(Drawable.createFromStream(in,image.getPath()));
                        }
                    }
                    mod.setPreviewsDrawables(previews);
                }
                mods=data;
            }catch(IOException exception){
                throw new IllegalStateException("Can't read "+MODS_JSON,exception);
            }
        }
        return mods;
    }

    public static ArrayList<Mod> getFavourites(Context context){
        ArrayList<Mod> favourites=new ArrayList<>();
        for(Mod mod:getModsData(context)){
            if(mod.isFavourite()){
                favourites.add(mod);
            }
        }
        return favourites;
    }

    /**
     * setFavourite toggles, so only the mods whose flag differs from the saved names are flipped.
     */
    public static void setFavourites(Context context,Set<String> filenames){
        for(Mod mod:getModsData(context)){
            if(mod.isFavourite()!=filenames.contains(mod.getFilename())){
                mod.setFavourite();
            }
        }
    }

    /**
     * Copies every mod's file from the assets to the device's Download folder, from where
     * installMod hands it to the game.
     */
    public static void loadModsToDevice(Context context){
        File folder=getModsFolder();
        folder.mkdirs();
        for(Mod mod:getModsData(context)){
            try(InputStream in=context.getAssets().open(mod.getFilename());
                OutputStream out=new FileOutputStream(new File(folder,mod.getFilename()))){
                byte[] buffer=new byte[8192];
                int read;
                while((read=in.read(buffer))!=-1){
                    out.write(buffer,0,read);
                }
            }catch(IOException exception){
                exception.printStackTrace();
            }
        }
    }

    /**
     * Opens the copied file in the game through a content:// URI of the app's FileProvider.
     */
    public static void installMod(Context context,Mod mod,Activity activity){
        File file=new File(getModsFolder(),mod.getFilename());
        Uri uri=FileProvider.getUriForFile(context,context.getPackageName()+".fileprovider",file);
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri,"application/octet-stream");
        intent.setPackage(GAME_PACKAGE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    private static File getModsFolder(){
        return new File(Environment.getExternalStorageDirectory(),Environment.DIRECTORY_DOWNLOADS);
    }
}
