/*
 * Holds helpers for the client-side lookup. Two exhaustive mappings pair each protocol
 * FocusDegreeModel constant with the platform LookupFocusDegree of the same name. LookupImpl
 * extensions fill items, keep a placeholder count for items not yet loaded, read the prefix and
 * remove mouse listeners.
 */
package com.jetbrains.rd.ide.completion

import com.intellij.codeInsight.completion.PrefixMatcher
import com.intellij.codeInsight.lookup.LookupArranger
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupFocusDegree
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.jetbrains.rd.ide.model.FocusDegreeModel
import kotlin.math.max

fun FocusDegreeModel.toFocusDegree(): LookupFocusDegree {
    return when (this) {
        FocusDegreeModel.FOCUSED -> LookupFocusDegree.FOCUSED
        FocusDegreeModel.SEMI_FOCUSED -> LookupFocusDegree.SEMI_FOCUSED
        FocusDegreeModel.UNFOCUSED -> LookupFocusDegree.UNFOCUSED
    }
}

fun LookupFocusDegree.toProtocol(): FocusDegreeModel {
    return when (this) {
        LookupFocusDegree.FOCUSED -> FocusDegreeModel.FOCUSED
        LookupFocusDegree.SEMI_FOCUSED -> FocusDegreeModel.SEMI_FOCUSED
        LookupFocusDegree.UNFOCUSED -> FocusDegreeModel.UNFOCUSED
    }
}

fun LookupImpl.setItems(items: List<LookupElement>,
                        itemCount: Int,
                        arranger: LookupArranger,
                        matcher: PrefixMatcher = AlwaysMatchingCamelHumpMatcher("")) {
    setArranger(arranger)
    for (item in items) {
        addItem(item, matcher)
    }
    // Placeholders stand for items not yet delivered: an itemCount of 100 with 20 items gives 80,
    // and a count below items.size gives a negative value.
    dummyItemCount = itemCount - items.size
    refreshUi(true, false)
}

fun LookupImpl.addItems(items: List<LookupElement>,
                        matcher: PrefixMatcher = AlwaysMatchingCamelHumpMatcher("")) {
    val dummyCount = this.dummyItemCount
    for (item in items) {
        addItem(item, matcher)
    }
    // Added items use up placeholders: 80 dummies plus 30 items leaves 50, and 90 items clamps to
    // 0 instead of going negative.
    dummyItemCount = max(dummyCount - items.size, 0)
    refreshUi(true, false)
}

val LookupImpl.prefix: String
    get() {
        val firstItem = items.firstOrNull()
        // Empty when there are no items or when the first item has no pattern.
        return if (firstItem != null) itemPattern(firstItem) ?: "" else ""
    }

fun LookupImpl.removeMouseListeners() {
    with(list) {
        // Removes every mouse listener currently attached to the lookup's list component.
        mouseListeners.forEach { removeMouseListener(it) }
    }
}
