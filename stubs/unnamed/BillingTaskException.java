package unnamed;

/** STAND-IN (billing): a billing task that failed. */
public class BillingTaskException extends Exception {
    public BillingTaskException(String message) {
        super(message);
    }
}
