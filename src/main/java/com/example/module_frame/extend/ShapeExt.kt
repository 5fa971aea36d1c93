/*
 * Builds a MaterialShapeDrawable with a fill, a stroke and rounded corners, turning each dp
 * argument into pixels with the display density.
 */
package com.example.module_frame.extend

import android.content.Context
import android.content.res.ColorStateList
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * 圆角背景：填充色、描边（宽度 strokeWidth dp，颜色 strokeColor）、圆角 radius dp。
 * 四个角也可以各自给圆角（dp）；为 0 的角用 radius。
 */
fun shapeBackground(
    context: Context,
    fillColor: Int,
    strokeWidth: Float,
    strokeColor: Int,
    radius: Float,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): MaterialShapeDrawable {
    val density = context.resources.displayMetrics.density
    // Passing 0 falls back to radius and cannot make a corner square; radius 8 with topLeftRadius
    // 4 at density 2 gives 8 px top-left and 16 px on the rest.
    fun corner(own: Float) = (if (own != 0f) own else radius) * density
    val shape = ShapeAppearanceModel.builder()
        .setTopLeftCorner(CornerFamily.ROUNDED, corner(topLeftRadius))
        .setTopRightCorner(CornerFamily.ROUNDED, corner(topRightRadius))
        .setBottomRightCorner(CornerFamily.ROUNDED, corner(bottomRightRadius))
        .setBottomLeftCorner(CornerFamily.ROUNDED, corner(bottomLeftRadius))
        .build()
    return MaterialShapeDrawable(shape).apply {
        this.fillColor = ColorStateList.valueOf(fillColor)
        // Stroke width is scaled the same way: 1 dp at density 3 is 3 px.
        setStroke(strokeWidth * density, strokeColor)
    }
}
