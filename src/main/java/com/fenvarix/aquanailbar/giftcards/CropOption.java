/*
 * Plain holder that groups a title, an icon and an Intent into one record.
 */
package com.fenvarix.aquanailbar.giftcards;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
