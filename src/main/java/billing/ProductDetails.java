/*
 * The constructor parses the JSON once into final fields. productId and type are required, and
 * getString throws JSONException when either is absent. The other strings fall back to empty text
 * through optString. The one-time offer is wrapped in OfferDetails only when it is present.
 */
package billing;

import org.json.JSONException;
import org.json.JSONObject;

/** One product on sale, read from the JSON the billing service returns for it. */
public final class ProductDetails {
    public final String productId;
    public final String productType;
    public final String skuDetailsToken;
    public final String packageName;
    public final OfferDetails offerDetails;

    public ProductDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        productId = object.getString("productId");
        productType = object.getString("type");
        skuDetailsToken = object.optString("skuDetailsToken");
        packageName = object.optString("packageName");
        // optJSONObject returns null when the key is missing and also when its value is not an
        // object; in both cases offerDetails stays null.
        JSONObject offer = object.optJSONObject("oneTimePurchaseOfferDetails");
        offerDetails = offer == null ? null : new OfferDetails(offer);
    }

    public String getPackageName() {
        return packageName;
    }

    /** The one-time purchase offer; null for a subscription. */
    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public static final class OfferDetails {
        public final String formattedPrice;
        public final String offerToken;

        /**
         * Both values default to empty strings when their keys are absent; the token is read from
         * offerIdToken.
         */
        OfferDetails(JSONObject offer) {
            formattedPrice = offer.optString("formattedPrice");
            offerToken = offer.optString("offerIdToken");
        }
    }
}
