/*
 * Fresco supplier that returns the one MemoryCacheParams given at construction on every get(), so
 * the bitmap cache limits stay fixed once the pipeline is built.
 */
package com.poly.caragentsales.caragentsales.config;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheSupplier implements Supplier<MemoryCacheParams> {

    final MemoryCacheParams params;

    MemoryCacheSupplier(MemoryCacheParams params) {
        this.params = params;
    }

    @Override
    public MemoryCacheParams get() {
        return getParams();
    }

    public MemoryCacheParams getParams() {
        return params;
    }
}
