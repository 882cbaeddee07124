package com.dallevex.rxjava2.schedulers.suppress;

public final class R {

    private R() {
        // Prevents instantiation.
    }

}
