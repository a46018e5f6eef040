/*
 * Holds rotation, scale, pivot, translation and alpha values for a View and applies them by
 * installing itself as the view's animation. It has zero duration and fills after, so the
 * transform stays in effect. forView caches one instance per view. Each geometry setter records
 * the old bounds, changes its field, and then invalidates the union of the old and new areas in
 * the parent.
 */
package app.view.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An Animation for manipulating transformation properties on a View.
 */
public final class TransformAnimation extends Animation {

  /**
   * True when the SDK level, parsed from the version string, is below HONEYCOMB.
   */
  public static final boolean legacyPlatform =
      Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

  /**
   * Weak keys let a view be collected even while its transform is cached here.
   */
  public static final WeakHashMap<View, TransformAnimation>
      transformsByView = new WeakHashMap<View, TransformAnimation>();

  public final Camera camera = new Camera();
  public final WeakReference<View> viewRef;

  public float alpha = 1.0F;
  public boolean hasPivot;
  public float pivotX;
  public float pivotY;
  public float rotationX;
  public float rotationY;
  public float rotationZ;
  public float scaleX = 1.0F;
  public float scaleY = 1.0F;
  public float translationX;
  public float translationY;

  public final RectF beforeBounds = new RectF();
  public final RectF afterBounds = new RectF();
  public final Matrix transformMatrix = new Matrix();

  /**
   * Returns a TransformAnimation for a view. If no TransformAnimation is cached
   * for the view, or the cached one is no longer the view's animation, a new
   * TransformAnimation is instantiated, otherwise, the existing
   * TransformAnimation is returned.
   */
  public static TransformAnimation forView(View view) {
    TransformAnimation transform = transformsByView.get(view);
    // A cached instance is reused only while it is still the view's current animation; otherwise a
    // new one is built, and it installs itself.
    if (transform == null || transform != view.getAnimation()) {
      transform = new TransformAnimation(view);
      transformsByView.put(view, transform);
    }
    return transform;
  }

  public TransformAnimation(View view) {
    // With zero duration and fill-after, the transformation is applied at its end state and kept
    // there.
    setDuration(0);
    setFillAfter(true);
    view.setAnimation(this);
    viewRef = new WeakReference<View>(view);
  }

  public final void applyMatrix(Matrix matrix, View view) {
    float width = view.getWidth();
    float height = view.getHeight();
    boolean centered = !hasPivot;
    // Without an explicit pivot, the view's centre is used.
    float centerX = centered ? width / 2.0F : this.pivotX;
    float centerY = centered ? height / 2.0F : this.pivotY;
    float rotationX = this.rotationX;
    float rotationY = this.rotationY;
    float rotationZ = this.rotationZ;
    if ((rotationX != 0.0F) || (rotationY != 0.0F) || (rotationZ != 0.0F)) {
      Camera camera = this.camera;
      camera.save();
      camera.rotateX(rotationX);
      camera.rotateY(rotationY);
      // Z rotation is negated before it reaches the Camera. The pre- and post-translations below
      // move the rotation origin onto the pivot.
      camera.rotateZ(-rotationZ);
      camera.getMatrix(matrix);
      camera.restore();
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(centerX, centerY);
    }
    float scaleX = this.scaleX;
    float scaleY = this.scaleY;
    if ((scaleX != 1.0F) || (scaleY != 1.0F)) {
      matrix.postScale(scaleX, scaleY);
      // This shift keeps the pivot fixed after scaling about the origin. With width 100, pivot 50
      // and scale 2, the pivot maps to 100 and dx = -(50/100)*(200-100) = -50 moves it back to 50.
      float dx = -(centerX / width) * ((width * scaleX) - width);
      float dy = -(centerY / height) * ((height * scaleY) - height);
      matrix.postTranslate(dx, dy);
    }
    // Translation comes last, so it is never scaled or rotated.
    matrix.postTranslate(this.translationX, this.translationY);
  }

  /**
   * Computes the bounds of a view's altered transformation properties.
   */
  public final void computeBounds(RectF bounds, View view) {
    bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
    Matrix matrix = transformMatrix;
    matrix.reset();
    applyMatrix(matrix, view);
    matrix.mapRect(bounds);
    // The mapped rectangle is offset into the parent's coordinates, which invalidateBounds passes
    // to the parent.
    bounds.offset(view.getLeft(), view.getTop());

    float gt = bounds.right;
    float lt = bounds.left;
    // The swaps keep left <= right and top <= bottom.
    if (gt < lt) {
      bounds.right = lt;
      bounds.left = gt;
    }
    gt = bounds.bottom;
    lt = bounds.top;
    if (gt < lt) {
      bounds.top = gt;
      bounds.bottom = lt;
    }
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    View view = viewRef.get();
    // Once the view has been collected, the transformation is left unchanged.
    if (view != null) {
      t.setAlpha(alpha);
      applyMatrix(t.getMatrix(), view);
    }
  }

  public float getY() {
    View view = viewRef.get();
    if (view == null) {
      return 0.0F;
    }
    // Returns 0 once the view is gone.
    return view.getTop() + this.translationY;
  }

  public final void invalidateBounds() {
    View view = viewRef.get();
    if (view != null) {
      ViewParent parent = view.getParent();
      if (parent != null) {
        RectF afterBounds = this.afterBounds;
        computeBounds(afterBounds, view);
        // The union covers both the old and new areas, so stale pixels are redrawn as well. The
        // floor and ceil calls round outward so partly covered pixels are included.
        afterBounds.union(beforeBounds);
        ((View) view.getParent()).invalidate((int) Math.floor(afterBounds.left),
                                             (int) Math.floor(afterBounds.top),
                                             (int) Math.ceil(afterBounds.right),
                                             (int) Math.ceil(afterBounds.bottom));
      }
    }
  }

  public final void saveBeforeBounds() {
    View view = viewRef.get();
    if (view != null) {
      computeBounds(beforeBounds, view);
    }
  }

  /**
   * Sets the transparency of a View.
   */
  public void setAlpha(float alpha) {
    // Alpha does not change bounds, so only the view itself is invalidated.
    if (this.alpha != alpha) {
      this.alpha = alpha;
      View view = viewRef.get();
      if (view != null) {
        view.invalidate();
      }
    }
  }

  /**
   * Sets the x location of the point about which the target is rotated and
   * scaled.
   */
  public void setPivotX(float pivotX) {
    // The first call always applies, even for an equal value, because hasPivot switches off
    // centring. After that, the unset axis uses its stored pivot, which starts at 0, rather than
    // the centre.
    if (!hasPivot || this.pivotX != pivotX) {
      saveBeforeBounds();
      hasPivot = true;
      this.pivotX = pivotX;
      invalidateBounds();
    }
  }

  /**
   * Sets the y location of the point about which the target is rotated and
   * scaled.
   */
  public void setPivotY(float pivotY) {
    if (!hasPivot || this.pivotY != pivotY) {
      saveBeforeBounds();
      hasPivot = true;
      this.pivotY = pivotY;
      invalidateBounds();
    }
  }

  /**
   * Sets the translation value for the target along the X-axis.
   */
  public void setTranslationX(float translationX) {
    // saveBeforeBounds must run before the field changes, or the old area would not be redrawn.
    if (this.translationX != translationX) {
      saveBeforeBounds();
      this.translationX = translationX;
      invalidateBounds();
    }
  }

  /**
   * Sets the translation value for the target along the Y-axis.
   */
  public void setTranslationY(float translationY) {
    if (this.translationY != translationY) {
      saveBeforeBounds();
      this.translationY = translationY;
      invalidateBounds();
    }
  }

}
