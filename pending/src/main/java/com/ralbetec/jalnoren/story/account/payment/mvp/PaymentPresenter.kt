/*
 * Binds PaymentContract.View to BasePresenter and implements PaymentContract.Presenter, adding no
 * members of its own.
 */
package com.ralbetec.jalnoren.story.account.payment.mvp

import com.ralbetec.jalnoren.core.mvp.BasePresenter

class PaymentPresenter : BasePresenter<PaymentContract.View>(), PaymentContract.Presenter
