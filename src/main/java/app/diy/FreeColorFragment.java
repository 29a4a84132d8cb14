/*
 * Runs a free-colouring screen for one picture. Each onResume times a load through args.load. On
 * success it builds a MaterialPainter, waits for the progress presenter paletteView, and then
 * creates the drawing controller, the bottom toolbar and the tool picker in that order, because
 * the last two act on drawView. Touch callbacks from the controller update args.drawRecord
 * (paintStartCount, hadDrawed, updateTime), set the FlagStore flag keyed by its ColorDrawId, play
 * tool sounds and refresh the toolbar 100 ms later. Saving, leaving and resetting run through
 * short delayed posts that recheck isBound before touching views or navigating.
 */
package app.diy;

import android.view.View;

import app.syvinex.GLStickerView;
import app.syvinex.MaterialPainter;
import app.syvinex.StickerConfig;

import app.util.ThreadPoolHelper;
import app.util.ToastUtils;

import app.util2.AppHelper;
import app.util2.Downloader;
import app.util2.EventTracker;
import app.util2.NavigationHelper;
import app.util2.PathUtil;

import app.dialog.ConfirmDialog;

import analytics.Analytics;

import ads.ResultCallback;

import app.asset.AdHelper;
import app.asset.AudioSettings;
import app.asset.DailyColorTracker;
import app.asset.DrawingToolProvider;
import app.asset.FlagStore;
import app.asset.SoundEffectPlayer;

import com.app.newziyou.R;
import com.app.newziyou.aebn.AreaItem;
import com.app.newziyou.bean.PenToolBean;
import com.app.newziyou.bean.SealItemBean;
import com.app.newziyou.databinding.Zx633241241Binding;
import com.app.newziyou.views.Weivrekciproloceerf2;
import com.model.base.BaseApp;

import model.FreeColorModel;

public class FreeColorFragment extends BaseViewPresenter<Zx633241241Binding> {
    /**
     * Time the tool sound was last started in onTap; it limits that sound to at most one start per
     * 200 ms.
     */
    public long lastPlayTime;
    /** When this colouring screen was last resumed; onPause adds the time since to the day's minutes. */
    public long colorResumeTime;
    /**
     * bottomBar, itemPicker and drawView stay null until loading succeeds, and brushPanel until
     * the first touch-up; paletteView is made in onBind.
     */
    public EditorToolbar bottomBar;
    public GuideController brushPanel;
    public StickerToolPanel itemPicker;
    public ColorProgressPresenter paletteView;
    public StickerEffectController drawView;

    /**
     * Set in onResume once loading succeeds and handed to createDrawView; onAreaTouched colours
     * areas in it.
     */
    public MaterialPainter pageData;
    public FreeColorModel args;


    public FreeColorFragment(FreeColorModel arguments) {
        this.args = arguments;
    }

    /**
     * The effect is stopped only when the FlagStore flag for this drawing id is set, which onTap,
     * onAreaTouched, clearDrawing and resumeDrawing each do.
     */
    public void stopDrawingAnimation() {
        if (drawView != null && FlagStore.getInstance().isFlagSet(args.drawRecord.ColorDrawId)) {
            drawView.stopEffect();
        }
    }

    public final void setupItemPicker() {
        if (!isBound()) return;

        // A swatch tap re-applies the current colour to drawView; it is ignored while unbound or
        // before drawView exists.
        binding.z.setOnColorItemClickListener(new Weivrekciproloceerf2.OnColorItemClickListener() {
            @Override
            public void onColorItemClick() {
                if (!isBound() || drawView == null) return;
                drawView.applyColorInfo();
            }
        });

        itemPicker = new StickerToolPanel();
        itemPicker.bind(binding.toolPanel, args);

        itemPicker.setListener(new StickerToolPanel.ToolListener() {
            @Override
            public void onTabSelected(int toolIndex) {
                if (!isBound() || drawView == null) return;

                // The index picks the mode. 0 sets mode 1 (logged as changeBucket), 6 sets mode 2
                // with an eraser, and 5 sets mode 3 with a stamp shape. 1 to 4 set mode 0 with a
                // pencil, crayon, watercolour or marker. Any other index falls into the last
                // branch with mode 0 but no new tool.
                DrawingToolProvider.getInstance().selectTool(toolIndex);

                if (toolIndex == 0) {
                    Analytics.logEvent("FreeColor","changeBucket");
                    drawView.setMode(1);
                } else if (toolIndex == 6) {
                    Analytics.logEvent("FreeColor","eraser");
                    drawView.setMode(2);
                    drawView.setAnimatedMode(DrawingToolProvider.getInstance().createEraser());
                } else if (toolIndex == 5) {
                    Analytics.logEvent("FreeColor","stamp");
                    drawView.setMode(3);
                    // The stamp shape comes from the picker when it exists, otherwise from a
                    // default seal built by DrawingToolProvider.
                    if (itemPicker != null) {
                        drawView.setRandomMode(itemPicker.buildShape());
                    } else {
                        drawView.setRandomMode(DrawingToolProvider.getInstance().createSeal());
                    }
                } else {
                    // Only the brush branch advances the guide, and it passes true.
                    if (brushPanel != null) {
                        brushPanel.advance(true);
                    }

                    drawView.setMode(0);
                    if (toolIndex == 1) {
                        Analytics.logEvent("FreeColor","pencil");
                        drawView.setNormalMode(DrawingToolProvider.getInstance().createPencil());
                    } else if (toolIndex == 2) {
                        Analytics.logEvent("FreeColor","crayon");
                        drawView.setNormalMode(DrawingToolProvider.getInstance().createCrayon());
                    } else if (toolIndex == 3) {
                        Analytics.logEvent("FreeColor","watercolor");
                        drawView.setNormalMode(DrawingToolProvider.getInstance().createWatermarker());
                    } else if (toolIndex == 4) {
                        Analytics.logEvent("FreeColor","marker");
                        drawView.setNormalMode(DrawingToolProvider.getInstance().createMarker());
                    }
                }
                // The eraser left the painter white: the next tool draws in the chosen colour.
                drawView.applyColorInfo();
            }
            @Override
            public void onSizeChanged(float value) {
                // A size change sets the controller's spacing and also hides the guide panel's
                // slide.
                if (drawView != null) {
                    Analytics.logEvent("FreeColor","brushSize");
                    drawView.setSpacing(value);
                }
                if (brushPanel!= null) {
                    brushPanel.hideSlide();
                }
            }
            @Override
            public void onShapeChanged(SealItemBean shape) {
                if (shape != null&&drawView!= null) {
                    drawView.setSealShape(shape);
                }
            }
        });
    }

    /**
     * Needs a drawRecord, otherwise nothing changes. It zeroes paintStartCount, sets the flag so
     * that stopDrawingAnimation acts later, and pauses drawView. The toolbar is refreshed 100 ms
     * later so that updateButtons sees the reset state.
     */
    public void clearDrawing(){
        if (!isBound() || drawView == null) return;
        if (args.drawRecord==null){
            return;
        }
        args.drawRecord.paintStartCount=0;
        FlagStore.getInstance().setFlag(args.drawRecord.ColorDrawId);
        drawView.pause();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBound()) {
                    bottomBar.updateButtons(args, drawView);
                }
            }
        },100);
    }

    /**
     * Reached from the toolbar's onUndo. It acts only while drawView is playing: it resumes the
     * controller and takes one off paintStartCount, reversing one increment from onTap or
     * onAreaTouched, e.g. after two fills the count goes from 2 to 1.
     */
    public void resumeDrawing() {
        if (isBound() && drawView != null) {

            if (args.drawRecord == null) return;
            if (!drawView.isPlaying()) return;

            // 设置播放动画的标志位
            FlagStore.getInstance().setFlag(args.drawRecord.ColorDrawId);

            drawView.resume();

            args.drawRecord.paintStartCount--;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 再次更新按钮状态
                    if (isBound()) {
                        bottomBar.updateButtons(args, drawView);
                    }
                }
            }, 100);
        }
    }

    /**
     * Replaces any earlier controller. Its GL view is removed from j, and it is released only if
     * it drew a different MaterialPainter, so an engine passed in again is not released under the
     * new controller.
     */
    public final void createDrawView(MaterialPainter pageData) {

        if (drawView != null) {
            binding.j.removeView(drawView.glView);
            if (drawView.engine != pageData) {
                drawView.release();
            }
        }
        drawView = new StickerEffectController();
        drawView.setBinding(binding);
        drawView.attachView(pageData, new StickerConfig() {

            @Override
            public void onTouchDown(float x, float y) {
            }

            @Override
            public void onTouchUp() {
                // Each finished stroke is saved. Tracking records it as a continuation once
                // hadDrawed is set and as a start otherwise, and then the guide panel is advanced.
                args.saveDrawing();
                if (args.drawRecord!=null&&args.drawRecord.hadDrawed) {
                    EventTracker.trackContinue(args.picture);
                } else {
                    EventTracker.trackStart(args.picture);
                }

                setupBrushPanel();

                if (drawView != null) {
                    drawView.applyColorInfo();
                }
            }

            @Override
            public void onDrag(float x1, float y1, float x2, float y2) {
                if (AudioSettings.getInstance().isSoundEnabled()) {

                    // 获取两点之间的距离
                    double distance = AppHelper.distance(x1, y1, x2, y2);

                    // 将距离转换为音量，可以根据需要调整比例
                    float volume = (float) (distance / 100);

                    // Stroke length sets the sound level, capped at half volume: a distance of 30
                    // gives 0.3, while 120 gives 1.2, which is clamped to 0.5.
                    volume = Math.min(volume, 0.5f);

                    PenToolBean tool = DrawingToolProvider.getInstance().getSelectedTool();
                    if (tool != null) {
                        SoundEffectPlayer.getInstance().updateVolume(tool.rawResource, volume);
                    }
                }
            }

            @Override
            public void onTap() {
                // The click sound and hiding the picker happen only once drawView reports ready;
                // the record updates below run on every tap.
                if (drawView != null && drawView.isReady()) {
                    if (AudioSettings.getInstance().isSoundEnabled()) {
                        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
                            @Override
                            public void run() {
                                if (isBound()){
                                    SoundEffectPlayer.getInstance().playSoundResource(R.raw.click_bg);
                                }
                            }
                        });
                    }

                    if (itemPicker != null) {
                        itemPicker.hide();
                    }
                }
                args.drawRecord.updateTime=System.currentTimeMillis();
                // The first tap marks the record as drawn and stores it through markDrawn; later
                // taps only change updateTime.
                if (!args.drawRecord.hadDrawed){
                    args.drawRecord.hadDrawed=true;
                    AudioSettings.getInstance().markDrawn(args.picture.id, args.drawRecord);
                }

                FlagStore.getInstance().setFlag(args.drawRecord.ColorDrawId);

                // Each tap adds one to paintStartCount, the same count that resumeDrawing
                // decrements and clearDrawing zeroes.
                args.drawRecord.paintStartCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isBound()&&bottomBar!=null) {
                            bottomBar.updateButtons(args, drawView);
                        }
                    }
                }, 100);

                if (AudioSettings.getInstance().isSoundEnabled()) {
                    // The tool's sound is started at most once per 200 ms: taps at 0 and 150 ms
                    // start it once, and a third tap at 250 ms starts it again. It starts at
                    // volume 0; onDrag then sets its volume from stroke length and onTouchCancel
                    // stops it.
                    if (System.currentTimeMillis()-lastPlayTime>200){
                        lastPlayTime=System.currentTimeMillis();
                        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
                            @Override
                            public void run() {
                                if (isBound()){
                                    PenToolBean tool = DrawingToolProvider.getInstance().getSelectedTool();
                                    if (tool != null) {
                                        SoundEffectPlayer.getInstance().playWithVolume(tool.rawResource, 0f, true);
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onScaleChanged(float scale, boolean changed) {
                if (bottomBar != null) {
                    bottomBar.setFindActive(changed);
                }
            }

            @Override
            public void onAreaTouched(AreaItem area, int x, int y, float normalizedX, float normalizedY) {
                // An area tap colours the area in the painter, plays the drag effect at its
                // normalised point and counts as one more paint step, the same as a tap.
                pageData.setAreaColor(area);

                FlagStore.getInstance().setFlag(args.drawRecord.ColorDrawId);

                drawView.applyTouchDrag(area, normalizedX, normalizedY);

                args.drawRecord.paintStartCount++;
                // The toolbar refresh waits 100 ms and goes through refreshButtons, which rechecks
                // the binding first.
                handler.postDelayed(() -> refreshButtons(), 100);

                if (AudioSettings.getInstance().isSoundEnabled()) {
                    ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
                        @Override
                        public void run() {
                            if (isBound()){
                                SoundEffectPlayer.getInstance().playSoundResource(R.raw.click_bg);
                            }
                        }
                    });
                }

                // A 30 ms vibration follows when vibration is turned on.
                if (AudioSettings.getInstance().isVibrationEnabled()) {
                    AppHelper.vibrate(30L);
                }
            }

            @Override
            public void onTouchCancel() {
                if (AudioSettings.getInstance().isSoundEnabled()) {
                    PenToolBean tool = DrawingToolProvider.getInstance().getSelectedTool();
                    if (tool != null)
                        SoundEffectPlayer.getInstance().stopSound(tool.rawResource);
                }
            }

            private void refreshButtons() {
                if (!isBound()) return;
                bottomBar.updateButtons(args, drawView);
            }
        });
        // The first fill takes the swatch shown as selected.
        drawView.applyColorInfo();
    }

    public final void setupBrushPanel() {
        // Created once and reused; every call, including the one from each touch-up, advances it
        // with false.
        if (brushPanel == null) {
            brushPanel = new GuideController(binding.coloring);
            brushPanel.setListener(new GuideController.GuideListener() {
                @Override
                public void onTick2(int step, boolean isLastStep) {
                    // Step 1 fades in over 1000 ms at level 2, and steps 2 and above fade out over
                    // 1000 ms at 0.5, so a step below 1 does nothing.
                    if (!isBound() || drawView == null) return;
                    // 根据不同步骤应用不同淡入淡出效果
                    if (step == 1) {
                        drawView.applyFadeIn(1000, 2f, isLastStep);
                    } else if (step >= 2) {
                        drawView.applyFadeOut(1000, 0.5f, isLastStep);
                    }
                }
                @Override
                public void onSkip(int step) {
                    if (!isBound()) return;
                    // Skipping step 1 gives a shorter 500 ms fade-in at the default level;
                    // skipping step 3 advances the guide with true.
                    if (drawView != null && step == 1) {
                        drawView.applyFadeIn(500, GLStickerView.DEFAULT_FADE_LEVEL, false);
                    } else if (brushPanel != null && step == 3) {
                        brushPanel.advance(true);
                    }
                }
            });
        }
        brushPanel.advance(false);
    }

    public final void setupBottomBar() {
        if (!isBound()) return;

        // updateButtons reads the drawView made just before, which is why setupBottomBar runs
        // after createDrawView.
        bottomBar = new EditorToolbar();
        bottomBar.bindViews(binding.coloring);
        bottomBar.updateButtons(args, drawView);
        bottomBar.setGuideController(new EditorToolbar.EditorListener() {
            @Override
            public void onDelete() {
                showExitDialog();
            }

            @Override
            public void onUndo() {
                resumeDrawing();
            }

            @Override
            public void onSave() {
                EventTracker.trackSave(args.picture, args.getFilePath());
                stopDrawingAnimation();

                if (args.fromSyviNex) {
                    AdHelper.getInstance().showNewZiyouAd("colorBack");
                }

                // After 300 ms and a bound check: a complete picture not fromSyviNex adds a
                // finished colour and opens the finish screen, a fromSyviNex picture returns to
                // the body preview, and anything else opens the DIY screen.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBound()) return;
                        if (args.isComplete && !args.fromSyviNex) {
                            DailyColorTracker.getInstance().addFinishedColor();
                            NavigationHelper.navigateToColorAction(args.picture, args.drawRecord.ColorDrawId, R.id.action_freeColorFragment_to_freeColorFinshFragment);
                        } else if (args.fromSyviNex) {
                            NavigationHelper.navigateToBodyPreview(args.albumId, args.bodyType, R.id.action_freeColorFragment_to_syviNexFragment, args.pageIndex,true, args.showHeader, args.showFooter, args.showBanner);
                        } else {
                           NavigationHelper.navigateToColorAction(args.picture, args.drawRecord.ColorDrawId, R.id.action_freeColorFragment_to_freeColorDiyFragment);
                        }
                    }
                }, 300);
            }

            @Override
            public void onFind(boolean enable) {
                drawView.applyFadeIn(500, GLStickerView.DEFAULT_FADE_LEVEL, enable);
            }

            @Override
            public void onBack() {
                leaveDrawing();
            }
        });
    }

    public void showExitDialog() {
        // 显示重置画面的确认弹窗
        ConfirmDialog.showDialog(BaseApp.getActivity(), R.string.free_color_35, R.mipmap.zx027111834, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (isBound()){
                    clearDrawing();
                }
            }
        });
    }

    @Override
    public void onBind() {
        super.onBind();

        // paletteView must exist from bind time because onResume calls show and awaitResult on it.
        paletteView = new ColorProgressPresenter();
        paletteView.setBinding(binding);

        Analytics.logPageStart("FreeColor");
    }

    @Override
    public void onUnbind() {
        // Listeners and collaborators are detached before super.onUnbind, and drawView is released
        // only after it.
        Downloader.clearCache();
        if (brushPanel != null) {
            brushPanel.reset();
        }
        if (paletteView != null){
            paletteView.clearCallback();
        }
        if (itemPicker != null) {
            itemPicker.clearListener();
        }

        if (bottomBar != null) {
            bottomBar.unbind();
        }

        super.onUnbind();

        if (drawView != null) {
            drawView.release();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // One timestamp serves both as the start of the load timing and as the colour-time start
        // that onPause reads.
        long loadStartTime = System.currentTimeMillis();
        colorResumeTime = loadStartTime;

        EventTracker.trackOpen(args.picture);

        // 加载图片
        if (!args.offline) {
            // Offline pictures skip the progress presenter and hide v.
            paletteView.show(args.picture, args.drawRecord);
        }else {
            binding.v.setVisibility(View.GONE);
        }

        args.load(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {
                if (!isBound()) return;

                // Elapsed load time in milliseconds, e.g. a load that ends 850 ms after onResume
                // reports 850.
                int elapsed = (int) (System.currentTimeMillis() - loadStartTime);

                if (isSuccess) {
                    EventTracker.trackLoad(args.picture,  elapsed);

                    // The painter reports through its own callback, and only a true result goes on
                    // to wait for paletteView and then build the controller, toolbar and picker. A
                    // false result leaves the screen with no drawing controller.
                    pageData = new MaterialPainter(args.fromSyviNex, args.drawRecord, PathUtil.getOrCreateFreeBoundDir(args.picture.id), args.albumId,args.extra, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            if (!isBound()) return;
                            if (result){
                                paletteView.awaitResult(getHandler(), new ResultCallback<Integer>() {
                                    @Override
                                    public void onResult(Integer progressResult) {
                                        if (!isBound()) return;
                                        createDrawView(pageData);
                                        setupBottomBar();
                                        setupItemPicker();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // On failure the screen navigates up and shows one of two messages, chosen by
                    // the analytics test group.
                    if (isBound()){
                        if (binding != null) {
                            EventTracker.trackLoadFailed(args.picture, elapsed);
                            // 加载失败，返回上一页
                            NavigationHelper.navigateUpView(binding.getRoot());
                            if (Analytics.isTestGroup(BaseApp.getActivity())){
                                ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_12_2));
                            }else {
                                ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_12));
                            }
                        }
                    }
                }
            }


        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The elapsed time is passed in seconds: a resume 90000 ms earlier gives 90.0.
        DailyColorTracker.getInstance().addColorMinutes((System.currentTimeMillis() - colorResumeTime) / 1000f);
        AudioSettings.getInstance().refresh();
        // Offline drawings pause loading here and are saved in onStop.
        if (args.offline) {
            args.pauseLoading();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (args.offline) {
            args.saveDrawing();
        }
    }


    /**
     * Follows the same pattern as onSave: the animation stops and the ad is shown at once, while
     * navigation waits 300 ms and a bound check. fromSyviNex returns to the body preview;
     * otherwise the screen navigates up.
     */
    public void leaveDrawing() {
        stopDrawingAnimation();
        AdHelper.getInstance().showNewZiyouAd("colorBack");
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBound()&&binding!=null){
                    if (args.fromSyviNex) {
                        NavigationHelper.navigateToBodyPreview(args.albumId, args.bodyType, R.id.action_freeColorFragment_to_syviNexFragment, args.pageIndex,true, args.showHeader, args.showFooter, args.showBanner);
                    } else {
                        NavigationHelper.navigateUpView(binding.getRoot());
                    }
                }
            }
        }, 300);
    }

}
