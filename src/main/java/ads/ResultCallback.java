package ads;

/**
 * Обобщённый колбэк для асинхронных операций с результатом.
 *
 * @param <T> тип результата.
 */
public interface ResultCallback<T> {

    /**
     * One abstract method, so a lambda can implement it.
     */
    void onResult(T result);
}
