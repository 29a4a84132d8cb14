package callback;

/**
 * Answer of ads.ApiService.fetchData; the app calls no member of it.
 */
public interface FetchCallback {
}
