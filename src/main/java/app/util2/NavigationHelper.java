/*
 * Moves between screens through the NavController of the current activity's nav_host_fragment, and
 * decides how a locked coloring album is unlocked before its screen opens. Most navigate methods
 * first return when BaseApp has no live activity. They then pack their arguments into a Bundle and
 * use fromGlobalId, when given, in place of their default action. openColorWithUnlock leads into
 * navigateToColor, which chooses among the action, picker and detail screens by a record's unlock
 * state. When the album has a color list, it hands that choice to a list dialog whose callback
 * applies the same rule. Purchase-dialog and reward-ad helpers sit alongside.
 */
package app.util2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;
import com.sabe.tada.entity.LanleZoGroup;
import com.syvinex.bean.DressInfo;
import com.syvinex.bean.BodyInfo;

import app.asset.AudioSettings;
import app.asset.FreeDiamondManager;
import app.asset.PurchaseManager;
import app.asset.ShareRewardState;
import app.lanlezo.LanleZoManager;
import app.dialog.BuyAlbumDialog;
import app.dialog.BuyPicDialog;
import app.dialog.ColorListDialog;
import app.dialog.GoldCoinDialog;
import app.dialog.ShareRewardDialog;
import app.dialog.UnlockGoldDialog;
import app.lanrerel.SyviNexConfigManager;
import app.lanrerel.SyviNexManager;
import app.lanrerel.PkLevelManager;
import app.util.ToastUtils;
import ads.ResultCallback;
import admanager.AdManager;
import adcallback.AdCallback;

import java.util.ArrayList;

public class NavigationHelper {





    /**
     * With no color list, takes the album's default record and routes by its unlock state: 1 to 3
     * opens the action screen, 4 opens the picker, and any other value, such as 0 or 5, opens the
     * detail screen. Any non-empty list, even of one record, goes to showColorChoice instead. The
     * picker branch always returns true, while the other branches pass on their navigate result.
     */
    public static boolean navigateToColor(MaterialEntity albumInfo) {
        ArrayList<DrawRecord> colorList = AudioSettings.getInstance().getColorList(albumInfo);
        if (colorList == null || colorList.isEmpty()) {
            DrawRecord record = AudioSettings.getInstance().getDefaultColor(albumInfo);

            int unlockState = AudioSettings.getInstance().getUnlockState(record.ColorDrawId);
            if (unlockState>0 && unlockState<4) {
                return navigateToColorAction(albumInfo,record.ColorDrawId,null);
            }else if (unlockState ==4) {
                navigateToColorPicker(albumInfo, record.ColorDrawId,null);
            } else {
                return navigateToColorDetail(albumInfo, record.ColorDrawId);
            }

        } else {
            return showColorChoice(albumInfo);
        }
        return true;
    }


    /**
     * Returns true at once, because this only shows the dialog and routing happens later in
     * onColorSelected. There the record found by colorId is routed by the same 1-to-3, 4,
     * otherwise rule as navigateToColor, and the navigate results are discarded.
     */
    public static boolean showColorChoice(final MaterialEntity albumInfo) {
        ColorListDialog.showDialog(albumInfo, new ColorListDialog.ColorSelectListener() {
            @Override
            public void onColorSelected(MaterialEntity albumInfo, String colorId) {

                DrawRecord record = AudioSettings.getInstance().getColorById(albumInfo,colorId);
                int unlockState = AudioSettings.getInstance().getUnlockState(record.ColorDrawId);
                // addToSyviNex wins over the unlock state and always opens the picker.
                if (record.addToSyviNex){
                    navigateToColorPicker(albumInfo, colorId,null);
                    return;
                }

                if(unlockState>0 && unlockState<4) {
                    navigateToColorAction(albumInfo,colorId,null);
                }else if (unlockState ==4){
                    navigateToColorPicker(albumInfo, colorId,null);
                }else{
                    navigateToColorDetail(albumInfo, colorId);
                }
            }
        });

        return true;
    }



    /**
     * Opens the body preview with no override action, no chosen position (-1) and every flag
     * false, then returns false regardless of the outcome.
     */
    public static boolean navigateToBodyDefault(String id,int modelIndex) {

       navigateToBody(id, modelIndex, null, -1,false,false);
       return false;
    }

    /**
     * When fromGlobalId is not null it replaces the default global action; every method taking it
     * follows this rule. isPkModel and isReSyviNex are always passed as false. Returns false
     * whether or not navigation happened.
     */
    public static boolean navigateToBody(String id,int modelIndex,Integer fromGlobalId,int choosePosition,boolean fromFreeColor,boolean isDiyModel) {
        navigateToBodyPreview(id, modelIndex, fromGlobalId, choosePosition, fromFreeColor,false,false,isDiyModel);
        return false;
    }
    /**
     * Same as navigateToBodyDefault except that true is passed as isDiyModel; isPkModel still
     * reaches navigateToBodyPreview as false.
     */
    public static boolean navigateToPkBody(String id,int modelIndex) {

        navigateToBody(id, modelIndex, null, -1,false,true);
        return false;
    }
    /**
     * Returns true once navigate has been called. Returns false when there is no live activity, or
     * when finding the controller or navigating throws, for example because the action cannot be
     * reached from the current destination.
     */
    public static boolean navigateToBodyPreview(String id,int modelIndex,Integer fromGlobalId,int choosePosition,boolean fromFreeColor,boolean isPkModel,boolean isReSyviNex,boolean isDiyModel) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }
            // Any reader of this Bundle must use these exact key strings, spellings included, so a
            // key renamed here without the reader loses that argument.
            Bundle data = new Bundle();
            data.putString("BPDY_ID",id);
            data.putInt("MODLE_INDEX",modelIndex);
            data.putInt("CHOOSE_POSTION",choosePosition);
            data.putBoolean("FORM_FREECOLOR",fromFreeColor);
            data.putBoolean("IS_PK_MODEL",isPkModel);
            data.putBoolean("IS_RE_DRESS_UP",isReSyviNex);
            data.putBoolean("IS_DIY_MODEL",isDiyModel);
            if (fromGlobalId != null) {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(fromGlobalId, data);
            } else {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfpusserdt, data);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends bodyInfo, modelIndex and fromSyviNex to the model PK screen, or to fromGlobalId when
     * given; putSerializable boxes modelIndex and fromSyviNex to Integer and Boolean. Returns true
     * when navigate completes, and false on no live activity or any exception.
     */
    public static boolean navigateToSyviNexModelPk(Integer fromGlobalId, BodyInfo bodyInfo,int modelIndex,boolean fromSyviNex) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }
            Bundle data = new Bundle();
            data.putSerializable("SyvinexModel",bodyInfo);
            data.putSerializable("SyvinexModelIndex",modelIndex);
            data.putSerializable("fromSyviNex",fromSyviNex);
            if (fromGlobalId != null) {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(fromGlobalId, data);
            } else {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_syviNexModelPkFragment, data);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves syvinexId to its album and that album's default color record, then opens the free
     * color screen with the record's ColorDrawId as COLOR_ID. There is no fromGlobalId, so this
     * fixed action is always used. Any exception, from the lookups or from navigation, is caught
     * and reported as false.
     */
    public static boolean navigateToFreeColor(String syvinexId,String id, String stepFolder,int modelIndex,int choosePosition,boolean isPkModel,boolean isDiyStyle) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }
            MaterialEntity albumInfo = SyviNexConfigManager.getInstance().getSyviNexInfo(syvinexId);
            DrawRecord record = AudioSettings.getInstance().getDefaultColor(albumInfo);
            Bundle data = new Bundle();
            data.putSerializable("Titnelairetamy",albumInfo);
            data.putString("COLOR_ID", record.ColorDrawId);
            data.putString("BODYID",id);
            data.putString("STEPID",stepFolder);
            data.putInt("MODEL_INDEX",modelIndex);
            data.putInt("CHOOSE_POSTION",choosePosition);
            data.putBoolean("IS_PK_MODEL",isPkModel);
            data.putBoolean("IS_DIY_STYLE",isDiyStyle);
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_syviNexFragment_to_freeColorFragment, data);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the default result action and discards its outcome, returning false either way.
     */
    public static boolean navigateToResultDefault() {
        navigateToResult(null);
        return false;
    }

    /**
     * Opens the result screen with an empty Bundle, through fromGlobalId or the default action;
     * returns true once navigate returns.
     */
    public static boolean navigateToResult(Integer fromGlobalId) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }


            Bundle data = new Bundle();
            if (fromGlobalId != null) {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(fromGlobalId, data);
            } else {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfdehsnifresut, data);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Hands the reward coin count, level id, body id, model index and the serializable body to the
     * pass-level screen. Returns false when there is no live activity or navigation throws.
     */
    public static boolean navigateToPassLevel(Integer fromGlobalId, int passLevelRewardCoins,long passLevelId,String bodyId,int modelIndex, BodyInfo syviNexBody) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }

            Bundle data = new Bundle();
            data.putInt("passLevelRewardCoins",passLevelRewardCoins);
            data.putLong("passLevelId",passLevelId);
            data.putString("bodyId",bodyId);
            data.putInt("modelIndex",modelIndex);
            data.putSerializable("syviNexBody",syviNexBody);
            if (fromGlobalId != null) {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(fromGlobalId, data);
            } else {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfdrawertegpusserdt, data);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Opens the color list with no arguments. Failures are only printed, so the caller gets no
     * signal from this void method.
     */
    public static void navigateToColorList() {
        try {
            if(BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return;
            }
            Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_global_toNemgarferahsroloceerft, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Void counterpart of navigateToColorAction, with the picker as the default destination. It
     * takes the same album and COLOR_ID arguments, fromGlobalId overrides when not null, and
     * errors are only printed.
     */
    public static void navigateToColorPicker(MaterialEntity albumInfo, String colorId,Integer fromGlobalId) {
        try {
            if(BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return;
            }

            Bundle data = new Bundle();
            data.putSerializable("Titnelairetamy",albumInfo);
            data.putSerializable("COLOR_ID", colorId);
            if (fromGlobalId == null) {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfhsnifroloceerft, data);
            } else {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(fromGlobalId, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hideCenter argument is the value of SyviNexManager.needShowGuide() captured at call
     * time.
     */
    public static boolean navigateToHideCenter(Integer fromGlobalId) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }
            Bundle data = new Bundle();
            data.putBoolean("hideCenter",SyviNexManager.getInstance().needShowGuide());
            if (fromGlobalId != null) {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(fromGlobalId, data);
            } else {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfledompusserdt, data);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * isStyle1 chooses between the hide-center page and the welcome page, and both receive the
     * same fromGlobalId. The navigate result is dropped and false is always returned.
     */
    public static boolean openNextPage(Integer fromGlobalId){
        if (PkLevelManager.getInstance().isStyle1()){
            navigateToHideCenter(fromGlobalId);
        }else{
            navigateToWelcome(fromGlobalId);
        }
        return false;
    }



    /**
     * Opens the detail screen for syviNexInfo; this method takes no override action.
     */
    public static boolean navigateToSyviNexInfo(DressInfo syviNexInfo) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }


            Bundle data = new Bundle();
            data.putSerializable("syviNexInfo",syviNexInfo);

                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfliatedpusserdt, data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Detail screen for one color of an album. navigateToColor and showColorChoice use it for
     * unlock states outside 1 to 4.
     */
    public static boolean navigateToColorDetail(MaterialEntity albumInfo, String colorId) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {

                return false;
            }

            Bundle data = new Bundle();
            data.putSerializable("Titnelairetamy",albumInfo);
            data.putSerializable("COLOR_ID", colorId);
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfroloceerft, data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the NavController found from v rather than the current activity, so there is no
     * activity check. If v has no controller above it, the exception from findNavController is
     * printed and nothing happens. materLInfoSize is stored under _count.
     */
    public static void navigateToGroup(View v, int id,String groupName,String gMaterialImg,String des,int materLInfoSize) {
        try {
            Bundle data = new Bundle();
            data.putInt("_GId",id);
            data.putString("_GName",groupName);
            data.putString("_GroupMaterialImg",gMaterialImg);
            data.putString("_des",des);
            data.putInt("_count",materLInfoSize);
            Navigation.findNavController(v).navigate(R.id.action_global_toNemgarfsedmublat,data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other navigate methods, this passes null arguments, so the welcome screen
     * receives no Bundle.
     */
    public static boolean navigateToWelcome(Integer fromGlobalId) {
        try {
            if (BaseApp.getActivity() == null||BaseApp.getActivity().isDestroyed()) {
                return false;
            }

            if (fromGlobalId == null) {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfwenledompusserdt, null);
            } else {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(fromGlobalId, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * popUpTo colorLibrayFragment with inclusive false removes everything above that fragment on
     * the back stack but keeps the fragment itself. launchSingleTop stops a second copy being
     * stacked when the target is already on top. Returns false on no live activity or an
     * exception.
     */
    public static boolean navigateToLibraryTop() {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }
            Bundle data = new Bundle();
            NavOptions options = new NavOptions
                    .Builder().setLaunchSingleTop(true)
                    .setPopUpTo(R.id.colorLibrayFragment, false)
                    .build();

            Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_global_toNemgarfyarbilroloct, data,options);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Action screen, used for unlock states 1 to 3; returns true only when navigate completes
     * without throwing.
     */
    public static boolean navigateToColorAction(MaterialEntity albumInfo, String colorId,Integer fromGlobalId) {
        try {
            if (BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return false;
            }

            Bundle data = new Bundle();
            data.putSerializable("Titnelairetamy",albumInfo);
            data.putSerializable("COLOR_ID", colorId);
            if (fromGlobalId == null) {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_global_toNemgarfyidroloceerft, data);
            } else {
                Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .navigate(fromGlobalId, data);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Steps up one level in the current activity's nav host. Nothing happens without a live
     * activity, and errors are printed.
     */
    public static void navigateUpActivity() {
        try {
            if(BaseApp.getActivity() == null || BaseApp.getActivity().isDestroyed()) {
                return;
            }

            Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment).navigateUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as navigateUpActivity, but uses the controller that v belongs to and has no activity
     * check.
     */
    public static void navigateUpView(View v) {
        try {
            Navigation.findNavController(v).navigateUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty subPosId selects the overload without it, so callers may pass either one to
     * mean no sub position.
     */
    public static void requestRewardAd(Activity activity, String posId, String subPosId, AdCallback callback) {
        if (TextUtils.isEmpty(subPosId)) {
            AdManager.getInstance().showRewardAd(activity, posId, callback);
        } else {
            AdManager.getInstance().showRewardAd(activity, posId, subPosId, callback);
        }
    }


    /**
     * The all-pictures good with a non-null album opens BuyPicDialog. Otherwise atTop passes
     * albumId and pictureCount through unchanged. The non-top case looks the group up by albumId
     * and sends the group's id and the size of its materialInfoDOList, so for a group of 12
     * materials the dialog gets 12 whatever pictureCount was.
     */
    public static void openBuyDialog(String goodId, int albumId, int pictureCount, boolean atTop, final MaterialEntity albumInfo, final ResultCallback<Boolean> listener) {
        if ("glitter.color.beauty.coloring.games.allpictures".equals(goodId) && albumInfo != null) {
            BuyPicDialog.openFor(goodId,albumInfo,listener);
        }else if (atTop) {
            BuyAlbumDialog.showBuy(goodId, albumId, pictureCount, atTop,albumInfo,listener);
        } else {
            final LanleZoGroup albumGroupInfo = LanleZoManager.getInstance()
                    .getGroupById(albumId);
            BuyAlbumDialog.showBuy(goodId, albumGroupInfo.id, albumGroupInfo.materialInfoDOList.size(), atTop,albumInfo,listener);
        }
    }

    /**
     * Albums that are already unlocked go straight to navigateToColor. Otherwise type 1 may
     * require a purchase, type 3 costs diamonds, type 5 needs the share reward, and every
     * remaining case opens directly.
     */
    public static void openColorWithUnlock(final MaterialEntity albumInfo, final String colorId,int usualColorSize) {

        boolean unlocked = AudioSettings.getInstance().isUnlocked("" + albumInfo.id, albumInfo.unlockType);
        if (unlocked) {
            navigateToColor(albumInfo);
            return;
        }
        // shareUnlock is never set to true below, so the share dialog is reached only through
        // unlockType 5.
        boolean shareUnlock = false;
        String goodId = "";
        boolean buyUnlock = false;
        // Type 1: a group that exists and is not allowed needs its own album purchase. If that
        // album is already bought, goodId is cleared and no purchase is asked. A missing or
        // allowed group falls back to the all-pictures good while the free unlock has not been
        // granted.
        if (albumInfo.unlockType == 1) {
            final LanleZoGroup albumGroupInfo = LanleZoManager.getInstance().getGroupById(albumInfo.id);
            if(albumGroupInfo!=null&&!LanleZoManager.getInstance().isAllowedGroup(albumGroupInfo.id)){
                goodId = PurchaseManager.getInstance().albumKeyForId(albumGroupInfo.id);
                boolean purchased = AudioSettings.getInstance().isAlbumUnlocked(goodId);
                if(purchased){
                    goodId = "";
                }
                buyUnlock = !purchased;
            }else{
                if(!AudioSettings.getInstance().isFreeUnlockGranted()){
                    goodId = "glitter.color.beauty.coloring.games.allpictures";
                    buyUnlock = true;
                }
            }
        }
        // Type 3 when not yet unlocked by number: with unlockNumber 30 and 20 diamonds, the user
        // gets a toast and the ad-for-diamonds offer, and the method returns. With 30 or more
        // diamonds, the gold unlock dialog opens. A type 3 album already unlocked by number falls
        // through, and since buyUnlock stays false for it, it opens directly.
        if (albumInfo.unlockType == 3 && (!AudioSettings.getInstance().isUnlockedByNumber("" + albumInfo.id))) {
            final int diamonds = FreeDiamondManager.getInstance().getDiamonds();
            if(albumInfo.unlockNumber > diamonds){
                ToastUtils.getInstance().show2(BaseApp.getActivity(),BaseApp.app().getString(R.string.free_color_203));
                FreeDiamondManager.getInstance().watchAdForDiamonds(null);
                return;
            }
            UnlockGoldDialog.showItem(albumInfo, new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer pos) {
                    // A positive result means the dialog has spent its amount. The album is then
                    // marked unlocked before opening.
                    if (pos != null && pos > 0) {
                        AudioSettings.getInstance().markUnlocked("" + albumInfo.id);
                        navigateToColor(albumInfo);
                    }
                }
            });
        } else if (buyUnlock && !AudioSettings.getInstance().isPurchased(albumInfo)) {
            // Reached only when type 1 set buyUnlock and isPurchased still reports the album as
            // not bought. The callback opens the color flow for any Boolean it receives.
            openBuyDialog(goodId, albumInfo.id, usualColorSize, false, albumInfo, new ResultCallback<Boolean>() {

                @Override
                public void onResult(Boolean aBoolean) {
                    navigateToColor(albumInfo);
                }
            });
        } else if ((albumInfo.unlockType == 5 ? !ShareRewardState.getInstance().hasGotReward() : shareUnlock)) {
            // For type 5, the share dialog appears only while the share reward has not been
            // received; after that, the album opens through the final else.
            ShareRewardDialog.showDialog(albumInfo);
        } else {
            navigateToColor(albumInfo);
        }
    }


}
