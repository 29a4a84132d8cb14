/*
 * Runs one consent round through the User Messaging Platform for each init and hands a single
 * boolean to a callback. init reads the isHomePlan config value, starts a 3-second timeout on the
 * main thread and requests a consent-info update. On success it shows the consent form if needed
 * and, on dismissal, reports whether privacy options are required; a failure or the timeout
 * reports false. The timedOut and callbackDone flags, reset by each init, let only the first
 * outcome reach the callback through finish. canShowPersonalAds reads the consent state that init
 * leaves behind.
 */
package consent;

import analytics.Analytics;
import app.util.Logger;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * GDPR 辅助类（隐私权益）（单例类）
 */
public class GdprHelper {
    public static GdprHelper instance;  // 单例实例
    public ConsentInformation consentInformation;// 调用 Consent SDK 的主要界面
    public Handler timeoutHandler;//处理超时
    public boolean timedOut = false;// 是否已经超时
    public boolean homePlan = false;//是否是家庭计划
    /**
     * init does not reset this; only a successful update refreshes it, and it is the value
     * reported when the form is dismissed.
     */
    public boolean privacyOptionsRequired = false;// 是否在欧盟范围内，是否需要不能使用个性化广告的三方SDK
    /**
     * Cleared by each init, so each init lets one result through to its callback.
     */
    public boolean callbackDone = false;// 用于防止重复调用回调

    public static GdprHelper getInstance() {//处理多线程安全的延时加载单例（双重检查锁）
        if (instance == null) {
            synchronized (GdprHelper.class) {
                if (instance == null) {
                    instance = new GdprHelper();
                }
            }
        }
        return instance;
    }

    // 定义回调接口
    public interface ConsentCallback {
        void onComplete(boolean personalAds);
    }

    private void onConsentFormDismissed(ConsentCallback callback,FormError formError) {
        Logger.info("GDPRHelper", "ump dismiss..>");
        // The form error is ignored, so a form that fails to load or show still reports the flag
        // read in onConsentInfoUpdated.
        finish(callback, privacyOptionsRequired);
    }

    private void initCountDownTimer(ConsentCallback callback) {
        Logger.debug("GDPRHelper", "start count down....>");

        // 初始化 Handler（绑定主线程）
        timeoutHandler = new Handler(Looper.getMainLooper());

        // 设置3秒后超时任务
        timeoutHandler.postDelayed(() -> {
            Logger.debug("GDPRHelper", "3秒超时，未获取到GDPR状态");
            // This is set before finish so that an update or failure arriving later returns early
            // instead of showing a form.
            timedOut = true;
            finish(callback, false);// 默认不能使用个性化广告
        }, 3000); // 3000ms = 3秒
    }

    private void onConsentInfoUpdated(Activity activity, ConsentCallback callback) {
        //  取消之前的计时器
        cancelCountDownTimer();
        // 如果已经超时，不再处理
        if (timedOut) return;

        // 是否在欧盟范围内
        this.privacyOptionsRequired = consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        // Reaching this point means the update beat the timeout, so the round's result now comes
        // from the dismiss listener.
        Logger.info("GDPRHelper", "requestConsentInfoUpdate isInEea...>" + privacyOptionsRequired + "<canRequestAds>" + consentInformation.canRequestAds());
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                formError -> onConsentFormDismissed(callback,formError)
        );
    }

    private void onConsentInfoFailed(ConsentCallback callback, FormError formError) {
        Logger.debug("GDPRHelper", "init failed..>" + formError.getMessage());
        // 取消计时器
        cancelCountDownTimer();
        // 如果已经超时，不再处理
        if(timedOut) return;
        // 默认使用非个性化广告
        finish(callback, false);
    }
    /*
     * \brief 是否可以展示个性化广告
     * 需要先调用 init 方法再调用这个方法，否则可能会显示false
     */
    public boolean canShowPersonalAds() {
        //区分家庭订阅的情况
        if (homePlan) return false;

        // 检查 consentInformation 是否为 null
        if (consentInformation == null) {
            Logger.info("GDPRHelper","canShowPersonalAd...consentInformation is null");
            return false;
        }
        boolean canRequest =  consentInformation.canRequestAds();
        Logger.info("GDPRHelper", "canShowPersonalAd...>"+canRequest);
        return canRequest;
    }
    // 安全调用回调
    public final void finish(ConsentCallback callback, boolean result) {
        // The timeout, the dismiss listener, the failure path and the home-plan shortcut all pass
        // through this gate, so the callback runs at most once per init.
        if (callbackDone) return;
        callbackDone = true;
        callback.onComplete(result);
    }

    /**
     * A missing isHomePlan value defaults to "0", and any integer other than 1 leaves homePlan
     * false. A non-integer value throws NumberFormatException before any callback runs.
     */
    public void init(Activity activity, ConsentCallback callback) {
        cancelCountDownTimer();
        // The cancel just before this line matters: once callbackDone is cleared, a timeout still
        // pending from the previous round would finish this round with its old callback.
        callbackDone = timedOut = false;
        // 检查是否为家庭计划
        int islocalPlayback = Integer.parseInt(Analytics.getConfigValue(activity, "isHomePlan", "0"));
        Logger.info("GDPRHelper", "init  isHomePlan...>" + islocalPlayback);
        this.homePlan = (islocalPlayback == 1);
        // A home-plan user gets false at once. The update below still runs with the under-age tag,
        // but finish drops its result.
        if (homePlan) {
            Logger.info("GDPRHelper", "家庭计划的则直接进入应用");
            finish(callback, false);
        }

        Logger.info("GDPRHelper", "init...>");
        // 根据是否家庭计划进行参数的配置
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(homePlan) // 标记未成年用户
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        // 开始3秒计时
        initCountDownTimer(callback);
        // 请求 consent info update（根据跨境情况弹用户选项面板）
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> { onConsentInfoUpdated(activity, callback);},
                formError -> { onConsentInfoFailed(callback, formError);}
        );
    }

    // 关闭计时器
    public final void cancelCountDownTimer() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null); // 移除所有回调和消息
        }
    }

}
