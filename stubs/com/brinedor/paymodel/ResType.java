package com.brinedor.paymodel;

/**
 * Where a material's resources are: bundled in the assets, or online (not bundled).
 */
public enum ResType {
    ASSET,
    ONLINE
}
