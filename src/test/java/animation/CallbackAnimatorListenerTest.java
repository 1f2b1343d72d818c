/*
 * Runs a 100 ms ValueAnimator with CallbackAnimatorListener attached and records which
 * AnimationCallback methods fire and in what order.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackAnimatorListenerTest {

    @Test
    public void forwardsStartAndEndOfARunningAnimation() {
        List<String> events = new ArrayList<>();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(100);
        animator.addListener(new CallbackAnimatorListener(new AnimationCallback() {
            @Override
            public void start() {
                events.add("start");
            }

            @Override
            public void end() {
                events.add("end");
            }
        }));

        animator.start();
        // The animation advances only as the main looper is moved. Advancing 500 ms, well past the
        // 100 ms duration, lets the end callback fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // List equality also checks the order and that each callback fired exactly once.
        assertEquals(List.of("start", "end"), events);
    }
}
