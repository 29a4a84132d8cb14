package callback;

/**
 * Outcome of a splash step (consent, open ad): finished normally or skipped.
 */
public interface SplashCallback {

    void onSplashFinished();

    void onSplashSkipped();
}
