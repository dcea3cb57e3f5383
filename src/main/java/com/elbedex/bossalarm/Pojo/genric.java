/*
 * Bundles an int id, a drawable and a type string, all set once in the constructor. Only the
 * drawable and the type have getters.
 */
package com.elbedex.bossalarm.Pojo;

import android.graphics.drawable.Drawable;

public class genric {
    int id;
    Drawable drawable;
    String type;

    public genric(int id, Drawable drawable, String type) {
        this.id = id;
        this.drawable = drawable;
        this.type = type;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getType() {
        return type;
    }
}
