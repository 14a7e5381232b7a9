/*
 * Wraps another LayoutInflater.Factory2 so that the views it creates get their colors rewritten
 * through the shared ResMapping table. onCreateView asks the delegate first and falls back to
 * LayoutInflater.createView when that yields null. It then sends the view's background through
 * hookDrawable and a TextView's text colors through hookColorStateList. Both end in replaceColor,
 * so only colors registered before inflation are changed.
 */
package com.gs.general.base.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 主题色的 Hook
 */
public class ColorHookFactory implements LayoutInflater.Factory2 {

    private final LayoutInflater.Factory2 mDelegate;

    public ColorHookFactory(LayoutInflater.Factory2 delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (mDelegate != null) {
            view = mDelegate.onCreateView(parent, name, context, attrs);
        }
        // 处理没有创建 view 的情况
        if (view == null) {
            // createView does not consult factories, so this fallback cannot re-enter
            // onCreateView. With a null prefix the class name is loaded exactly as given. Any
            // failure is swallowed, which leaves view null, and null is returned without the color
            // pass.
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            try {
                // Below API 26, createView builds the view from the inflater's private constructor
                // argument array, so slot 0 is set to this context and slot 1 to the attributes
                // first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Field field = LayoutInflater.class.getDeclaredField("mConstructorArgs");
                    field.setAccessible(true);
                    Object[] constructorArgs = (Object[]) field.get(layoutInflater);
                    constructorArgs[0] = context;
                    constructorArgs[1] = attrs;
                }
                view = layoutInflater.createView(name, null, attrs);
            } catch (Exception e) {
            }
        }

        if (view != null) {
            // 处理 background
            Drawable background = view.getBackground();
            if (background != null) {
                Drawable newDrawable = hookDrawable(background);
                // hookDrawable returns the same instance when it changed the drawable in place or
                // found nothing to map, so setBackground is needed only for a newly built
                // drawable.
                if (newDrawable != background) {
                    view.setBackground(newDrawable);
                }
            }
            // 处理文字颜色
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                ColorStateList textColor = textView.getTextColors();
                if (textColor != null) {
                    ColorStateList newColorStateList = hookColorStateList(textColor);
                    // A mapped default text color replaces the whole list, so every state shows
                    // that one color. An unmapped color returns the same list and leaves the view
                    // untouched.
                    if (newColorStateList != textColor) {
                        textView.setTextColor(newColorStateList);
                    }
                }
            }
        }

        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Reuses the four-argument path with a null parent, so both entry points share the same
        // delegate, fallback and color handling.
        return onCreateView(null, name, context, attrs);
    }

    /**
     * Returns a new drawable for a mapped ColorDrawable and for every StateListDrawable.
     * GradientDrawable, ColorStateListDrawable and LayerDrawable are changed in place and returned
     * as is, and other types come back untouched.
     */
    private Drawable hookDrawable(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            int oldColor = ((ColorDrawable) drawable).getColor();
            int mappingColor = replaceColor(oldColor);
            if (mappingColor != oldColor) {
                return new ColorDrawable(mappingColor);
            }
        } else if (drawable instanceof StateListDrawable) {
            // 状态选择
            StateListDrawable oldDrawable = (StateListDrawable) drawable;
            // Rebuilt even when nothing is mapped. Each state's drawable is hooked recursively and
            // re-added under its state set in index order, and states whose drawable is null are
            // dropped.
            StateListDrawable newDrawable = new StateListDrawable();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (int i = 0; i < oldDrawable.getStateCount(); i++) {
                    int[] stateSet = oldDrawable.getStateSet(i);
                    Drawable stateDrawable = oldDrawable.getStateDrawable(i);
                    if (stateDrawable != null) {
                        newDrawable.addState(stateSet, hookDrawable(stateDrawable));
                    }
                }
            } else {
                // 低版本通过反射获取各个状态
                try {
                    // These accessors are public only from API 29, hence the reflection. A null
                    // parameter list selects the no-argument method.
                    Method getStateCount = StateListDrawable.class.getDeclaredMethod("getStateCount", null);
                    getStateCount.setAccessible(true);

                    Method getStateSet = StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
                    getStateSet.setAccessible(true);

                    Method getStateDrawable = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
                    getStateDrawable.setAccessible(true);

                    int stateCount = (int) getStateCount.invoke(oldDrawable, (Object[]) null);
                    for (int i = 0; i < stateCount; i++) {
                        int[] stateSet = (int[]) getStateSet.invoke(oldDrawable, i);
                        Drawable stateDrawable = (Drawable) getStateDrawable.invoke(oldDrawable, i);
                        if (stateDrawable != null) {
                            newDrawable.addState(stateSet, hookDrawable(stateDrawable));
                        }
                    }
                } catch (Exception e) {
                    // On any reflection failure the error is printed, and the states copied so far
                    // stay in the returned drawable.
                    e.printStackTrace();
                }
            }
            return newDrawable;
        } else if (drawable instanceof GradientDrawable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API 24
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                // GradientDrawable.getColor needs API 24 and is null when no solid color is set.
                // In both cases the drawable keeps its colors.
                ColorStateList oldColorStateList = gradientDrawable.getColor();
                if (oldColorStateList != null) {
                    ColorStateList colorStateList = hookColorStateList(oldColorStateList);
                    gradientDrawable.setColor(colorStateList);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable instanceof ColorStateListDrawable) {
            // API 29 才有
            ColorStateList oldColorStateList = ((ColorStateListDrawable) drawable).getColorStateList();
            // Reached only on API 29 and later, because the version check precedes the instanceof
            // test for ColorStateListDrawable, a class added in that version. The list is replaced
            // in place, as in the GradientDrawable case.
            if (oldColorStateList != null) {
                ColorStateList colorStateList = hookColorStateList(oldColorStateList);
                ((ColorStateListDrawable) drawable).setColorStateList(colorStateList);
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Drawable layer = layerDrawable.getDrawable(i);
                if (layer != null) {
                    Drawable newDrawable = hookDrawable(layer);
                    if (newDrawable != layer) {
                        // 按下标替换，避免多个未设置 id 的图层互相覆盖
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            layerDrawable.setDrawable(i, newDrawable);
                        } else {
                            // Before API 23 a layer can only be replaced by id. So layer i gets a
                            // temporary id that no other layer has, is replaced through it, and
                            // then gets its old id back. For example, ids {-1, -1, 5} give
                            // temporary id -2.
                            int oldId = layerDrawable.getId(i);
                            int tempId = unusedLayerId(layerDrawable);
                            layerDrawable.setId(i, tempId);
                            layerDrawable.setDrawableByLayerId(tempId, newDrawable);
                            layerDrawable.setId(i, oldId);
                        }
                    }
                }
            }
        }
        return drawable;
    }

    /**
     * Only the default color is looked up. If it is mapped, the list collapses to one color for
     * every state: default A, pressed B and A mapped to C gives C everywhere. Otherwise the same
     * object is returned.
     */
    private ColorStateList hookColorStateList(ColorStateList colorStateList) {
        int color = colorStateList.getDefaultColor();
        int newColor = replaceColor(color);
        if (newColor == color) {
            return colorStateList;
        } else {
            return ColorStateList.valueOf(newColor);
        }
    }

    private static int unusedLayerId(LayerDrawable layerDrawable) {
        // Starting at 0 and taking the minimum of all ids makes the result negative and below
        // every existing id. For example, ids {3, -1} give -2.
        int id = 0;
        for (int j = 0; j < layerDrawable.getNumberOfLayers(); j++) {
            id = Math.min(id, layerDrawable.getId(j));
        }
        return id - 1;
    }

    //颜色替换
    private int replaceColor(int color) {
        // hasValue guards getValue, which gives null for unknown keys, and unboxing that null to
        // int would throw. Unmapped colors pass through unchanged.
        if (ResMapping.getInstance().hasValue(color)) {
            return ResMapping.getInstance().getValue(color);
        }
        return color;
    }
}
