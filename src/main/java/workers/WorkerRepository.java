package workers;

/**
 * A repository a Session is built with (two of them).
 */
public interface WorkerRepository {
}
