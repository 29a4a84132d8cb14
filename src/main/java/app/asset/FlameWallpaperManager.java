/*
 * Supplies border wallpaper items whose images live under the flame asset directory. Lists come
 * from BeautifyResourceManager. fetchWallpapers keeps the "none" entry plus items marked as
 * suitable for wallpaper and, unless the remote flag is off, drops unlock type 6. loadWallpapers
 * applies the same rules to fetchWallpapers' output. A "none" item serves as the default; it is
 * taken from the cached list or built locally, then kept in defaultWallpaper.
 */
package app.asset;

import app.util2.RemoteConfig;
import ads.ResultCallback;
import com.app.newziyou.aebn.DecalItem;

import java.util.ArrayList;

/**
 * 边框壁纸管理器（assets/flame 下的资源）
 */
public class FlameWallpaperManager {

    public static FlameWallpaperManager instance;

    public static FlameWallpaperManager getInstance() {
        if (instance == null) {
            synchronized (FlameWallpaperManager.class) {
                if (instance == null) {
                    instance = new FlameWallpaperManager();
                }
            }
        }
        return instance;
    }

    public FlameWallpaperManager() {
    }

    /**
     * Set by the first getDefaultWallpaper call and never cleared here.
     */
    public DecalItem defaultWallpaper;

    public String getNoneId() {
        return  "none";
    }
    public boolean isNone(DecalItem wallpaper) {
        // Matches by uid, whereas fetchWallpapers recognises "none" by name; items from
        // buildWallpaper have equal uid and name. A null uid throws.
        return wallpaper.getUId().equals(getNoneId());
    }
    public DecalItem getDefaultWallpaper() {
        if (defaultWallpaper != null) {
            return defaultWallpaper;
        }
        // The first cached item whose uid is "none" is used and cached. Otherwise a local item is
        // built with unlock type 0 and unlock id 0, and marked as suitable for wallpaper.
        ArrayList<DecalItem> wallpapers = getCachedWallpapers();
        for (DecalItem wallpaper : wallpapers) {
            if (wallpaper.getUId().equals(getNoneId())) {
                defaultWallpaper = wallpaper;
                return wallpaper;
            }
        }
        defaultWallpaper = createWallpaper(getNoneId(), 0, 0);
        return defaultWallpaper;
    }

    public final DecalItem createWallpaper(String id, int unlockType, int unlockById){
        return buildWallpaper(id, unlockType, unlockById, true);
    }

    public final DecalItem buildWallpaper(String id, int unlockType, int unlockById, boolean adapterWallpaper){
        DecalItem wallpaper = new DecalItem();
        wallpaper.setUId(id);
        wallpaper.setName(id);
        wallpaper.setMinPath(getMinPath(id));
        wallpaper.setBigPath(getBorderPath(id));
        wallpaper.setBigPathWallpaper(getBorder2Path(id));
        wallpaper.setUnlockType(unlockType);
        wallpaper.setUnlockById(unlockById);
        wallpaper.setAdapterWallpaper(adapterWallpaper);
        return wallpaper;
    }


    public final String getMinPath(String id) {
        return getBaseDir() + id + "/border_1.png";
    }


    public final String getBorderPath(String id) {
        return getBaseDir() + id + "/border.png";
    }

    public final String getBorder2Path(String id) {
        return getBaseDir() + id + "/border_2.png";
    }

    public final String getBaseDir() {
        return "file:///android_asset/flame/";
    }

    public ArrayList<DecalItem> filterVisible(ArrayList<DecalItem> list){
        ArrayList<DecalItem> newList = new ArrayList<>();
        // Null or empty input gives a new empty list, never null; otherwise the order of the kept
        // items is preserved.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            DecalItem wallpaper = list.get(i);
            // 跳过解锁类型为 6 的项
            if (wallpaper.getUnlockType() == 6) {
                continue;
            }
            newList.add(wallpaper);
        }
        return newList;
    }

    public ArrayList<DecalItem> getCachedWallpapers() {
        return BeautifyResourceManager.getInstance().getFlameItems();
    }

    public void fetchWallpapers(ResultCallback<ArrayList<DecalItem>> callback) {
        BeautifyResourceManager.getInstance().loadFlameItems(new ResultCallback<ArrayList<DecalItem>>() {
            @Override
            public void onResult(ArrayList<DecalItem> list) {
                ArrayList<DecalItem> resultList = new ArrayList<>();
                // A null list from the loader gives the callback an empty list. The "none" item is
                // kept by name whatever its wallpaper flag says.
                if(list != null) {
                    for(int i=0; i<list.size(); i++){
                        DecalItem flame = list.get(i);
                        // none 始终保留
                        if("none".equals(flame.getName())){
                            resultList.add(flame);
                        }else{
                            // 只添加标记为适合壁纸的项
                            if(flame.isAdapterWallpaper()){
                                resultList.add(flame);
                            }
                        }
                    }
                }
                boolean flagOff = RemoteConfig.isFlagOff();
                // While the flag is not off, every item with unlock type 6 is removed, including
                // "none" if it has that type.
                if (!flagOff) {
                    ArrayList<DecalItem> filterList = filterVisible(resultList);
                    resultList.clear();
                    resultList.addAll(filterList);
                }
                if (callback != null) {
                    // The callback is skipped when null; otherwise it is called from inside the
                    // loadFlameItems callback.
                    callback.onResult(resultList);
                }
            }
        });
    }
    public void loadWallpapers(ResultCallback<ArrayList<DecalItem>> callback) {

        // Applies the none/wallpaper-flag selection and the unlock type 6 filter again to the list
        // that fetchWallpapers delivers, then passes the result on.
        fetchWallpapers(new ResultCallback<ArrayList<DecalItem>>() {
            @Override
            public void onResult(ArrayList<DecalItem> list) {
                ArrayList<DecalItem> resultList = new ArrayList<>();
                if(list != null) {
                    for(int i=0; i<list.size(); i++){
                        DecalItem flame = list.get(i);
                        // none 始终保留
                        if("none".equals(flame.getName())){
                            resultList.add(flame);
                        }else{
                            // 只添加标记为适合壁纸的项
                            if(flame.isAdapterWallpaper()){
                                resultList.add(flame);
                            }
                        }
                    }
                }
                boolean flagOff = RemoteConfig.isFlagOff();
                if (!flagOff) {
                    ArrayList<DecalItem> filterList = filterVisible(resultList);
                    resultList.clear();
                    resultList.addAll(filterList);
                }
                if (callback != null) {
                    callback.onResult(resultList);
                }
            }
        });
    }

}
