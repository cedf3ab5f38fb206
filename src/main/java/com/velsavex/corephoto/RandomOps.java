package com.velsavex.corephoto;

import android.content.Context;

public class RandomOps {

    // One op value for each bit set in the mask, e.g. 31 gives 1, 2, 4, 8 and 16
    public static int[] getRandomOpsValueSet(int mask, Context context) {
        int[] ops = new int[Integer.bitCount(mask)];
        for (int i = 0, bit = 1; i < ops.length; bit <<= 1) {
            if ((mask & bit) != 0) {
                ops[i++] = bit;
            }
        }
        return ops;
    }
}
