/*
 * An eraser's setting for a canvas, holding only its size.
 */
package com.samsung.android.sdk.pen;

public class SpenSettingEraserInfo {
    public float size;
}
