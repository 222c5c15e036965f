// Stand-in for AvatarView of AvvyLib (xyz.schwaab.avvylib), which no registry serves: an avatar image with
// two arches around it that turn while the view is animating.
package xyz.schwaab.avvylib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import kotlin.jvm.functions.Function1;
import xyz.schwaab.avvylib.animation.AvatarAnimationState;
import xyz.schwaab.avvylib.animation.AvatarViewAnimator;

public class AvatarView extends AppCompatImageView {

    public interface AnimatorInterface {
        void updateAnimationState(Function1<AvatarAnimationState, AvatarAnimationState> update);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private AvatarAnimationState state = new AvatarAnimationState(0f, 0f);
    private final AvatarViewAnimator animator = new AvatarViewAnimator() {
        private final ValueAnimator base = ValueAnimator.ofFloat(0f, 1f);

        {
            base.setDuration(2000);
            base.setRepeatCount(ValueAnimator.INFINITE);
        }

        @Override
        public ValueAnimator getBaseAnimator() {
            return base;
        }

        @Override
        public void onValueUpdate(AnimatorInterface animatorInterface) {
            float value = (float) base.getAnimatedValue();
            animatorInterface.updateAnimationState(state -> new AvatarAnimationState(1f, value));
        }
    };
    private final AnimatorInterface animatorInterface = update -> {
        state = update.invoke(state);
        invalidate();
    };
    private boolean animating;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The colour, stroke width and two arches are fixed here, since attrs reach only the image
        // view; the real AvatarView takes its border and arch settings from XML attributes.
        paint.setColor(Color.rgb(45, 130, 255));
        animator.getBaseAnimator().addUpdateListener(a -> animator.onValueUpdate(animatorInterface));
    }

    public boolean getAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        if (animating) {
            animator.getBaseAnimator().start();
        } else {
            animator.getBaseAnimator().cancel();
            state = new AvatarAnimationState(0f, 0f);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn as it is, not clipped to a circle as the real AvatarView draws it.
        super.onDraw(canvas);
        if (state.getArchesExpansion() == 0f) return;
        float stroke = getWidth() / 30f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float sweep = 150f * state.getArchesExpansion();
        float start = 360f * state.getRotation();
        canvas.drawArc(bounds, start, sweep, false, paint);
        canvas.drawArc(bounds, start + 180f, sweep, false, paint);
    }
}
