/*
 * Holds the shared state of a color picker: color groups parsed once from an asset JSON, the
 * selected group index, the chosen color item of each group, a set of pattern brushes and a
 * free-pick color. getColorGroups must run before the selection methods do anything, because it
 * creates colorItems; until then getSelectedItem returns null and putColorItem ignores writes.
 * createColorItem combines this state into the item to apply: either a synthetic pick color, or
 * the group's stored item with the selected pattern attached.
 */
package app.asset;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.bean.PatternBean;
import com.app.newziyou.aebn.cipk.ColorGroupBean;
import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;

import app.util.JsonUtils;
import app.util2.ColorHexUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorPickerManager {
    public static ColorPickerManager instance;
    public ArrayList<ColorGroupBean> colorGroups;
    public ColorGroupBean selectedGroup;
    public PatternBean selectedPattern;
    /**
     * Maps a group index to the color item currently chosen inside that group; seeded with each
     * group's first child when the groups are parsed.
     */
    public HashMap<Integer, ColorGroupBean.ColorInfoItemBean> colorItems;
    public Integer colorPickColor;
    public final String colorJsonPath = "json/new_color_picker.json";
    public boolean colorPickMode;
    public PatternBean defaultPattern;
    /**
     * Index into colorItems; starts at 0, matching the first parsed group, which becomes
     * selectedGroup.
     */
    public int selectedIndex = 0;
    public final ArrayList<PatternBean> patterns = new ArrayList<>();
    public boolean editMode;

    public static ColorPickerManager getInstance() {
        if (instance == null) {
            synchronized (ColorPickerManager.class) {
                if (instance == null) {
                    instance = new ColorPickerManager();
                }
            }
        }
        return instance;
    }

    /**
     * replaceAll treats the first argument as a regex and replaces every match, so "pingtu/a.png"
     * becomes "pingtuSmall/a.png".
     */
    public String toSmallPingtu(String path) {
        return path.replaceAll("pingtu", "pingtuSmall");
    }

    public String loadColorJson() {
        return EncryptedAssetLoader.getInstance().readAssetString(BaseApp.app(), this.colorJsonPath);
    }

    /**
     * Parses only on the first call. colorGroups becomes non-null at once, so an empty JSON leaves
     * an empty list that every later call returns without reading the asset again.
     */
    public ArrayList<ColorGroupBean> getColorGroups() {
        if (colorGroups == null) {
            colorGroups = new ArrayList<>();
            colorItems = new HashMap<>();
            String json = loadColorJson();
            if (!TextUtils.isEmpty(json)) {
                ArrayList<ColorGroupBean> list = JsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<ColorGroupBean>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    ColorGroupBean bean = list.get(i);
                    // The group id is the base color followed by the gradient color, if any; for
                    // example, base "#FF0000" and gradient "#0000FF" give "#FF0000#0000FF".
                    bean.uniqueId = bean.baseColor + (TextUtils.isEmpty(bean.gradientColor) ? "" : bean.gradientColor);
                    // Each group needs at least one child color, since its first child becomes
                    // that group's default chosen item.
                    colorItems.put(i, bean.childenColors.get(0));
                    if (i == 0) {
                        selectedGroup = bean;
                    }

                    for (ColorGroupBean.ColorInfoItemBean itemBean : bean.childenColors) {
                        // Pattern-style children are identified by their asset path and plain
                        // colors by their color string; every child inherits the group's
                        // colorType.
                        if (!TextUtils.isEmpty(itemBean.shapeAssetsPath)) { //是图案样式
                            itemBean.uniqueId = itemBean.shapeAssetsPath;
                        } else {
                            itemBean.uniqueId = itemBean.childColor;
                        }
                        itemBean.colorType = bean.colorType;
                    }
                }
                colorGroups = list;
            }
        }
        return colorGroups;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @NonNull
    public PatternBean getDefaultPattern() {
        if (defaultPattern == null) {
            defaultPattern = new PatternBean("shangfen", "loosepowder/0.png", R.mipmap.zx01372024405, R.mipmap.zx476864637, R.mipmap.zx01094742430);
        }
        return defaultPattern;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Integer getColorPickColor() {
        return colorPickColor;
    }


    public ColorGroupBean.ColorInfoItemBean getSelectedItem() {
        if (colorItems == null) return null;

        return colorItems.get(getSelectedIndex());
    }

    /**
     * In pick mode, a new item is built from colorPickColor with type 0. Otherwise the stored
     * selected item itself is returned, not a copy. For type 3, its shapeAssetsPath is overwritten
     * with the selected pattern, which falls back to the default pattern.
     */
    public ColorGroupBean.ColorInfoItemBean createColorItem() {
        ColorGroupBean.ColorInfoItemBean itemBean = new ColorGroupBean.ColorInfoItemBean();
        if (colorPickMode) {
            itemBean.uniqueId = "color_pick";
            itemBean.colorType = 0;
            itemBean.childColor = ColorHexUtils.colorToHex(colorPickColor);
        } else {
            itemBean = getSelectedItem();
            if (itemBean.colorType == 3) {
                itemBean.shapeAssetsPath = getSelectedPattern().assetsPath;
            }
        }
        return itemBean;
    }

    @NonNull
    public PatternBean getSelectedPattern() {
        if (selectedPattern == null) {
            selectedPattern = getDefaultPattern();
        }
        return selectedPattern;
    }

    /**
     * Fills the list once with eight patterns, the default first; later calls return the same
     * filled list.
     */
    public ArrayList<PatternBean> getPatterns() {
        if (!patterns.isEmpty()) {
            return patterns;
        }
        patterns.add(getDefaultPattern());
        patterns.add(new PatternBean("argyle", "loosepowder/argyle.png", R.mipmap.zx886441121, R.mipmap.zx01559637133, R.mipmap.zx01552293572));
        patterns.add(new PatternBean("hudie", "loosepowder/2.png", R.mipmap.zx01308627883, R.mipmap.zx540261159, R.mipmap.zx0234215310));
        patterns.add(new PatternBean("wavepoint", "loosepowder/wave_point.png", R.mipmap.zx2045810725, R.mipmap.zx0400267529, R.mipmap.zx745757802));
        patterns.add(new PatternBean("xuehua", "loosepowder/4.png", R.mipmap.zx100077911, R.mipmap.zx1948966953, R.mipmap.zx0232368268));
        patterns.add(new PatternBean("xingxing", "loosepowder/5.png", R.mipmap.zx607880860, R.mipmap.zx01838197394, R.mipmap.zx0231444747));
        patterns.add(new PatternBean("shanping", "loosepowder/6.png", R.mipmap.zx1781576311, R.mipmap.zx0664501943, R.mipmap.zx0230521226));
        patterns.add(new PatternBean("leishi", "loosepowder/7.png", R.mipmap.zx981766316, R.mipmap.zx01464311938, R.mipmap.zx0229597705));
        return patterns;
    }

    /**
     * Compares by reference, so an equal-looking item from another parse does not count as
     * selected.
     */
    public boolean isSelectedItem(ColorGroupBean.ColorInfoItemBean item) {
        if (colorItems == null) return false;

        return item == colorItems.get(getSelectedIndex());
    }

    public boolean isColorPickMode() {
        return colorPickMode;
    }

    public void setColorPickMode(boolean enable) {
        colorPickMode = enable;
    }

    public void setColorPickColor(Integer pickColor, Integer pickRGB) {
        colorPickColor = pickRGB;
    }

    /**
     * selectedIndex and selectedGroup are stored independently; getSelectedItem and
     * putSelectedItem use only the index.
     */
    public void setSelectedGroup(int index, ColorGroupBean group) {
        this.selectedIndex = index;
        selectedGroup = group;
    }

    public void putColorItem(int position, ColorGroupBean.ColorInfoItemBean item) {
        if (colorItems == null) return;

        colorItems.put(position, item);
    }

    public void putSelectedItem(ColorGroupBean.ColorInfoItemBean item) {
        putColorItem(getSelectedIndex(), item);
    }

    public void setSelectedPattern(PatternBean pattern) {
        this.selectedPattern = pattern;
    }
}
