/*
 * Reports SDK initialization: a start with a Context and config URL, numeric error codes, or
 * thrown exceptions.
 */
package ads;

import android.content.Context;

// Callback-интерфейс результатов инициализации SDK.
public interface InitCallback {
	
	boolean isInitialized();

	void onStart(Context context, String configUrl);
	
	void onErrorCode(int errorCode);
	
	void onException(Throwable ex);
	
}
