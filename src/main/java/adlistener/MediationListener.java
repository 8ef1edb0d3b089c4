package adlistener;

/**
 * Listens to a mediation adapter.
 */
public interface MediationListener {
}
