package com.ss.android.ugc.common.component.activity;

/**
 * Stand-in for ByteDance's activity component type (the component library is not served): a part that an
 * activity holds; the callers use no member of it.
 */
public interface IActivityComponent {
}
