/*
 * Converts between a starred item kind and its arena id, which is the star prefix followed by the
 * kind's order number; an order number of 3 gives star3.
 */
@file:JvmName("StarKt")

package circlet.client.api

import circlet.common.star.StarredItemKind

fun starArenaId(kind: StarredItemKind): String = StarArena.prefix + kind.orderNumber

/**
 * Strips the prefix and parses the rest: a non-numeric suffix throws NumberFormatException, and an
 * unknown number makes getValue throw NoSuchElementException.
 */
fun starKind(arenaId: String): StarredItemKind = starKindMap.getValue(arenaId.removePrefix(StarArena.prefix).toInt())

private val starKindMap: Map<Int, StarredItemKind> = StarredItemKind.entries.associateBy(StarredItemKind::orderNumber)
