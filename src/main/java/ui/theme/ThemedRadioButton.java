package ui.theme;

import materialtheme.MaterialThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.n;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixmevio.updateplayservices.R;

import resources.ColorResources;

import styleable.RadioButtonStyleable;

import themeoverlay.ThemeWrapper;

import widgettint.ButtonTint;

public final class ThemedRadioButton extends AppCompatRadioButton {
    public static final int[][] stateColors;
    public ColorStateList tintList;
    public boolean useThemeColors;

    static {
        // Two state IDs in four present/absent combinations, where a negative ID means the state
        // must be absent. The first matching row wins, and row i takes colors[i].
        int[][] states = new int[4][];
        states[0] = new int[]{16842910, 16842912};
        states[1] = new int[]{16842910, -16842912};
        states[2] = new int[]{-16842910, 16842912};
        states[3] = new int[]{-16842910, -16842912};
        stateColors = states;
    }

    public ThemedRadioButton(Context context, AttributeSet attributeSet) {
        super(ThemeWrapper.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        // Read from getContext(), the wrapped context, so attributes resolve against its theme.
        TypedArray array = MaterialThemeUtils.obtainStyledAttributes(getContext(), attributeSet, RadioButtonStyleable.ATTRS, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (array.hasValue(0)) {
            ButtonTint.Impl.setTintList(this, ColorResources.getColorStateList(getContext(), array, 0));
        }
        // Index 0 is a tint applied at once. Index 1 only records the flag, which
        // onAttachedToWindow acts on.
        useThemeColors = array.getBoolean(1, false);
        array.recycle();
    }

    /**
     * Built on the first call and cached, so theme attributes are read only once. colors[i] pairs
     * with stateColors[i], and rows 2 and 3 share one value.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int activatedColor = n.c(this, R.attr.colorControlActivated);
            int onSurfaceColor = n.c(this, R.attr.colorOnSurface);
            int surfaceColor = n.c(this, R.attr.colorSurface);
            int[][] states = stateColors;
            int[] colors = new int[states.length];
            colors[0] = n.e(1.0f, surfaceColor, activatedColor);
            colors[1] = n.e(0.54f, surfaceColor, onSurfaceColor);
            colors[2] = n.e(0.38f, surfaceColor, onSurfaceColor);
            colors[3] = n.e(0.38f, surfaceColor, onSurfaceColor);
            tintList = new ColorStateList(states, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fills in the theme tint only when no tint is set, so an explicit tint is never replaced
        // here.
        if (!useThemeColors || ButtonTint.Impl.getTintList(this) != null) {
            return;
        }
        setUseMaterialThemeColors(true);
    }

    /**
     * Passing false clears the button tint entirely and does not restore an earlier one.
     */
    public void setUseMaterialThemeColors(boolean z) {
        useThemeColors = z;
        ButtonTint.Impl.setTintList(this, z ? getMaterialThemeColorsTintList() : null);
    }
}
