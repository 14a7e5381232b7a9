package com.gs.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.lang.reflect.Field;

public class ResourceUtil {
    /**
     * 属性资源 默认值
     */
    private static final int DEFAULT_RES_VALUE = 0;

    /**
     * Maps the current rotation to an ActivityInfo orientation constant, working out the natural
     * orientation from the display size. For example, ROTATION_90 on a 1080x1920 natural-portrait
     * phone reports 1920x1080, so width > height and the result is LANDSCAPE.
     */
    public static int getScreenOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            // Natural-portrait branch. The default case is reached only if getRotation returns
            // something other than the four Surface constants.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Square displays also land here, because neither size comparison holds when width
            // equals height.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * 得到layout的xml id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getLayoutId(Context context, String id) {
        // Returns 0 for a null context. getIdentifier also returns 0 for an unknown name, so
        // callers cannot tell the two cases apart.
        int layoutId = DEFAULT_RES_VALUE;
        if (context != null) {
            layoutId = context.getResources().getIdentifier(id, "layout", context.getPackageName());
        }
        return layoutId;
    }

    /**
     * 得到string的xml id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getStringId(Context context, String id) {
        int stringId = DEFAULT_RES_VALUE;
        if (context != null) {
            stringId = context.getResources().getIdentifier(id, "string", context.getPackageName());
        }
        return stringId;
    }

    /**
     * 得到drawable的xml id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getDrawableId(Context context, String id) {
        int drawableId = DEFAULT_RES_VALUE;
        if (context != null) {
            drawableId = context.getResources().getIdentifier(id, "drawable", context.getPackageName());
        }
        return drawableId;
    }

    /**
     * 得到style的xml id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getStyleId(Context context, String id) {
        int styleId = DEFAULT_RES_VALUE;
        if (context != null) {
            styleId = context.getResources().getIdentifier(id, "style", context.getPackageName());
        }
        return styleId;
    }

    /**
     * 根据资源ID获取String
     *
     * @param context 上下文
     * @param id      id名
     * @return string
     */
    public static String getString(Context context, String id) {
        // A null context yields the literal "0". With a context, the name must exist, because an
        // id of 0 makes Resources.getString throw NotFoundException.
        String stringValue = "0";
        if (context != null) {
            stringValue = context.getResources().getString(getStringId(context, id));
        }
        return stringValue;
    }

    /**
     * 得到styleable的xml id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getStyleableId(Context context, String id) {
        int id_styleable = DEFAULT_RES_VALUE;
        if (context != null) {
            id_styleable = context.getResources().getIdentifier(id, "styleable", context.getPackageName());
        }
        return id_styleable;
    }

    /**
     * 得到anim的xml id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getAnimId(Context context, String id) {
        int id_anim = DEFAULT_RES_VALUE;
        if (context != null) {
            id_anim = context.getResources().getIdentifier(id, "anim", context.getPackageName());
        }
        return id_anim;
    }

    /**
     * 得到id的xml id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getId(Context context, String id) {
        int id_id = DEFAULT_RES_VALUE;
        if (context != null) {
            id_id = context.getResources().getIdentifier(id, "id", context.getPackageName());
        }
        return id_id;
    }

    /**
     * 得到color资源的 id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getColorId(Context context, String id) {
        int id_color = DEFAULT_RES_VALUE;
        if (context != null) {
            id_color = context.getResources().getIdentifier(id, "color", context.getPackageName());
        }
        return id_color;
    }

    /**
     * 得到dimen资源的 id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getDimenId(Context context, String id) {
        int id_dimen = DEFAULT_RES_VALUE;
        if (context != null) {
            id_dimen = context.getResources().getIdentifier(id, "dimen", context.getPackageName());
        }
        return id_dimen;
    }

    /**
     * 得到attr资源的 id
     *
     * @param context 上下文
     * @param id      id名
     * @return id
     */
    public static int getAttrId(Context context, String id) {
        int id_attr = DEFAULT_RES_VALUE;
        if (context != null) {
            id_attr = context.getResources().getIdentifier(id, "attr", context.getPackageName());
        }
        return id_attr;
    }

    /**
     * 获取声明资源id
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        // Loads R$styleable from the application package name with the context's class loader. Any
        // failure returns null: a missing class, a missing field, or a field that is not an int[].
        try {
            // use reflection to access the resource class
            return (int[]) Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader())
                    .getField(name).get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Uses the single-argument Class.forName, so it resolves with this class's loader rather than
     * the context's. It scans the public fields and returns the first exact name match, or null
     * after printing the failure.
     */
    public static int[] getStyleableIntArray(Context context, String name) {
        try {
            // use reflection to access the resource class
            Class<?> rStyleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field[] fields2 = rStyleable.getFields();
            // browse all fields
            for (Field f : fields2) {
                if (f.getName().equals(name)) {
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the generated attribute index in a styleable array. For example, resName
     * "ViewfinderView" with fieldName "label" gives "ViewfinderView_label".
     */
    public static int getStyleableFieldId(Context context, String resName, String fieldName) {
        String className = context.getPackageName() + ".R$styleable";
        String fullFieldName = resName + "_" + fieldName;
        try {
            // use reflection to access the resource class
            Class<?> rStyleable = Class.forName(className);
            Field[] fields2 = rStyleable.getFields();

            // browse all fields
            for (Field f : fields2) {
                if (f.getName().equals(fullFieldName)) {
                    return (Integer) f.get(null);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returned when nothing matches. This is also a legitimate index for the first attribute
        // of an array.
        return DEFAULT_RES_VALUE;
    }

    /**
     * Unlike the other getters, this one does not check for null, so a null context throws.
     */
    public static int getAnimatorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "animator", context.getPackageName());
    }

    /**
     * The colour value of a colour resource id, as given by getColorId.
     */
    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId, context.getTheme());
    }
}
