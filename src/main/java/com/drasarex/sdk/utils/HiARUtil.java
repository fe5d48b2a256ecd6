/*
 * Chooses a camera preview size for a w-by-h target: it keeps only sizes whose float width/height
 * ratio equals w/h exactly, orders them by area from largest to smallest, then lets mode pick from
 * that list through one of three helpers. The helpers expect that sorted, non-empty list.
 */
package com.drasarex.sdk.utils;

import android.hardware.Camera.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HiARUtil {


    public static Size getOptimalPreviewSize(List<Size> sizes, int w, int h, int mode) {

        // For w=1280, h=720 this is 16/9 as a float; a 1920x1080 size divides to the same float
        // and is kept, while 1280x768 is not.
        float targetratio = (float) w / h;

        List<Size> suitSize = new ArrayList<Size>();

        for (Size size : sizes) {
            float ratio = (float) size.width / size.height;
            if (ratio == targetratio) {
                suitSize.add(size);
                LogUtil.Logi("suitSize width: " + size.width + " suitSize height: " + size.height);
            }
        }

        // Largest sizes first
        Collections.sort(suitSize, new Comparator<Size>() {

            @Override
            public int compare(Size lhs, Size rhs) {
                return rhs.width * rhs.height - lhs.width * lhs.height;
            }
        });

        // null when no size matches
        if (suitSize.size() <= 0) {
            return null;
        }
        // Any mode other than 0, 1 or 2 keeps this, the smallest matching size.
        Size optimalSize = suitSize.get(suitSize.size() - 1);

        switch (mode) {
            case 0:
                optimalSize = getDefaultSize(suitSize);
                break;

            case 1:
                optimalSize = getSpeedSize(suitSize);
                break;

            case 2:
                optimalSize = getQualitySize(suitSize);
                break;
        }

        return optimalSize;
    }

    public static Size getDefaultSize(List<Size> sizes) {
        // Fallback is the middle entry: with three matches, index 1.
        Size curSize = sizes.get(sizes.size() / 2);
        for (Size size : sizes) {
            if (size.width == 1280 && size.height == 720) {
                return size;
            }
        }

        return curSize;
    }

    public static Size getQualitySize(List<Size> sizes) {
        Size curSize = sizes.get(0);
        for (Size size : sizes) {
            if (size.width == 1920 && size.height == 1080) {
                return size;
            }
        }
        return curSize;
    }

    public static Size getSpeedSize(List<Size> sizes) {
        return sizes.get(sizes.size() - 1);
    }
}
