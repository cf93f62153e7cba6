package com.ralbetec.android.base;

import com.ralbetec.android.productprivacy.base.ods.PrivacyVersionManager;

/**
 * The privacy component as the start's task chain sees it: enabled while the privacy page is still
 * to be shown (the user has not agreed to the current version).
 */
public final class PrivacyComponent {

    private static final PrivacyComponent INSTANCE = new PrivacyComponent();

    private PrivacyComponent() {
    }

    public static PrivacyComponent getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PrivacyVersionManager.getInstance().shouldShowPrivacy(AppContextHolder.getContext());
    }
}
