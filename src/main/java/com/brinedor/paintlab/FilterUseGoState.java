package com.brinedor.paintlab;

/**
 * Where the material screen goes to use a picked material.
 */
public enum FilterUseGoState {
    CAMERA,
    CAMERA_WITH_FILTER
}
