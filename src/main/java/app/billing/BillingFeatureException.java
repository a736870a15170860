/*
 * Checked exception whose message depends only on feature: 0 gives the in-app billing text, and
 * every other value, negatives included, gives the subscription text.
 */
package app.billing;

public final class BillingFeatureException extends java.lang.IllegalAccessException {

	public final int feature;

	public BillingFeatureException(int feature) {
		super();
		this.feature = feature;
	}

    @java.lang.Override
    public final java.lang.String getMessage() {
        switch (this.feature) {
            case 0:
                return "In app billing is not supported in this version of installed Bazaar";
            default:
                return "Subscription is not supported in this version of installed Bazaar";
        }
    }

}
