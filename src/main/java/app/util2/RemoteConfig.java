/*
 * Reads feature switches and numeric settings from remote-config strings through
 * Analytics.getString, with the default passed as the fallback, and parses numbers with IntParser.
 * Most switches store their first parsed result in a public static field, so later remote changes
 * show only after that field is reset to null. A switch is on only when its value is exactly 1.
 * The legacy-mode queries are fixed to false. Both GL switches also require
 * AppConfig.openGlEnabled.
 */
package app.util2;

import analytics.Analytics;
import com.model.base.BaseApp;
import config.AppConfig;
import app.util.AbTestManager;

public class RemoteConfig {

    public static String getCureDeepUrl() {
        return Analytics.getString(BaseApp.app(), "cureDeepUrl", "cute.color.coloring.puzzle");
    }

    public static String getPrincessDeepUrl() {
        return Analytics.getString(BaseApp.app(), "princessDeepUrl", "art.games.color.princess.coloring");
    }

    /**
     * Not cached. For example, "3" gives 3. A value of "-1" or one that cannot be parsed falls
     * back to the AbTestManager group, and if that group is -1 as well, the result is 2.
     */
    public static int getAbcType() {
        Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "isABC", "-1"));
        if (value != null && value != -1) return value;

        int newVersion = AbTestManager.getInstance().getGroup();
        if (newVersion != -1) return newVersion;
        return 2;
    }

    public static boolean isAbcTypeOne() {
        return getAbcType() == 1;
    }

    public static boolean isLegacyModeOn() {
        return isLegacyMode();
    }

    public static boolean isNotBlocked() {
        // Reads AppConfig.blocked on every call.
        return !AppConfig.blocked;
    }

    public static boolean isAdCureDrawingOpen() {
        String result = Analytics.getString(BaseApp.app(), "isOpenAdCureDrawing", "0");
        // Only the exact string "1" counts as open, and the value is read on every call.
        return "1".equals(result);
    }

    public static boolean isAdPrincessDrawingOpen() {
        String result = Analytics.getString(BaseApp.app(), "isOpenAdPrincessDrawing", "0");
        return "1".equals(result);
    }

    /**
     * DIY动画开关
     */
    public static Boolean diyAnimEnabled = null;

    public static boolean isDiyAnimOpen() {
        if (diyAnimEnabled == null) {
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "isOpenDiyAnim", "1"));
            // An unparseable value returns false without caching anything, so the value is read
            // again on the next call; the fallback passed here is "1", which turns the switch on.
            if (value == null) return false;
            diyAnimEnabled = (value == 1);
        }
        return diyAnimEnabled;
    }

    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isNotLegacyMode() {
        return !isLegacyMode();
    }

    public static boolean isModernMode() {
        return !isLegacyMode();
    }

    /**
     * 粒子动画效果开关
     */
    public static Boolean glParticleEnabled = null;

    public static boolean isGlParticleOpen() {
        if (glParticleEnabled == null) {
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "isOpenGLParticle", "1"));
            if (value == null) return false;
            glParticleEnabled = (value == 1);
        }
        // The cached remote value is combined with AppConfig.openGlEnabled on every call, so
        // turning the app-level GL flag off takes effect at once.
        return glParticleEnabled && AppConfig.openGlEnabled;
    }

    /**
     * OpenGL动画开关
     */
    public static Boolean glAnimEnabled = null;

    public static boolean isGlAnimOpen() {
        if (glAnimEnabled == null) {
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "isOpenGLAnim", "1"));
            if (value == null) return false;
            glAnimEnabled = (value == 1);
        }
        return glAnimEnabled && AppConfig.openGlEnabled;
    }

    /**
     * 点击音效开关
     */
    public static Boolean clickSoundEnabled = null;

    public static boolean isClickSoundOpen() {
        if (clickSoundEnabled == null) {
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "isOpenClickSound", "1"));
            if (value == null) return false;
            clickSoundEnabled = (value == 1);
        }
        return clickSoundEnabled;
    }

    /**
     * 首页动画总开关
     */
    public static Boolean mainAnimaEnabled = null;

    public static boolean isMainAnimaOpen() {
        if (mainAnimaEnabled == null) {
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "isOpenMainAnima", "1"));
            if (value == null) return false;
            mainAnimaEnabled = (value == 1);
        }
        return mainAnimaEnabled;
    }

    public static int getPriceToDiamond(){
        if ( priceToDiamond==null ){
            // An unparseable value caches 80, the same as the fallback; for example, "120" gives
            // 120 for the rest of the process.
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "PriceToDiam", "80"));
            if ( value!=null ){
                priceToDiamond = value;
            }else{
                priceToDiamond = 80;
            }
        }
        return priceToDiamond;
    }

    public static Integer priceToDiamond = null;

    public static Boolean glideClearView = null;
    public static Boolean showMileAnimation = null;
    public static Boolean synReleaseAudio = null;

    public static boolean isFlagOff() {
        return false;
    }

    public static boolean isGlideClearView() {
        if (glideClearView == null) {
            // Unlike the isOpen switches, an unparseable value here caches false, so the value is
            // not read again.
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "glideClearView", "0"));
            if (value != null) {
                glideClearView = (1 == value);
            } else {
                glideClearView = false;
            }
        }
        return glideClearView;
    }

    public static boolean isSynReleaseAudioOn() {
        if (synReleaseAudio == null) {
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "synReleaseAudio", "0"));
            if (value != null) {
                synReleaseAudio = (1 == value);
            } else {
                synReleaseAudio = false;
            }
        }
        return synReleaseAudio;
    }

    public static boolean isMileAnimationOn() {
        if (showMileAnimation == null) {
            Integer value = IntParser.parse(Analytics.getString(BaseApp.app(), "showMileAnimation", "1"));
            if (value != null) {
                showMileAnimation = (1 == value);
            } else {
                showMileAnimation = false;
            }
        }
        return showMileAnimation;
    }
}
