package analytics;

/** Stand-in for the Vungle SDK's store of loaded ads; no ad is loaded here. */
public class AdStore {
}
