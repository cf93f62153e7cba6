package com.ralbetec.android.mvp;

import java.io.Serializable;

/**
 * Base of the data classes that the MVP pages pass around.
 */
public class BaseModel implements Serializable {
}
