/*
 * Tracks status codes, progress and ad revenue; revenue is a boxed Double paired with a currency
 * string.
 */
package ads;

// Интерфейс трекинга событий и доходов
public interface EventTracker {

    void trackRevenue(
        String sdkKey,
        String adNetwork,
        String adFormat,
        String placementId,
        Double revenue,
        String currency
    );

    void trackStatus(int statusCode);

    void trackProgress(int progress);
}
