package com.ralbetec.jalnoren.base.config

/**
 * Event posted on the EventBus when GlobalConfigDataHelper has taken a new server config.
 */
class GlobalConfigChangedEvent
