package util.random;

import checks.Preconditions;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomBase {
    public final RandomStorage storage = new RandomStorage();

    @Override
    public final Random getRandom() {
        Random random = storage.get();
        // Fails fast on a null before it is handed out.
        Preconditions.checkNotNullValue(random, "storage.get()");
        return random;
    }
}
