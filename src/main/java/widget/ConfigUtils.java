package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One dot of the page indicator (Otacidniroloceerfr): a rounded bar (shape 0) or a plain rect in
 * the selected or the normal colour. rectWidth insets it on the side(s) its location names
 * (0 both sides, 1 the end, 2 the start), so the chosen dot can be wider than the others.
 */
public class ConfigUtils extends View {
    public int shape;
    public int selectedColor;
    public int normalColor;
    public boolean chosen;
    public int rectWidth;
    public int location;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ConfigUtils(Context context, int shape, int selectedColor, int normalColor, boolean chosen) {
        super(context);
        this.shape = shape;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.chosen = chosen;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public void setChoose(boolean chosen) {
        this.chosen = chosen;
        invalidate();
    }

    public int getLocation() {
        return location;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        switch (location) {
            case 1:
                rect.set(0, 0, w - rectWidth, h);
                break;
            case 2:
                rect.set(rectWidth, 0, w, h);
                break;
            default:
                rect.set(rectWidth, 0, w - rectWidth, h);
                break;
        }
        paint.setColor(chosen ? selectedColor : normalColor);
        if (shape == 0) {
            canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }
}
