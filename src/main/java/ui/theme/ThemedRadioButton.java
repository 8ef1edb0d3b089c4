/*
 * Radio button that adds Material theming to the AppCompat radio button. The constructor wraps the
 * context in a Material theme overlay and reads the MaterialRadioButton attributes. It applies
 * buttonTint at once and stores the useMaterialThemeColors flag. When the view is attached, if
 * that flag is set and no tint exists, setUseMaterialThemeColors installs a tint list built from
 * the theme's colors, which is cached after its first use.
 */
package ui.theme;

import com.google.android.material.internal.ThemeEnforcement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.CompoundButtonCompat;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixmevio.updateplayservices.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class ThemedRadioButton extends AppCompatRadioButton {
    /**
     * A ColorStateList uses the first row that matches the current states, and a negated attribute
     * requires that state to be absent. Each row here names both enabled and checked, so every
     * combination matches exactly one row.
     */
    public static final int[][] enabledCheckedStates;
    /**
     * The lazily built theme tint list, reused for as long as this view lives.
     */
    public ColorStateList tintList;
    public boolean useThemeColors;

    static {
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked};
        states[2] = new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked};
        states[3] = new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked};
        enabledCheckedStates = states;
    }

    public ThemedRadioButton(Context context, AttributeSet attributeSet) {
        // The overlay wraps the context before super, so the view is built with the overlaid
        // theme; getContext afterwards returns that wrapped context, which the attribute read
        // below uses.
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(getContext(), attributeSet, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (array.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(getContext(), array, R.styleable.MaterialRadioButton_buttonTint));
        }
        // buttonTint is a tint applied at once. useMaterialThemeColors only records the flag, which
        // onAttachedToWindow acts on.
        useThemeColors = array.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        array.recycle();
    }

    /**
     * Built on the first call and cached, so theme attributes are read only once. colors[i] pairs
     * with enabledCheckedStates[i], and rows 2 and 3 share one value.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int activatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurfaceColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surfaceColor = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] states = enabledCheckedStates;
            int[] colors = new int[states.length];
            // layer blends the second color over surfaceColor at the given alpha: the enabled
            // checked state gets the full activated color, the enabled unchecked state gets
            // onSurface at 54%, and both disabled states get 38%.
            colors[0] = MaterialColors.layer(surfaceColor, activatedColor, 1.0f);
            colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            tintList = new ColorStateList(states, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint that already exists, whether from buttonTint or set elsewhere, takes precedence,
        // and theme colors are applied only when none is present.
        if (!useThemeColors || CompoundButtonCompat.getButtonTintList(this) != null) {
            return;
        }
        setUseMaterialThemeColors(true);
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        useThemeColors = useMaterialThemeColors;
        // Passing false clears the tint to null rather than restoring an earlier buttonTint, and
        // the cached list is kept for later use.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
