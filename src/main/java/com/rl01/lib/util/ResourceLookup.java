/*
 * Resolves resource names to integer ids at run time by passing a type string and a package name
 * to Resources.getIdentifier. It then loads animations, drawables and strings through those ids.
 * Instances come from getInstance, which takes a package from the caller, from the context's own
 * package, or from the application object returned by BaseApplication.getInstance(). It returns
 * the instance stored in the package-keyed map when there is one, and otherwise builds a new one.
 */
package com.rl01.lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rl01.lib.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class ResourceLookup {

    /**
     * The resource types that the getters below look names up in.
     */
    public static final String TYPE_INTERPOLATOR = "interpolator";
    public static final String TYPE_MENU = "menu";
    public static final String TYPE_ANIM = "anim";
    public static final String TYPE_ANIMATOR = "animator";
    public static final String TYPE_ARRAY = "array";
    public static final String TYPE_ATTR = "attr";
    public static final String TYPE_BOOL = "bool";
    public static final String TYPE_COLOR = "color";
    public static final String TYPE_DIMEN = "dimen";
    public static final String TYPE_DRAWABLE = "drawable";
    public static final String TYPE_ID = "id";
    public static final String TYPE_LAYOUT = "layout";
    public static final String TYPE_MIPMAP = "mipmap";
    public static final String TYPE_RAW = "raw";
    public static final String TYPE_STRING_ARRAY = "string-array";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_STYLE = "style";
    public static final String TYPE_STYLEABLE = "styleable";
    public static final String TYPE_XML = "xml";

    /**
     * Keyed by package name; getInstance reads it before building a new instance.
     */
    private static Map<String, ResourceLookup> resourceCache = new HashMap<String, ResourceLookup>();

    /**
     * Application context, used only by loadAnimation.
     */
    private Context context;
    private String packageName;
    private Resources resources;

    /**
     * Each getter searches one resource type in packageName: getLayoutId("main") with package
     * "com.example.app" asks for com.example.app:layout/main. getIdentifier returns 0 when no such
     * resource exists, so callers must treat 0 as not found.
     */
    public int getAnimId(String name) {
        return resources.getIdentifier(name, TYPE_ANIM, packageName);
    }

    public int getAnimatorId(String name) {
        return resources.getIdentifier(name, TYPE_ANIMATOR, packageName);
    }

    public int getArrayId(String name) {
        return resources.getIdentifier(name, TYPE_ARRAY, packageName);
    }

    public int getAttrId(String name) {
        return resources.getIdentifier(name, TYPE_ATTR, packageName);
    }

    public int getBoolId(String name) {
        return resources.getIdentifier(name, TYPE_BOOL, packageName);
    }

    public int getColorId(String name) {
        return resources.getIdentifier(name, TYPE_COLOR, packageName);
    }

    public int getDimenId(String name) {
        return resources.getIdentifier(name, TYPE_DIMEN, packageName);
    }

    public int getDrawableId(String name) {
        return resources.getIdentifier(name, TYPE_DRAWABLE, packageName);
    }

    public int getIdId(String name) {
        return resources.getIdentifier(name, TYPE_ID, packageName);
    }

    public int getInterpolatorId(String name) {
        return resources.getIdentifier(name, TYPE_INTERPOLATOR, packageName);
    }

    public int getLayoutId(String name) {
        return resources.getIdentifier(name, TYPE_LAYOUT, packageName);
    }

    public int getMenuId(String name) {
        return resources.getIdentifier(name, TYPE_MENU, packageName);
    }

    public int getMipmapId(String name) {
        return resources.getIdentifier(name, TYPE_MIPMAP, packageName);
    }

    public int getRawId(String name) {
        return resources.getIdentifier(name, TYPE_RAW, packageName);
    }

    public int getStringArrayId(String name) {
        return resources.getIdentifier(name, TYPE_STRING_ARRAY, packageName);
    }

    public int getStringId(String name) {
        return resources.getIdentifier(name, TYPE_STRING, packageName);
    }

    public int getStyleId(String name) {
        return resources.getIdentifier(name, TYPE_STYLE, packageName);
    }

    public int getStyleableId(String name) {
        return resources.getIdentifier(name, TYPE_STYLEABLE, packageName);
    }

    public int getXmlId(String name) {
        return resources.getIdentifier(name, TYPE_XML, packageName);
    }

    /**
     * A name that does not resolve gives id 0, which AnimationUtils.loadAnimation rejects with
     * Resources.NotFoundException.
     */
    public Animation loadAnimation(String name) {
        return AnimationUtils.loadAnimation(context, getAnimId(name));
    }

    /**
     * As with loadAnimation, an unknown name leads to id 0, and Resources.getDrawable throws
     * Resources.NotFoundException for it.
     */
    public Drawable getDrawable(String name) {
        return resources.getDrawable(getDrawableId(name));
    }

    /**
     * Resolves the string through this instance's resources and package only.
     */
    public String getString(Context context, String name) {
        return resources.getString(getStringId(name));
    }

    /**
     * Keeps the application context rather than the one passed in, so holding the instance does
     * not keep a shorter-lived context alive. The Resources still come from the passed context.
     */
    private ResourceLookup(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
        this.resources = context.getResources();
    }

    /**
     * A cached instance is returned as is, even if it was built from a different context than the
     * one passed now.
     */
    public static ResourceLookup getInstance(Context context, String packageName) {
        ResourceLookup resource = resourceCache.get(packageName);
        return resource == null ? new ResourceLookup(context, packageName) : resource;
    }

    /**
     * Uses the context's own package, so names resolve against the app the context belongs to.
     */
    public static ResourceLookup getInstance(Context context) {
        return getInstance(context, context.getPackageName());
    }

    /**
     * Needs BaseApplication.getInstance() to return a usable context before it is called.
     */
    public static ResourceLookup getInstance() {
        return getInstance(BaseApplication.getInstance());
    }
}
