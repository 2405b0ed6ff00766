package com.prinotro.bibleharpawomen.controller.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Gera os ícones das listas e dos cartões a partir de um drawable.
 */
public class ImageIconBitmap {

    /**
     * n is the sample size: the list rows pass 0 and get the drawable at full size, the menu,
     * chapter and quiz cards pass 2 and get it decoded at half its width and height.
     */
    public static Bitmap createSelectedBitmap(Resources res, int drawable, int n) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = n;
        return BitmapFactory.decodeResource(res, drawable, options);
    }
}
