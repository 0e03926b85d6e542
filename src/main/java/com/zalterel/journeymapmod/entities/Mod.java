/*
 * Holds one mod's data. Gson fills the final text fields and the image list from the JSON keys
 * named in the SerializedName annotations. The index, loaded preview drawables and favourite flag
 * are runtime state that the other screens read and change through the accessors.
 */
package com.zalterel.journeymapmod.entities;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Mod {

    @SerializedName("file")
    private final String filename;
    @SerializedName("title_def")
    private final String titleEN;
    @SerializedName("title_ru")
    private final String titleRU;
    @SerializedName("desc_def")
    private final String descriptionEN;
    @SerializedName("desc_ru")
    private final String descriptionRU;
    /**
     * Entries come from the JSON "images" key.
     */
    @SerializedName("images")
    private List<ImagePath> previewsFilenames;
    /**
     * LikeFragment passes this value to the detail screen, so it must equal the mod's position in
     * ModsManager.getModsData.
     */
    private int modIndex;
    /**
     * Null until setPreviewsDrawables runs; the detail screen casts it and the pager calls size on
     * it, so it must be set before that screen opens.
     */
    private List<Drawable> previewsDrawables;
    private boolean favourite=false;

    public Mod(String filename,String title_EN,String title_RU, String description_EN,String description_RU,List<ImagePath> previewsFilenames){
        this.filename=filename;
        this.titleEN=title_EN;
        this.titleRU=title_RU;
        this.descriptionEN =description_EN;
        this.descriptionRU=description_RU;
        this.previewsFilenames=previewsFilenames;
    }

    public String getFilename() {
        return filename;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public List<ImagePath> getPreviewsFilenames() {
        return previewsFilenames;
    }


    public List<Drawable> getPreviewsDrawables() {
        return previewsDrawables;
    }

    public String getTitleRU() {
        return titleRU;
    }

    public String getDescriptionEN() {
        return descriptionEN;
    }

    public String getDescriptionRU() {
        return descriptionRU;
    }

    public int getModIndex() {
        return modIndex;
    }

    public void setModIndex(int modIndex) {
        this.modIndex = modIndex;
    }

    public void setPreviewsDrawables(List<Drawable> previewsDrawables) {
        this.previewsDrawables = previewsDrawables;
    }

    /**
     * Toggles instead of setting: from false, one call gives true and a second gives false again,
     * which both fragments' like buttons rely on.
     */
    public void setFavourite() {
        this.favourite=!this.favourite;
    }

    public boolean isFavourite() {
        return favourite;
    }

    @Override
    public String toString() {
        // Only filename, English title and description, and preview filenames appear; Russian
        // text, index, drawables and favourite flag are left out.
        return "Mod{" +
                "filename='" + filename + '\'' +
                ", title='" + titleEN + '\'' +
                ", description='" + descriptionEN + '\'' +
                ", previewsFilenames=" + previewsFilenames +
                '}';
    }

}
