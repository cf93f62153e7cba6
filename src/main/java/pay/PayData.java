package pay;

import java.io.Serializable;

/**
 * Base of the per-channel pay parameters that an order's pay data is parsed into.
 */
public class PayData implements Serializable {
}
