package adinternal;

import java.util.function.Consumer;

/**
 * One mediation request: what it was asked with, how a unit's outcome is built into a result, and
 * where that result goes.
 */
public class MediationRequest {
    public final Consumer<Object> resultSink;
    public final RequestBuilder requestBuilder;
    public final Object settings;
    public final Config config;

    public MediationRequest(Consumer<Object> resultSink, RequestBuilder requestBuilder, Object settings, Config config) {
        this.resultSink = resultSink;
        this.requestBuilder = requestBuilder;
        this.settings = settings;
        this.config = config;
    }

    public interface RequestBuilder {
        Object build(Object settings, Config config, boolean flag, String adUnitId, String result, Object tag);
    }

    public static class Config {
        public final Object tag;

        public Config(Object tag) {
            this.tag = tag;
        }
    }
}
