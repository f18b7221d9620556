package storage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Vungle SDK's persistence Repository: keeps the objects it saves in memory,
 * per class and in save order (saving an object again replaces it); jobs run on the caller's
 * thread.
 */
public class Repository {
    private final Map<Class<?>, List<Object>> store = new LinkedHashMap<>();

    public interface Job {
        void run() throws Database.DatabaseException;
    }

    /** A load's result. */
    public static class FutureResult<T> {
        private final T value;

        public FutureResult(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }

    public static class SaveJob implements Job {
        public final Repository repository;
        public final Object item;

        public SaveJob(Repository repository, Object item) {
            this.repository = repository;
            this.item = item;
        }

        @Override
        public void run() {
            repository.save(item);
        }
    }

    public void execute(Job job) throws Database.DatabaseException {
        job.run();
    }

    public synchronized void save(Object item) {
        List<Object> items = store.computeIfAbsent(item.getClass(), type -> new ArrayList<>());
        // Replacement is by object identity, so a separate object with the same id is kept as a
        // second entry; Vungle's database replaces a row by its id.
        items.removeIf(stored -> stored == item);
        items.add(item);
    }

    public synchronized void delete(Object item) throws Database.DatabaseException {
        List<Object> items = store.get(item.getClass());
        if (items == null || !items.removeIf(stored -> stored == item)) {
            throw new Database.DatabaseException("Not stored: " + item);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> FutureResult<List<T>> loadAll(Class<T> type) {
        List<Object> items = store.get(type);
        return new FutureResult<>(items == null ? new ArrayList<>() : (List<T>) new ArrayList<>(items));
    }
}
