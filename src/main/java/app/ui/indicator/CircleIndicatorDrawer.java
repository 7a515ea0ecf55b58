/*
 * Holds a centre coordinate and a position as public, mutable int fields.
 */
package app.ui.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleIndicatorDrawer {

    public int centerX;
    public int centerY;
    public int position;
}
