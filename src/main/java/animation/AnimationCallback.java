/*
 * Two no-argument hooks that an implementer fills in to react to an animation beginning and
 * finishing.
 */
package animation;

/**
 * Receives the start and end of an animation from CallbackAnimatorListener.
 */
public interface AnimationCallback {
    void start();

    void end();
}
