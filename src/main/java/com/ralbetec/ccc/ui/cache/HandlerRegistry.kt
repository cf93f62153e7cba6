/*
 * Keeps one shared list of cache entries, at most one per key(). Duplicates are logged and
 * dropped, and unregistering destroys an entry before removing it.
 */
package com.ralbetec.ccc.ui.cache

import logging.Logger2
import cache.CacheEntry

/**
 * 注册器
 */
class HandlerRegistry {
    companion object{
        /**
         * Created on first access, at most once even across threads.
         */
        val instance : HandlerRegistry by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            HandlerRegistry()
        }
    }
    private val handlers = ArrayList<CacheEntry<*,*>>()

    fun register(handler: CacheEntry<*,*>) {
        // Duplicates are matched by key(), not by identity, so the old entry must be unregistered
        // before a new one with the same key can register.
        val repetition = handlers.filter { it.key() == handler.key() }.run {
            this.isNotEmpty() }
        if (repetition) {
            Logger2.tag("device_memory").log("已经注册请销毁上一个")
        } else {
            handlers.add(handler)
        }
    }

    fun unregister(handler: CacheEntry<*,*>) {
        handlers.takeIf { ex ->
            handlers.contains(handler)
        }?.let {
            // Destroyed only if the list already holds this exact handler.
            handler.destroy()
            it.remove(handler)
        }
    }

    /**
     * Returns the live list itself, so callers see later changes.
     */
    fun getHandlers() = handlers
}
