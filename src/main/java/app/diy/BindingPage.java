package app.diy;

import androidx.viewbinding.ViewBinding;

/**
 * A presenter page with show/hide hooks: the host's resume shows the page (onShow, where pages
 * load their data) and its pause hides it (onHide, where pages save their state).
 */
public class BindingPage<T extends ViewBinding> extends BaseViewPresenter<T> {

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    public void onShow() {}

    public void onHide() {}
}
