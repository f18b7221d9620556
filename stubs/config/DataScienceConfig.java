package config;

/** Stand-in for the Vungle SDK's ad-view (vision) data config: on or off, and a row limit. */
public class DataScienceConfig {
    public boolean enabled;
    public Limits limits;

    public static class Limits {
        public int limit;
    }
}
