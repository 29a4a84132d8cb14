/*
 * Asks for a one-to-five star rating and sends the user on according to it. Each star tap runs
 * updateRatingUi, which redraws the stars, stores the count in rating and makes the submit view
 * visible. Submit sends ratings of 4 or more to Analytics.openAppReview after a short delay, and
 * lower ratings to feedback, through either Analytics.openFeedback or FeedbackDialog depending on
 * RemoteConfig. A separate view pulses with a repeating scale animation once the dialog is
 * showing.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import analytics.Analytics;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.RemoteConfig;
import app.util2.ViewAnimator;

public class ReviewDialog extends ImmersiveDialog {

    public ImageView starOne, starTwo, starThree, starFour, starFive;
    public TextView submitView;
    /**
     * rating stays 0 until a star is tapped.
     */
    public int rating = 0;
    public Context context;

    public static void showReview() {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) {
            return;
        }
        ReviewDialog dialog = new ReviewDialog(BaseApp.getActivity());
        dialog.show();
    }

    public ReviewDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public final void setRating(int rating) {
        this.rating = rating;
        // This method is the only shown code that makes submitView visible, and only star taps
        // call it.
        submitView.setVisibility(View.VISIBLE);
    }

    public final void resetStars() {
        // All five stars go back to this drawable before updateStars draws the chosen count.
        int starId = R.mipmap.zx1133189572;
        starOne.setImageResource(starId);
        starTwo.setImageResource(starId);
        starThree.setImageResource(starId);
        starFour.setImageResource(starId);
        starFive.setImageResource(starId);
    }

    /**
     * With count 3, stars one to three get drawable zx0559179501 and stars four and five keep the
     * reset drawable.
     */
    public final void updateStars(int count) {
        resetStars();
        int starId = R.mipmap.zx0559179501;
        if (count >= 1) starOne.setImageResource(starId);
        if (count >= 2) starTwo.setImageResource(starId);
        if (count >= 3) starThree.setImageResource(starId);
        if (count >= 4) starFour.setImageResource(starId);
        if (count >= 5) starFive.setImageResource(starId);
    }

    /**
     * Redraws the stars first, then stores the count and shows submit.
     */
    public final void updateRatingUi(int count) {
        updateStars(count);
        setRating(count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx1139922025);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // The transparent background, match-parent size and full-screen flag let the layout cover
        // the screen without a dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.logShow("review_dialog");
        bindViews();
    }

    public final void bindViews() {
        View closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        starOne = findViewById(R.id.review_star_one);
        starOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                updateRatingUi(1);
            }
        });
        starTwo = findViewById(R.id.review_star_two);
        starTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                updateRatingUi(2);

            }
        });
        starThree = findViewById(R.id.review_star_three);
        starThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                updateRatingUi(3);

            }
        });
        starFour = findViewById(R.id.review_star_four);
        starFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                updateRatingUi(4);

            }
        });
        starFive = findViewById(R.id.review_star_five);
        starFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                updateRatingUi(5);
            }
        });
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // High ratings go to the store review, low ones to feedback.
                if (rating >= 4) {
                    // The Handler is created on the click's thread, so the review opens there
                    // after 100 ms, and the dialog closes only after that call.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Analytics.openAppReview(BaseApp.getActivity());
                            dismiss();
                        }
                    }, 100);
                } else {
                    // Any rating below 4, including the starting 0, takes this branch.
                    if (RemoteConfig.isLegacyMode()) {
                        Analytics.openFeedback(BaseApp.getActivity());
                    } else {
                        FeedbackDialog.showFeedback();
                    }
                    // On this branch the dialog closes at once, right after the feedback screen or
                    // dialog has been opened.
                    dismiss();
                }
            }
        });
        ImageView startView = findViewById(R.id.iv_start);
        // The call is posted because isShowing is still false while onCreate runs inside show(),
        // and pulseView would then return early.
        startView.post(new Runnable() {
            @Override
            public void run() {
                pulseView(startView);
            }
        });

    }

    /**
     * Scales the view 1 → 1.2 → 1 on both axes over 800 ms, repeating while the view is attached.
     * Returns early for a hidden dialog or a null view.
     */
    public void pulseView(View view) {
        if (!isShowing()) return;
        if (view == null) return;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                1f, 1.2f, 1f);
        // Each repeat restarts at 1, and because the values also end at 1 the loop runs without a
        // visible jump.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                1f, 1.2f, 1f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        // Both axes use the same values and the duration set on the AnimatorSet, so the view grows
        // and shrinks evenly.
        set.playTogether(scaleX, scaleY);
        ViewAnimator.runWhileAttached(view, set);
    }

}
