/*
 * Draws a solid fill over the paths of the shape contents that follow it in a layer, with animated
 * color and opacity and an optional blur, drop shadow and color filter. The constructor creates
 * keyframe animations from the ShapeFill and the layer's effects, registers them with the layer
 * and listens to them. Every value change invalidates the LottieDrawable so that it redraws.
 * setContents collects the PathContent items, and getBounds and draw each rebuild one combined
 * Path from them under the parent matrix. addValueCallback lets callers override single properties
 * at runtime by replacing or retargeting these animations.
 */
package com.airbnb.lottie.animation.content;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.DropShadowKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public class LottieFillContent
        implements
        DrawingContent,
        BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    private final Path path = new Path();
    private final Paint paint = new LPaint(Paint.ANTI_ALIAS_FLAG);
    private final BaseLayer layer;
    private final String name;
    private final boolean hidden;
    /**
     * Filled from contentsAfter by setContents and never cleared, so a second call appends the
     * same paths again.
     */
    private final List<PathContent> contents = new ArrayList<>();
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final LottieDrawable lottieDrawable;

    @Nullable private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    @Nullable private BaseKeyframeAnimation<Float, Float> blurAnimation;
    @Nullable private DropShadowKeyframeAnimation dropShadowAnimation;
    /**
     * Holds the radius the current mask filter was built for; it starts at 0, so the first
     * non-zero radius always builds a filter.
     */
    float lastBlurRadius;

    public LottieFillContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeFill fill) {
        this.layer = layer;
        this.name = fill.getName();
        this.hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;

        // The layer's blur effect gets its own animation, which is registered on the layer and
        // listened to so that its changes trigger a redraw.
        if (layer.getBlurEffect() != null) {
            blurAnimation = layer.getBlurEffect().getBlurriness().createAnimation();
            blurAnimation.addUpdateListener(this);
            layer.addAnimation(blurAnimation);
        }
        if (layer.getDropShadowEffect() != null) {
            dropShadowAnimation = new DropShadowKeyframeAnimation(this, layer, layer.getDropShadowEffect());
        }

        // Without both a color and an opacity, both animations stay null and the path keeps its
        // default fill type, but the effect animations created above are still kept.
        if (fill.getColor() == null || fill.getOpacity() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        path.setFillType(fill.getFillType());

        colorAnimation = fill.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The path is reset first because draw uses the same object; without the reset, paths from
        // earlier calls would accumulate.
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Grow the bounds by one pixel on each side.
        outBounds.set(
                outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // COLOR and OPACITY swap the callback on the existing animations, while COLOR_FILTER, and
        // BLUR_RADIUS when there is no blur effect, get new callback-driven animations.
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The old filter animation is taken off the layer before it is replaced; a null
            // callback leaves no filter animation, and draw then keeps whatever filter the paint
            // already has.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (property == LottieProperty.BLUR_RADIUS) {
            if (blurAnimation != null) {
                blurAnimation.setValueCallback((LottieValueCallback<Float>) callback);
            } else {
                blurAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback);
                blurAnimation.addUpdateListener(this);
                layer.addAnimation(blurAnimation);
            }
        } else if (property == LottieProperty.DROP_SHADOW_COLOR) {
            // Drop shadow properties are ignored when the layer has no drop shadow effect, since
            // no animation exists to take the callback.
            if (dropShadowAnimation != null) {
                dropShadowAnimation.setColorCallback((LottieValueCallback)callback);
            }
        } else if (property == LottieProperty.DROP_SHADOW_OPACITY) {
            if (dropShadowAnimation != null) {
                dropShadowAnimation.setOpacityCallback((LottieValueCallback)callback);
            }
        } else if (property == LottieProperty.DROP_SHADOW_DIRECTION) {
            if (dropShadowAnimation != null) {
                dropShadowAnimation.setDirectionCallback((LottieValueCallback)callback);
            }
        } else if (property == LottieProperty.DROP_SHADOW_DISTANCE) {
            if (dropShadowAnimation != null) {
                dropShadowAnimation.setDistanceCallback((LottieValueCallback)callback);
            }
        } else if (property == LottieProperty.DROP_SHADOW_RADIUS) {
            if (dropShadowAnimation != null) {
                dropShadowAnimation.setRadiusCallback((LottieValueCallback)callback);
            }
        }
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only the contents after this fill are taken, and of those only PathContent; anything
        // else is skipped.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                contents.add((PathContent) content);
            }
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        L.beginSection("FillContent#draw");
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());
        // Combines the parent alpha with the opacity percent, then truncates: parentAlpha 255 with
        // opacity 50 gives 1.0 * 50 / 100 * 255 = 127.5, so 127, and parentAlpha 128 with opacity
        // 100 gives 128.
        int alpha = (int) ((parentAlpha / 255f) * opacityAnimation.getValue() / 100f * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        if (blurAnimation != null) {
            float blurRadius = blurAnimation.getValue();
            // A radius of 0 removes the mask filter. A new filter is fetched from the layer only
            // when the radius differs from lastBlurRadius, so 5 then 5 reuses the filter, while 5,
            // 0, 5 rebuilds it after clearing it.
            if (blurRadius == 0f) {
                paint.setMaskFilter(null);
            } else if (lastBlurRadius != blurRadius) {
                BlurMaskFilter filter = layer.getBlurMaskFilter(blurRadius);
                paint.setMaskFilter(filter);
            }
            lastBlurRadius = blurRadius;
        }

        if (dropShadowAnimation != null) {
            // The drop shadow animation writes its current values into the same paint before the
            // path is drawn.
            dropShadowAnimation.applyTo(paint);
        }
        // The combined path is rebuilt on every draw from the current content paths, already
        // mapped by parentMatrix.
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, paint);
        L.endSection("FillContent#draw");
    }
}
