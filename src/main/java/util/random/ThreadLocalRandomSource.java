package util.random;

import checks.Preconditions;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomBase {
    public final RandomStorage storage = new RandomStorage();

    @Override
    public final Random getRandom() {
        Object obj = storage.get();
        // Fails fast on a null before the cast hands it out.
        Preconditions.checkNotNullValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
