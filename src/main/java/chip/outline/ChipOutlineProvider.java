/*
 * Outline provider that gives a view the outline of a Material Chip's drawable, so shadows and
 * clipping follow the chip's shape.
 */
package chip.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        super();
        this.chip = chip;
    }

    @Override
    @TargetApi(21)
    public void getOutline(View view, Outline outline) {
        if (this.chip.getChipDrawable() != null) {
            this.chip.getChipDrawable().getOutline(outline);
        } else {
            // With no chip drawable the outline is made fully transparent, so no shadow is cast.
            outline.setAlpha(0.0F);
        }

    }
}
