package unnamed;

/** STAND-IN (billing): the kinds of billing task. */
public enum BillingTaskType {
    GET_SKU_DETAILS
}
