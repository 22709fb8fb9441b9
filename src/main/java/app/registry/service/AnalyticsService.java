package app.registry.service;

/** Key under which the analytics helper service is registered. */
public interface AnalyticsService {
}
