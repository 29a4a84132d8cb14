/*
 * Holds a view binding for a presenter and forwards lifecycle calls to hooks that subclasses
 * override. bind sets the binding before onBind, and unbind calls onUnbind before clearing it, so
 * both hooks can read binding.
 */
package app.diy;

import android.os.Handler;
import android.os.Looper;

import androidx.viewbinding.ViewBinding;

public class BaseViewPresenter<T extends ViewBinding> {
    public T binding;
    public Handler handler;
    public final String tag = getClass().getSimpleName();

    public void bind(T binding) {
        this.binding = binding;
        onBind();
    }

    public void unbind() {
        onUnbind();
        binding = null;
    }

    public void onBind() {}
    public void onUnbind() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}

    public Handler getHandler() {
        if (handler == null) {
            // Created on first use on the main looper. All delayed work of the presenter shares
            // it, and unbind does not cancel that work.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public String getTag() {
        return tag;
    }

    public boolean isBound() {
        return binding != null;
    }
}
