/*
 * Adds to MotionStrategy an integer mode code that each subclass must return.
 */
package unnamed;

/**
 * A motion strategy that reports which interactive mode it serves.
 */
public abstract class MotionStrategyBase implements MotionStrategy {

    public abstract int getType();
}
