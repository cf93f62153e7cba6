/*
 * Immutable event holding a single network-connected flag.
 */
package net.obvara

data class NetworkChangeEvent(val isConnected: Boolean)
