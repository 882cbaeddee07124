// Stand-in for the closed com.bml.common key-value layer: a Fridge store kept in an MMKV.
package com.bml.common.fridge;

import com.tencent.mmkv.MMKV;

public class MMPopsicle {
    final MMKV mmkv;

    public MMPopsicle(MMKV mmkv) {
        this.mmkv = mmkv;
    }
}
