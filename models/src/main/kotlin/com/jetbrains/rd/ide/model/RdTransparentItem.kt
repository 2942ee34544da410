package com.jetbrains.rd.ide.model


/**
 * Marker interface with no members; it only tags implementing types.
 */
interface RdTransparentItem
