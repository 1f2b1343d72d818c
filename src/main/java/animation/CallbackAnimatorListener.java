/*
 * Only start and end reach the callback; cancel and repeat keep the adapter's empty defaults,
 * although a cancelled animator still reports end through onAnimationEnd.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Forwards animation start and end events to an AnimationCallback.
public final class CallbackAnimatorListener extends AnimatorListenerAdapter {

    public final AnimationCallback callback;

    public CallbackAnimatorListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.end();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.start();
    }
}
