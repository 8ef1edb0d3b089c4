package ads.mediation;

/**
 * What receives one mediated ad unit's outcome.
 */
public interface MediationCallback {
}
