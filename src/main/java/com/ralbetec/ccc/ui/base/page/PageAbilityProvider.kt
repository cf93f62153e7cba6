/*
 * Exposes a PageAbility that holds the paging state of its implementer.
 */
package com.ralbetec.ccc.ui.base.page

interface PageAbilityProvider {
    fun getPageAbility(): PageAbility
}
