package com.ralbetec.jalnoren.core.mvp;

import java.io.Serializable;

/**
 * Base of the beans that the API and the analysis records carry.
 */
public class BaseBean implements Serializable {
}
