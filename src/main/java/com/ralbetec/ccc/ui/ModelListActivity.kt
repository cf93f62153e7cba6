/*
 * Screen that inflates the model list layout and returns false from needMqtt.
 */
package com.ralbetec.ccc.ui

import com.ralbetec.ccc.ui.base.BaseActivity

/**
 * 作用描述：已适配的设备列表
 */
class ModelListActivity:BaseActivity() {
    override fun getLayoutId(): Int =R.layout.selsaria_model_list_activity

    override fun needMqtt(): Boolean =false
}
