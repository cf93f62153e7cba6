package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 熏蒸上 / 下，臭氧开 / 关
 *
 */
@Keep
public class ChangeFumigateAmo {
    /**
     * true是熏蒸， false是停止熏蒸
     */
    public boolean fumigateAmo=false ;
}
