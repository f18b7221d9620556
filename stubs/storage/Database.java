package storage;

/** Stand-in for the Vungle SDK's database: only its error type. */
public class Database {
    public static class DatabaseException extends Exception {
        public DatabaseException(String message) {
            super(message);
        }
    }
}
