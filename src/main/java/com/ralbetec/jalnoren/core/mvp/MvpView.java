package com.ralbetec.jalnoren.core.mvp;

/**
 * View side of the story pages' MVP contracts.
 */
public interface MvpView extends BaseView {
}
