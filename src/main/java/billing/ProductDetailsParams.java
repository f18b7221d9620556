/*
 * Holds the product list for a product details query, which a nested Builder checks and wraps with
 * zzu.zzk. The ProductDetailsParams constructor reads the builder's list once, so setProductList
 * must be called first or productList stays null.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.List;

public final class ProductDetailsParams {
    public final zzu productList;

    public ProductDetailsParams(Builder builder) {
        productList = builder.productList;
    }

    public static class Builder {
        public zzu productList;

        // All products in one request must share the same product type
        public Builder setProductList(List<Product> productList) {
            // Each flag turns true once any product has that type. Types other than inapp and subs
            // set neither flag and are accepted. A null productType throws NullPointerException.
            boolean inapp = false, subs = false;

            if (productList != null && !productList.isEmpty()) {
                for (Product product : productList) {
                    inapp |= product.productType.equals("inapp");
                    subs |= product.productType.equals("subs");
                }

                // For example, [inapp, inapp] passes, while [inapp, subs] sets both flags and is
                // rejected.
                if (inapp && subs) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                } else {
                    this.productList = zzu.zzk(productList);
                    return this;
                }
            } else {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
        }
    }

    public static class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static class Builder {
            public String productId;
            public String productType;
        }
    }
}
