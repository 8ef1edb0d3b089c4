package util.random;

import java.util.Random;

/**
 * A source of java.util.Random instances.
 */
public abstract class RandomBase {
    public abstract Random getRandom();
}
