/*
 * Base fragment that owns the presenters of a binding-backed page and ties them to the fragment
 * lifecycle. Subclasses pass a ViewBinding and a presenter to attachPres. onResume then runs
 * lazyInit once per created view and notifies the presenters, and onPause pauses them.
 * onDestroyView unbinds and forgets the presenters and clears pending handler messages. Flags
 * reset in onCreate, onViewCreated and onDestroyView record which one-time steps have already run.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.diy.BaseViewPresenter;

public class BaseBindingFragment extends Fragment {
    /**
     * Keyed by presenter tag: a second presenter with the same tag replaces the first, so only the
     * later one is paused and unbound.
     */
    Map<String, BaseViewPresenter> presenterMap;
    private Handler handler;
    protected boolean userVisible; // 添加标记位
    /**
     * Reset in onCreate, so onFirstResume fires once per onCreate, not once per view.
     */
    private boolean isFirstCreate = true;
    protected boolean isFirstRender = true;
    public boolean hadDesTroyed = false;
    protected boolean hadCreated = false;

    /**
     * waitInit runs at most once per instance, after both a presenter has been attached and the
     * visible hint is true, whichever comes last.
     */
    private void onUserVisible() {
        if (isFirstRender && userVisible) {
            waitInit();
            isFirstRender = false;
        }
    }

    public void attachPres(ViewBinding v, BaseViewPresenter p) {
        if (presenterMap == null) {
            presenterMap = new HashMap<>();
        }
        presenterMap.put(p.getTag(), p);
        p.bind(v);
        onUserVisible();
    }

    public void detachPres() {
        if (presenterMap == null) {
            return;
        }
        Set<String> keys = presenterMap.keySet();
        for (String key : keys) {
            BaseViewPresenter pres = presenterMap.get(key);
            if (pres != null) {
                pres.unbind();
            }
        }
        presenterMap.clear();
    }

    public Handler getHandler() {
        if (handler == null) {
            // new Handler() binds to the calling thread's looper; any messages queued on it are
            // dropped in onDestroyView.
            handler = new Handler();
        }
        return handler;
    }

    public void waitInit() {

    }

    public void lazyInit() {
        if (isFirstCreate) {
            isFirstCreate = false;
            onFirstResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstCreate = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        hadDesTroyed = true;
        super.onDestroyView();
        // Clearing hadCreated makes the next onResume of a recreated view run lazyInit again.
        hadCreated = false;
        detachPres();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onFirstResume() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (hadCreated) {
            pausePres();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips lazyInit and keeps hadCreated false, so the step waits for a
        // resume while shown. For example, a resume while hidden runs nothing, and a later resume
        // while shown runs lazyInit once.
        if (!hadCreated && !isHidden()) {
            lazyInit();
            hadCreated = true;
        }
        if (hadCreated) {
            resumePres();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onUserInVisible() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        hadDesTroyed = false;
        super.onViewCreated(view, savedInstanceState);
    }

    public void pausePres() {
        if (presenterMap == null) {
            return;
        }
        Set<String> keys = presenterMap.keySet();
        for (String key : keys) {
            BaseViewPresenter pres = presenterMap.get(key);
            if (pres != null) {
                pres.onPause();
            }
        }
    }

    public void resumePres() {
        if (presenterMap == null) {
            return;
        }
        Set<String> keys = presenterMap.keySet();
        for (String key : keys) {
            BaseViewPresenter pres = presenterMap.get(key);
            if (pres != null) {
                pres.onStop();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInVisible();
        }
    }
}
