/*
 * Decides whether two RdPatch values conflict and whether they can be treated as the same edit.
 * isIntersecting looks for ids that one patch expects and the other updates, ignoring
 * non-conflicting ids. speculativelyEquals drops transparent items and compares what remains. When
 * equivalence is allowed, isEquivalentChangeList checks selection changes per editor, apart from
 * everything else. It then walks the other items pairwise, accepting document changes that match
 * exactly, where one contains the other, or that match after merging with the next change in the
 * same list. A merge advances that list's iterator, so the absorbed item is not compared again.
 */
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.text.StringUtil
import com.jetbrains.rd.ide.model.RdCaret
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshotBase
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdNonConflictingPatchItemId
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemId
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rd.ide.model.RdSelectionChangeBase
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.RdTransparentEditorChange
import com.jetbrains.rd.ide.model.RdTransparentItem
import com.jetbrains.rd.ide.model.TextControlId
import java.lang.invoke.MethodHandles

/**
 * Overlap is checked in both directions, expected against updated. For example, if this patch
 * expects id A and the other updates A, they intersect even though neither updates what the other
 * updates.
 */
fun RdPatch.isIntersecting(other: RdPatch): Boolean {
    val mineIntersectable = expectedItemVersions.intersectable()
    val mineUpdateableIds = updatedItemVersions.intersectable()
    val thierIntersectable = other.expectedItemVersions.intersectable()
    val thereUpdateableIds = other.updatedItemVersions.intersectable()

    return (mineIntersectable.intersect(thereUpdateableIds).count() > 0 || mineUpdateableIds.intersect(thierIntersectable).count() > 0)
}

/**
 * Ids of type RdNonConflictingPatchItemId are dropped, so they never cause an intersection;
 * duplicate ids collapse into one set entry.
 */
fun List<RdPatchItemVersion>.intersectable(): Set<RdPatchItemId> = map { it.id }.filterTo(LinkedHashSet()) { item -> item !is RdNonConflictingPatchItemId }

/**
 * True only for non-transparent editor changes whose version actually moved.
 */
fun RdPatchItem.updatingChange(oldVersion: RdEditorVersion, newVersion: RdEditorVersion): Boolean =
  this !is RdTransparentEditorChange && oldVersion != newVersion

/**
 * Both Equals and Equivalent count as a match; only Different fails.
 */
fun SpeculativelyEqualsResult.isEqualOrEquivalent( ): Boolean {
  return (this != SpeculativelyEqualsResult.Different)
}

fun RdPatch?.speculativelyEqualsEx(other: RdPatch?, allowEquivalentChanges: Boolean): Boolean {
  return speculativelyEquals(other, allowEquivalentChanges) != SpeculativelyEqualsResult.Different
}

/*
Compares the non-transparent changes of both patches. When equivalent changes are allowed,
document changes that differ only in how the text edits are split are also accepted.
*/
fun RdPatch?.speculativelyEquals(other: RdPatch?, allowEquivalentChanges: Boolean): SpeculativelyEqualsResult {
  // The identity check also makes two nulls Equals, so the next line only catches a single null.
  if (this === other) return SpeculativelyEqualsResult.Equals
  if (this == null || other == null) return SpeculativelyEqualsResult.Different

  // Transparent items never affect the result. The remaining items are compared as ordered lists.
  val filteredMy = changes.filter { it !is RdTransparentItem }
  val filteredAnother = other.changes.filter { it !is RdTransparentItem }
  if (filteredMy == filteredAnother) return SpeculativelyEqualsResult.Equals;

  // Only reached when the filtered lists differ, so Equals is never reported as Equivalent.
  val equivalent = allowEquivalentChanges && isEquivalentChangeList(filteredMy, filteredAnother)
  return if (equivalent) SpeculativelyEqualsResult.Equivalent else SpeculativelyEqualsResult.Different
}

private fun isEquivalentChangeList(left: List<RdPatchItem>, right: List<RdPatchItem>): Boolean {
  val leftSelectionChanges = left.filterIsInstance<RdSelectionChangeBase>()
  val rightSelectionChanges = right.filterIsInstance<RdSelectionChangeBase>()

  // Selection changes are matched per editor, so their position among the document changes does
  // not matter.
  if (!areSelectionChangesEquivalent(leftSelectionChanges, rightSelectionChanges)) return false;

  // minus removes every element equal to any selection change, leaving only the items that must
  // match pairwise and in order.
  val leftMutableList = left.minus(leftSelectionChanges).listIterator()
  val rightMutableList = right.minus(rightSelectionChanges).listIterator()

  while (true) {
    val leftHasNext = leftMutableList.hasNext()
    val rightHasNext = rightMutableList.hasNext()

    // ensure that both lists have the same length
    if (leftHasNext != rightHasNext) return leftHasNext == rightHasNext

    if (!leftHasNext) break

    val leftPatchObject = leftMutableList.next()
    val rightPatchObject = rightMutableList.next()
    if (leftPatchObject == rightPatchObject) continue

    // The lookahead may consume one extra item from either iterator when it merges two adjacent
    // document changes.
    if (leftPatchObject is RdDocumentChange
        && rightPatchObject is RdDocumentChange
        && (
            areEquivalentDocumentChanges(leftPatchObject, rightPatchObject)
            || areEquivalentWithLookahead(leftPatchObject, leftMutableList, rightPatchObject, rightMutableList))) continue

    return false
  }

  return true
}

private fun areEquivalentDocumentChanges(left: RdDocumentChange, right: RdDocumentChange): Boolean {
  val perfectMatch = left.documentId == right.documentId
                     && left.offset == right.offset
                     && left.moveOffset == right.moveOffset
                     && left.newText == right.newText
                     && left.oldText == right.oldText

  if (perfectMatch) return true;
  // Different old-text lengths are required; equal lengths without a perfect match are never
  // equivalent.
  if (left.oldText.length == right.oldText.length) return false

  // One change counts as wider only if both its old and new texts are longer.
  val leftIsWider = left.oldText.length > right.oldText.length && left.newText.length > right.newText.length
  if (leftIsWider) return isTextContainedIn(left, right)

  val rightIsWider = left.oldText.length < right.oldText.length && left.newText.length < right.newText.length
  if (rightIsWider) return isTextContainedIn(right, left)

  return false
}

private fun isTextContainedIn(left: RdDocumentChange, right: RdDocumentChange): Boolean {
  assert(left.oldText.length > right.oldText.length && left.newText.length > right.newText.length)

  // For example, left at offset 10 has old "abcXd" and new "abcYYd", and right at 13 has old "X"
  // and new "YY". Then subtextOffset is 3, the prefixes are both "abc", the postfixes are both
  // "d", and the subtexts match.
  val subtextOffset = right.offset - left.offset
  if (subtextOffset < 0) return false

  val subtextOldLength = right.oldText.length
  val subtextNewLength = right.newText.length

  val prefixCheck = StringUtil.equals(left.oldText.take(subtextOffset), left.newText.take(subtextOffset));
  val postfixCheck = StringUtil.equals(
    left.oldText.drop(subtextOffset).drop(subtextOldLength),
    left.newText.drop(subtextOffset + subtextNewLength))

  // check that sub text in wider changes is the same as excplicit sub text
  val subtextOldCheck = StringUtil.equals(left.oldText.drop(subtextOffset).take(subtextOldLength), right.oldText)
  val subtextNewCheck = StringUtil.equals(left.newText.drop(subtextOffset).take(subtextNewLength), right.newText)

  return prefixCheck && postfixCheck && subtextOldCheck && subtextNewCheck
}

private fun areEquivalentWithLookahead(left: RdDocumentChange,
                                       leftMutableList: ListIterator<RdPatchItem>,
                                       right: RdDocumentChange,
                                       rightMutableList: ListIterator<RdPatchItem>): Boolean {
  return canMergeWithNextChange(left, leftMutableList, right)
         || canMergeWithNextChange(right, rightMutableList, left)
}


private fun areSelectionChangesEquivalent(left: List<RdSelectionChangeBase>, right: List<RdSelectionChangeBase>): Boolean {
  // A missing editor on the other side is compared as an empty list.
  fun isEditorSelectionMapContained(leftMap: Map<TextControlId, List<RdSelectionChangeBase>>, rightMap: Map<TextControlId, List<RdSelectionChangeBase>>): Boolean {
    return leftMap.all { (id, leftList) ->
      val rightList = rightMap[id] ?: emptyList()
      areCaretStatesEquivalent(leftList, rightList)
    }
  }

  val leftSelectionChanges = left.groupBy { it.editorId }
  val rightSelectionChanges = right.groupBy { it.editorId }
  // Checking both directions ensures editors that appear on only one side are still compared.
  return isEditorSelectionMapContained(leftSelectionChanges, rightSelectionChanges) && isEditorSelectionMapContained(rightSelectionChanges, leftSelectionChanges)
}

/**
 * Only the carets before the first change and after the last one are considered; intermediate
 * states are ignored.
 */
private fun areCaretStatesEquivalent(left: List<RdSelectionChangeBase>, right: List<RdSelectionChangeBase>): Boolean {
  fun extractCaretsOrdered(asOld: Boolean, caretChange: RdSelectionChangeBase): List<RdCaret>? {
    return getCarets(caretChange, asOld);
  }

  // old carets are taken from the first change, new carets from the last one
  fun findFirstCarets(sameOrderList: List<RdSelectionChangeBase>, asOld: Boolean): List<RdCaret>? {
    // Reversing the list makes firstOrNull return the last change when new carets are wanted.
    val orderedList = if (asOld) sameOrderList else sameOrderList.asReversed()
    return orderedList.asSequence().map { extractCaretsOrdered( asOld,  it) }.firstOrNull()
  }

  val leftOld = findFirstCarets(left, true)
  val rightOld = findFirstCarets(right, true)
  val leftNew = findFirstCarets(left, false)
  val rightNew = findFirstCarets(right, false)
  // An empty list or an unknown change type yields null old carets. Then each side must have
  // identical old and new carets, for example both null.
  if (leftOld == null || rightOld == null) return leftOld == leftNew && rightOld == rightNew

  // When both old states exist, they are not compared with each other; only the final carets must
  // agree.
  return leftNew == rightNew
}

/**
 * A snapshot has a single state, so it provides the same carets whether asked for old or new.
 */
private fun getCarets(caretChange: RdSelectionChangeBase, asOld: Boolean): List<RdCaret>? {
  return when (caretChange) {
    is RdCaretStateChange -> (if (asOld) caretChange.oldState else caretChange.newState).carets
    is RdCaretStateSnapshotBase -> caretChange.state.carets
    else -> {
      Logger.getInstance(MethodHandles.lookup().lookupClass()).error("Unknown caret change: $caretChange")
      null
    }
  }
}

// try to join RdDocumentChanges
private fun canMergeWithNextChange(change: RdDocumentChange,
                                   mutableListIterator: ListIterator<RdPatchItem>,
                                   anotherChange: RdDocumentChange): Boolean {

  // Merging applies only when the change's offset equals its moveOffset and another item follows.
  // Calling next and then previous peeks without moving the iterator.
  if (!(change.offset == change.moveOffset && mutableListIterator.hasNext())) return false
  val next = mutableListIterator.next()
  mutableListIterator.previous()

  if (next !is RdDocumentChange) return false

  // With this registry flag on, changes whose uniqueIds differ are never merged.
  val merge = Registry.`is`("rd.client.patch.engine.enable.unique.document.id", false)
                && change.uniqueId != anotherChange.uniqueId

  if (change.documentId != next.documentId || next.offset != next.moveOffset || merge) return false

  // In the first case, a change at 5 inserting "ab" is followed by one at 7 inserting "c", which
  // gives "abc". In the second case, the next change replaces exactly the text just inserted, so
  // its new text wins.
  val newText = when {
    next.offset == change.offset + change.newText.length -> change.newText + next.newText
    change.offset == next.offset && change.newText == next.oldText -> next.newText
    else -> return false
  }

  // The merged change keeps the first change's offsets, old text and old version, but takes the
  // compared change's newVersion.
  val mergedChange = RdDocumentChange(
    change.offset,
    change.moveOffset,

    newText,
    change.oldText,
    RdTextModificationKind.NotSpecified,
    change.oldDocumentLength,
    null,
    false,

    change.documentId,
    anotherChange.newVersion,
    change.oldVersion,
    change.uniqueId,
  )

  // The merged result is compared with the other side's single change using the same containment
  // rules.
  val mergedSuccess = areEquivalentDocumentChanges(mergedChange, anotherChange)
  // the next change was merged, so it is consumed
  if (mergedSuccess) mutableListIterator.next()
  return mergedSuccess
}
