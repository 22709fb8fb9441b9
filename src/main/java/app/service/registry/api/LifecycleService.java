package app.service.registry.api;

/** Key under which the lifecycle services are registered. */
public interface LifecycleService {
}
