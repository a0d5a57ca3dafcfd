/*
 * Progressive JPEG setting for the Fresco pipeline that asks for scan 0 whatever scan is passed in
 * and reports no quality info.
 */
package com.poly.caragentsales.caragentsales.config;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.QualityInfo;

final class EmptyProgressiveJpegConfig implements ProgressiveJpegConfig {
    @Override
    public int getNextScanNumberToDecode(int i) {
        return 0;
    }

    @Override
    public QualityInfo getQualityInfo(int i) {
        return null;
    }
}
