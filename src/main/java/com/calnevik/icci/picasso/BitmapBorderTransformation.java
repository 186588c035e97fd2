/*
 * Draws the source into a new ARGB bitmap of the same size through a clamped bitmap shader on a
 * rounded rectangle. When the border width is positive, it then strokes a rounded border kept
 * inside the bitmap's edges. The source is recycled and the new bitmap is returned, and the key
 * carries all three settings so each combination is cached on its own.
 */
package com.calnevik.icci.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the image's corners and draws a border around it. A radius of half the side or more
 * gives a circle.
 */
public class BitmapBorderTransformation implements Transformation {

    private final int borderWidth;
    private final int cornerRadius;
    private final int borderColor;

    public BitmapBorderTransformation(int borderWidth, int cornerRadius, int borderColor) {
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The radius is capped at half the shorter side: a 100x60 image with radius 50 gets 30,
        // which gives fully rounded short ends.
        float radius = Math.min(cornerRadius, Math.min(width, height) / 2f);

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, imagePaint);

        if (borderWidth > 0) {
            // The stroke is centred on its path, so the path is inset by half the width
            float inset = borderWidth / 2f;
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // The border's radius shrinks by the inset so the stroke follows the image's curve:
            // radius 30 and width 4 give a path inset by 2 with radius 28. The radius is held at
            // zero when the inset exceeds the radius.
            canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset),
                    Math.max(0, radius - inset), Math.max(0, radius - inset), borderPaint);
        }

        // The source is recycled only after the shader has drawn it, since Picasso expects a
        // transform that returns a new bitmap to recycle its input.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso keys cached results with this string, so two transformations with equal width,
        // radius and color share them.
        return "border(width=" + borderWidth + ",radius=" + cornerRadius + ",color=" + borderColor + ")";
    }
}
