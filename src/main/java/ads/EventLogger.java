/*
 * Records status counts, progress values and per-ad revenue; revenue is a boxed Double, so it can
 * be null.
 */
package ads;

/**
 * Интерфейс для логирования событий.
 */
public interface EventLogger {

    void recordStatus(int count);

    void recordProgress(int progress);

    void recordRevenue(
        String adType,
        String adSource,
        String networkName,
        String adUnit,
        Double revenue,
        String currency
    );
}
