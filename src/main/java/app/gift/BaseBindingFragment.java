package app.gift;

import android.os.Handler;

import androidx.viewbinding.ViewBinding;

import app.diy.BaseViewPresenter;

/**
 * Presenter base of the dress-up pages (not a Fragment): app.diy.BaseViewPresenter with the hooks
 * the dress-up hosts (com.syvinex.page.fragment.BaseFragment) drive. bindView hands the binding
 * over; onStart runs onInitialize/onBindViews/initView, then onShow/loadData; onPause/onResume map
 * to onViewPause/onViewResume; unbind runs onRelease/onViewDestroy while the binding is still set,
 * then clears it.
 */
public class BaseBindingFragment<T extends ViewBinding> extends BaseViewPresenter<T> {
    /** The same binding as {@link #binding}; the pages use both names. */
    public T viewBinding;

    /** Key under which the host keeps this presenter. */
    public String getKey() {
        return getTag();
    }

    @SuppressWarnings("unchecked")
    public void bindView(ViewBinding binding) {
        this.viewBinding = (T) binding;
        bind((T) binding);
    }

    @Override
    public void unbind() {
        super.unbind();
        viewBinding = null;
    }

    @Override
    public void onUnbind() {
        onRelease();
        onViewDestroy();
    }

    public void onStart() {
        onInitialize();
        onBindViews();
        initView();
        onShow();
        loadData();
    }

    @Override
    public void onPause() {
        onViewPause();
    }

    @Override
    public void onResume() {
        onViewResume();
    }

    public Handler getMainHandler() {
        return getHandler();
    }

    public boolean isAttached() {
        return isBound();
    }

    public boolean isViewAlive() {
        return isBound();
    }

    public void onInitialize() {}
    public void onBindViews() {}
    public void initView() {}
    public void onShow() {}
    public void loadData() {}
    public void onRelease() {}
    public void onViewDestroy() {}
    public void onViewPause() {}
    public void onViewResume() {}
}
