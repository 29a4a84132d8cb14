/*
 * Gets a Subscription first, then items through onNext, ending with onError or onComplete.
 */
package reactive;

public interface Subscriber<T> {

	void onSubscribe(Subscription s);

	void onNext(T t);

	void onError(Throwable t);

	void onComplete();
}
