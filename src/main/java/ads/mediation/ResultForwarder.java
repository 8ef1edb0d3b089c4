/*
 * Passes the outcome of an asynchronous call on to a MediationRequest. Both callbacks build a
 * result with the request's builder from its settings, config, tag and the stored ad unit id, and
 * hand it to resultSink. Success puts the received string in the result, and failure puts null in
 * that slot. The fields are typed Object so the second constructor can store an adapter and a
 * listener in them instead.
 */
package ads.mediation;

import adlistener.MediationListener;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import adinternal.MediationRequest;
import adinternal.ResultCallback;

public final class ResultForwarder implements MediationCallback, ResultCallback {
    public final Object owner;
    public final Object adUnitId;

    @Override
    public final void onResult(Object data) {
        String str = (String) data;
        MediationRequest mediationRequest = (MediationRequest) owner;
        // data must be a String, or the cast throws ClassCastException before anything reaches the
        // sink.
        mediationRequest.resultSink.accept(mediationRequest.requestBuilder.build(mediationRequest.settings, mediationRequest.config, false, (String) adUnitId, str, mediationRequest.config.tag));
    }

    @Override
    public final void onFailure(Throwable error) {
        MediationRequest mediationRequest = (MediationRequest) owner;
        // The Throwable itself is not forwarded, so a null string is the only sign of failure that
        // the sink receives.
        mediationRequest.resultSink.accept(mediationRequest.requestBuilder.build(mediationRequest.settings, mediationRequest.config, false, (String) adUnitId, null, mediationRequest.config.tag));
    }

    public ResultForwarder(CustomEventAdapter customEventAdapter, MediationListener mediationListener) {
        adUnitId = customEventAdapter;
        owner = mediationListener;
    }

    public ResultForwarder(MediationRequest mediationRequest, String str) {
        owner = mediationRequest;
        adUnitId = str;
    }
}
