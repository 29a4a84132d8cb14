/*
 * Holds an action behind a single addition question answered on an on-screen keypad. onCreate
 * wires the views and keypad, then generateQuestion shows two numbers and stores their sum. Each
 * keypad tap goes through handleDigit, which collects one or two digits and compares them with
 * answer. A correct answer closes the dialog and reports true; a wrong one shows a result panel
 * that clears the input after a delay or on tap. Closing reports nothing, and firstDigit plus
 * hideResultRunnable carry the state between taps.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.adapter.QuestionAdapter;
import com.app.newziyou.view.RectItemDecoration;
import com.model.base.BaseApp;

import ads.ResultCallback;
import analytics.Analytics;
import app.util.ExitHelper;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import event.KeypadItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionDialog extends ImmersiveDialog {

    public RecyclerView keypadList;
    public TextView questionText;
    public TextView answerText;
    public View resultLayout;

    public final ResultCallback<Boolean> callback;

    /**
     * answer holds the sum written by generateQuestion.
     */
    public int answer;
    /**
     * firstDigit is -1 while no first digit of a two-digit answer is held.
     */
    public int firstDigit = -1;

    public static void showQuestionDialog(ResultCallback<Boolean> callback) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing())
            return;
        new QuestionDialog(BaseApp.getActivity(), callback).show();
    }

    public QuestionDialog(@NonNull Context context, ResultCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * One shared instance lets removeCallbacks cancel exactly the pending hide, whether it was
     * posted by the timer or run by a tap.
     */
    private final Runnable hideResultRunnable = new Runnable() {
        @Override
        public void run() {
            resultLayout.setVisibility(View.GONE);
            clearInput();
        }
    };

    /**
     * The wrong-answer panel stays for 2000 ms, then input is cleared. Tapping the panel hides it
     * early and clears input at once.
     */
    public void showWrongAnswer() {
        firstDigit = -1;
        // Cancelling first keeps an older hide from a previous wrong answer from firing before the
        // new 2000 ms are up.
        resultLayout.removeCallbacks(hideResultRunnable);
        resultLayout.setVisibility(View.VISIBLE);
        resultLayout.postDelayed(hideResultRunnable, 2000);
    }

    // Two-digit answers are collected one digit at a time before checking.
    public final void handleDigit(int digit) {
        // Any new tap cancels a pending hide and closes the panel so that the fresh digit is
        // visible.
        resultLayout.removeCallbacks(hideResultRunnable);
        resultLayout.setVisibility(View.GONE);
        if (firstDigit == -1) {
            answerText.setText("" + digit);
        } else {
            answerText.setText("" + firstDigit + digit);
        }
        // With answer 14, tapping 1 shows "1" and stores firstDigit 1; tapping 4 then shows "14",
        // and since 4 == 14 % 10 and 1 == 14 / 10 the answer is correct. Tapping 3 instead shows
        // "13" and counts as wrong.
        if (answer >= 10) {
            if (firstDigit == -1) {
                firstDigit = digit;
                return;
            }
            if (digit == answer % 10 && firstDigit == answer / 10) {
                onAnswerCorrect();
            } else {
                showWrongAnswer();
            }
        } else {
            // For a one-digit answer such as 7, a single tap decides the result.
            if (digit == answer) {
                onAnswerCorrect();
            } else {
                showWrongAnswer();
            }
        }
    }

    public void onAnswerCorrect() {
        // Dismissing before the callback means the dialog is already closed when the caller hears
        // true.
        dismiss();
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx02029008905);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Analytics.logShow("pay_question_dialog");
        bindViews();
        // generateQuestion must run after bindViews because it writes to questionText.
        generateQuestion();
    }

    public void generateQuestion() {
        int t1 = ExitHelper.randomInt(1, 9);
        int t2 = ExitHelper.randomInt(1, 9);
        answer = 0;
        questionText.setText(t1 + "  +  " + t2);
        // The stored answer is the sum of the two numbers shown.
        answer = t1 + t2;
    }

    public final void initKeypad() {
        ArrayList<KeypadItem> data = new ArrayList<>();
        // The list is keys 1 to 9, then a blank, 0 and a blank; in the 3-column grid this gives
        // rows 1 2 3, 4 5 6, 7 8 9 and blank 0 blank.
        for (int i = 1; i < 10; i++) {
            data.add(new KeypadItem("" + i));
        }
        data.add(new KeypadItem(""));
        data.add(new KeypadItem("0"));
        data.add(new KeypadItem(""));
        QuestionAdapter adapter = new QuestionAdapter(data);
        adapter.setListener(new QuestionAdapter.OnTextClickListener() {
            @Override
            public void onTextClick(String text) {
                // Blank keys pass empty text and are ignored; every other key holds one digit, so
                // parseInt gets a valid number here.
                if (!TextUtils.isEmpty(text)) {
                    handleDigit(Integer.parseInt(text));
                }
            }
        });
        int space10 = DensityUtil.dp2px(10);
        keypadList.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(BaseApp.getActivity(), 3, RecyclerView.VERTICAL, false);
        keypadList.setLayoutManager(manager);
        // The decoration is given a rect whose only non-zero value is a 10 dp bottom.
        keypadList.addItemDecoration(new RectItemDecoration(new Rect(0, 0, 0, space10)));
    }

    public final void bindViews() {
        View closeView = findViewById(R.id.question_close_iv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                dismiss();
            }
        });
        resultLayout = findViewById(R.id.question_result_ll);
        resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                resultLayout.removeCallbacks(hideResultRunnable);
                // Runs the hide at once, hiding the panel and clearing the input, instead of
                // waiting out the delay.
                hideResultRunnable.run();
            }
        });
        questionText = findViewById(R.id.question_timu_tv);
        answerText = findViewById(R.id.question_daan_tv);
        keypadList = findViewById(R.id.question_rv);
        // initKeypad comes last because it needs keypadList to be assigned.
        initKeypad();
    }

    public void clearInput() {
        answerText.setText("");
        // Resetting firstDigit makes the next tap start a new entry.
        firstDigit = -1;
    }

}
