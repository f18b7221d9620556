/*
 * Two plain static flags, false when the class loads, with no volatile or locking.
 */
package integrity;

/**
 * The integrity check on app-event parameters: started once its model is ready, and sampled when
 * the gatekeeper FBSDKFeatureIntegritySample is on for this app.
 */
public final class IntegritySampler {
    public static boolean started;
    public static boolean sampled;
}
