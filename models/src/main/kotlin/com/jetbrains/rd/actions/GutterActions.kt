// Stand-in of the thin client's ids of a gutter mark's backend actions: each click kind and the popup group of a mark
// is a backend action whose id names the kind and the mark.
package com.jetbrains.rd.actions

/** Which of a gutter mark's actions an id names. */
enum class GutterActionKind { LEFT_CLICK, MIDDLE_CLICK, RIGHT_CLICK, POPUP_GROUP }

/** The id of the backend action of [kind] on the gutter mark [id]. */
fun makeGutterIconRendererActionId(kind: GutterActionKind, id: Long): String = "GutterIconRenderer.${kind.name}.$id"
