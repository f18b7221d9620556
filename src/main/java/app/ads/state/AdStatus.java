/*
 * Lifecycle states a native ad slot moves through, from created to rendered.
 */
package app.ads.state;

public enum AdStatus {
    AD_INIT,
    AD_LOADING,
    AD_LOADED,
    AD_LOAD_FAIL,
    AD_RENDER_SUCCESS
}
