package com.sabe.tada.aebn;

import java.io.Serializable;

/**
 * A picture to colour: a catalogue material of an album, or a dress piece of the dress-up list.
 * Field names follow the server / asset JSON.
 */
public class MaterialEntity implements Serializable {

    public int id;
    /** Id of the album (group) the picture belongs to. */
    public int gId;
    public String materialName;
    /** "Wallpaper" for tall (485x862) pictures. */
    public String materialLabel;
    public boolean isWallpaper;
    /** Cover image path (relative to the download base URL). */
    public String sourceImg;
    public String author;
    /** Extra flags as text. */
    public String property;
    /** Day after install from which the picture is shown as new. */
    public int pushDay;
    /** How the picture unlocks: 0 free, 1 ad, 2 album purchase, 3 diamonds, 5 share. */
    public int unlockType;
    /** Price (diamonds) or count that goes with unlockType. */
    public int unlockNumber;
}
