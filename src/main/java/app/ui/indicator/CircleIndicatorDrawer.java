package app.ui.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import ya.b_2;
import ya.c_2;
import ya.d_2;
import ya.e_2;
import ya.f_2;
import ya.g_2;

public class CircleIndicatorDrawer {

    public ya.a_2 baseRenderer;
    public b_2 defaultRenderer;
    public b_2 selectedRenderer;
    public c_2 scaleRenderer;
    public c_2 scaleDownRenderer;
    public f_2 slideRenderer;
    public d_2 strokeRenderer;
    public g_2 morphRenderer;
    public e_2 fillRenderer;
    public e_2 altFillRenderer;

    public int centerX;
    public int centerY;
    public int position;

    public CircleIndicatorDrawer(wa.a_2 indicatorOptions) {
        // The same Paint instance is passed to every renderer.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        baseRenderer = new ya.a_2(paint, indicatorOptions);
        defaultRenderer = new b_2(paint, indicatorOptions, 0);
        scaleRenderer = new c_2(paint, indicatorOptions);
        morphRenderer = new g_2(paint, indicatorOptions);
        fillRenderer = new e_2(paint, indicatorOptions);
        strokeRenderer = new d_2(paint, indicatorOptions);
        slideRenderer = new f_2(paint, indicatorOptions);
        scaleDownRenderer = new c_2(paint, indicatorOptions);
        selectedRenderer = new b_2(paint, indicatorOptions, 1);
        altFillRenderer = new e_2(paint, indicatorOptions);
    }

    /**
     * Draws the circle for the current position at (centerX, centerY).
     */
    public void draw(Canvas canvas, boolean inactive) {
        // Nothing is drawn if this renderer is missing. The constructor always sets it, so this
        // only applies if the public field is later set to null.
        if (defaultRenderer == null) {
            return;
        }

        wa.a_2 indicatorOptions = (wa.a_2) baseRenderer.c;
        // Position and centre come from fields, so callers set position, centerX and centerY
        // before each draw.
        int pos = this.position;
        int x = this.centerX;
        int y = this.centerY;

        float radiusPx = indicatorOptions.c;
        int strokePx = indicatorOptions.i;
        float scaleFactor = indicatorOptions.j;
        int selectedColor = indicatorOptions.l;
        int unselectedColor = indicatorOptions.k;
        int selectedPos = indicatorOptions.r;
        ta.f_2 animationType = indicatorOptions.a();

        // SCALE scales active dots and SCALE_DOWN scales inactive ones. For example, a radius of
        // 10 with a factor of 0.8 draws at 8.
        if ((animationType == ta.f_2.SCALE && !inactive) ||
                (animationType == ta.f_2.SCALE_DOWN && inactive)) {
            radiusPx *= scaleFactor;
        }

        // Only the dot at the selected position gets the selected colour.
        int color = (pos == selectedPos) ? selectedColor : unselectedColor;
        Paint paint;

        // For FILL, unselected dots use baseRenderer.e with the configured stroke width. The
        // selected dot and every other type use baseRenderer.b.
        if (animationType == ta.f_2.FILL && pos != selectedPos) {
            paint = baseRenderer.e;
            paint.setStrokeWidth(strokePx);
        } else {
            paint = (Paint) baseRenderer.b;
        }

        // Colour is set on every draw because the paint object is reused and would otherwise keep
        // the previous dot's colour.
        paint.setColor(color);
        canvas.drawCircle(x, y, radiusPx, paint);
    }
}
