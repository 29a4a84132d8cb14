/*
 * Gives each dress-up page a shared lifecycle for its presenters. Subclasses call attachPres once
 * their view binding exists, and this class then resumes, pauses and unbinds every registered
 * presenter in onResume, onPause and onDestroyView. Per-view setup runs through lazyInit on the
 * first resume while not hidden. waitInit runs once, when a presenter is attached while the
 * visibility hint is true. A lazily made Handler serves subclasses for delayed work and is emptied
 * with the view.
 */
package com.syvinex.page.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.gift.BaseBindingFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Base fragment that keeps the attached presenters and forwards lifecycle events to them.
 */
@Keep
public class BaseFragment extends Fragment {

    /**
     * Reset to true in every onCreate, so onFirstResume fires once per onCreate even if the view
     * is rebuilt several times.
     */
    private boolean isFirstCreate=true;
    /**
     * Never set back to true here, so waitInit runs at most once for the instance.
     */
    protected boolean isFirstRender=true;
    protected boolean userVisible;
    private Handler handler;


    public boolean hadDesTroyed=false;

    /**
     * True from the first non-hidden resume until onDestroyView; it gates lazyInit, resumePres and
     * pausePres.
     */
    private boolean hadCreated=false;
    /**
     * Keyed by each presenter's getKey. A second presenter with the same key replaces the first,
     * which is then no longer paused, resumed or unbound from here.
     */
    Map<String,BaseBindingFragment> presenterMap;

    /**
     * Both conditions must hold at once. Example: a hint set true before any attach leaves
     * waitInit pending until the first attachPres, which then fires it.
     */
    private void onUserVisible(){
        if(isFirstRender&&userVisible){
            waitInit();
            isFirstRender=false;
        }
    }

    public void attachPres(ViewBinding binding,BaseBindingFragment presenter){
        if(presenterMap==null) presenterMap=new HashMap<>();
        presenterMap.put(presenter.getKey(),presenter);
        presenter.bindView(binding);
        onUserVisible();
    }

    public void detachPres(){
        if(presenterMap==null) return;
        for(String key:presenterMap.keySet()){
            BaseBindingFragment target=presenterMap.get(key);
            if(target!=null){
                target.unbind();
            }
        }
        // Cleared after unbinding so a rebuilt view starts with no presenters.
        presenterMap.clear();
    }

    public void onFirstResume(){

    }

    /**
     * Made on first call with the no-argument constructor, so it uses the Looper of the calling
     * thread, which for lifecycle calls is the main thread.
     */
    public Handler getHandler() {
        if(handler==null){
            handler=new Handler();
        }
        return handler;
    }

    /**
     * Subclasses override this to start their presenter after calling super.
     */
    public void lazyInit() {
        if(isFirstCreate){
            isFirstCreate=false;
            onFirstResume();
        }
    }

    public void waitInit(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstCreate=true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        hadDesTroyed=true;
        super.onDestroyView();
        // hadCreated goes false so the first resume after a new view runs lazyInit again. Then
        // presenters are unbound and every pending Handler callback and message is dropped.
        hadCreated=false;
        detachPres();
        if(handler!=null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        hadDesTroyed=false;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips presenters when the first-resume setup never ran, for example while the fragment
        // stayed hidden.
        if(hadCreated){
            pausePres();
        }
    }

    public void pausePres(){
        if(presenterMap==null) return;
        for(String key:presenterMap.keySet()){
            BaseBindingFragment target=presenterMap.get(key);
            if(target!=null){
                target.onPause();
            }
        }
    }

    public void resumePres(){
        if(presenterMap==null) return;
        for(String key:presenterMap.keySet()){
            BaseBindingFragment target=presenterMap.get(key);
            if(target!=null){
                target.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before resumePres, so on the first resume presenters get their start work and then
        // onResume in the same pass. A hidden fragment gets neither.
        if(!hadCreated&&!isHidden()){
            lazyInit();
            hadCreated=true;
        }
        if(hadCreated){
            resumePres();
        }
    }

    public void onUserInVisible(){

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back through getUserVisibleHint rather than using the argument directly.
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInVisible();
        }
    }
}
