/*
 * Callback reporting, as a flag, whether an ad loaded.
 */
package com.sm.pdfcreation.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean loaded);
}
