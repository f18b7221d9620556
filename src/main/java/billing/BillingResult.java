/*
 * Pairs a response code with a debug message; toString formats the code through zzb.zzl and
 * appends the message as it is.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzb;

import utils.StringUtils;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    public String toString() {
        return StringUtils.concat("Response Code: ", zzb.zzl(this.responseCode), ", Debug Message: ", this.debugMessage);
    }
}
