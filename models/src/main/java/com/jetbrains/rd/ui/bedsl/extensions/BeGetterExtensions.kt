/*
 * Walks a tree of Be* UI model controls and acts on what it finds. descendants gives a lazy walk
 * that yields each control before its children, picking the children by control type; id lookup,
 * type filtering and text joining all build on that walk. applyToLiveDescendants visits the
 * current tree and also subscribes to reactive properties and lists, so controls that appear later
 * reach the action too. Nested lifetimes end the subscriptions for parts that are replaced or
 * removed. grouppedFire merges signal fires through a MergingUpdateQueue.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeContextActionBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlContainer
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeDynamicControlContainer
import com.jetbrains.ide.model.uiautomation.BeEditorNotificationPanel
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridBagLayoutPanel
import com.jetbrains.ide.model.uiautomation.BeGridLayoutPanel
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMigLayout
import com.jetbrains.ide.model.uiautomation.BeRadioButton
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeSplitControl
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.DefaultPopupContent
import com.jetbrains.rd.ide.model.ListPopupContent
import com.jetbrains.rd.ide.model.WizardPopupContent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IPropertyBase
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.fire

/**
 * Throws AssertionError, naming the id and the root's runtime class, only when tryGetBeControlById
 * finds no control with that id.
 */
@Suppress("UNCHECKED_CAST")
fun <T : BeControl> BeControl.getBeControlById(name: String): T {
    return tryGetBeControlById(name) ?: throw AssertionError("Control with name ${name} doesn't exist in ${javaClass.name}")
}

/**
 * The walk yields the root first and then children, and firstOrNull keeps the first control whose
 * id matches. T is erased, so the as? cast does not check T, and a type mismatch shows up where
 * the caller uses the result rather than as null.
 */
@Suppress("UNCHECKED_CAST")
fun <T : BeControl> BeControl.tryGetBeControlById(name: String): T? {
    return descendants().firstOrNull { it.controlId.value == name } as? T
}

/**
 * Only BeRichText and BeLabel give text; getTextOf returns null for other controls and mapNotNull
 * drops them. For example, a label "A" followed by rich text with parts "B" and "C" gives "A, B,
 * C" with the default separators.
 */
fun BeControl.contentToString(separator: CharSequence = ", ", richTextPartsSeparator: CharSequence = ", ") =
    descendants().mapNotNull { it.getTextOf(richTextPartsSeparator) }.joinToString(separator)

/**
 * Class.isInstance also accepts subclasses, so the cast after the filter always succeeds.
 */
@Suppress("UNCHECKED_CAST")
fun <T : BeControl> BeControl.descendantsOfType(clazz: Class<T>): Sequence<T> = descendants().filter(clazz::isInstance).map { it as T }

inline fun <reified T : BeControl> BeControl.descendantsOfType(): Sequence<T> = descendantsOfType(T::class.java)

/**
 * An unset optional list reads as an empty list.
 */
fun<T> IOptProperty<List<T>>.valueOrEmpty(): List<T> = valueOrNull.orEmpty()

// Walks the control itself and every nested control; additionalGetChildren supplies children of unknown control types
fun BeControl.descendants(additionalGetChildren: ((BeControl) -> Sequence<BeControl>)? = null): Sequence<BeControl> = sequence {
    // The receiver is always the first element. The sequence is lazy, so children are read only as
    // the caller consumes them.
    yield(this@descendants)

    // when checks its branches in order, so a control that matches several of these types uses the
    // first matching branch. additionalGetChildren is consulted only for controls that match no
    // branch.
    @Suppress("UNCHECKED_CAST")
    when (this@descendants) {
        is BeDialog -> yieldAll(content.valueOrNull?.descendants(additionalGetChildren) ?: emptySequence())
        is BeToolWindow -> yieldAll(content.descendants(additionalGetChildren))
        is BeAbstractPopup -> {
            // A wizard popup gives every item of its step. Popup content of any other kind adds no
            // children.
            when (val content = content) {
                is DefaultPopupContent -> yieldAll(content.content.descendants(additionalGetChildren))
                is ListPopupContent -> yieldAll(content.content.descendants(additionalGetChildren))
                is WizardPopupContent -> {
                    content.step.items.forEach { yieldAll(it.descendants(additionalGetChildren)) }
                }
                else -> yieldAll(emptySequence())
            }
        }
        is BeScrollablePanel -> yieldAll(content.descendants(additionalGetChildren))
        is BeBehaviorControl -> yieldAll(content.descendants(additionalGetChildren))
        is BeContextActionBehavior -> yieldAll(content.descendants(additionalGetChildren))
        is BeTabbedControl -> tabs.forEach { yieldAll(it.content.descendants(additionalGetChildren)) }
        is BeCollapsiblePanel -> yieldAll(content.descendants(additionalGetChildren))
        is BeDynamicControlContainer -> content.valueOrNull?.let { yieldAll(content.valueOrNull!!.descendants(additionalGetChildren)) }
        is BeGrid -> items.valueOrEmpty().forEach { yieldAll(it.content.descendants(additionalGetChildren)) }
        is BeGridBagLayoutPanel -> items.valueOrEmpty().forEach { yieldAll(it.content.descendants(additionalGetChildren)) }
        is BeGridLayoutPanel -> items.valueOrEmpty().forEach { yieldAll(it.content.descendants(additionalGetChildren)) }
        is BeMigLayout -> items.valueOrEmpty().forEach { yieldAll(it.content.descendants(additionalGetChildren)) }
        is BeStyleControl -> yieldAll(content.descendants(additionalGetChildren))
        is BeSpanGrid -> {
            // A span grid holds rows of cells, and each cell's control is two content levels down.
            // An unset row or cell list adds nothing.
            items.valueOrEmpty().forEach {
                it.content.valueOrEmpty().forEach { yieldAll(it.content.content.descendants(additionalGetChildren)) }
            }
        }
        is BeTreeGridLine -> columnElements.forEach { yieldAll(it.descendants(additionalGetChildren)) }
        is BeComboBox -> values.forEach { yieldAll(it.descendants(additionalGetChildren)) }
        is BeTreeGrid -> fakeRoot.children.forEach { yieldAll(it.descendants(additionalGetChildren)) }
        is BeSplitControl -> yieldAll(firstPanel.descendants(additionalGetChildren) + secondPanel.descendants(additionalGetChildren))
        is BeButton -> yieldAll(content.descendants(additionalGetChildren))
        is BeRadioButton -> yield(description)
        is BeCheckbox -> yield(description)
        is BeControlContainer -> yieldAll(content.descendants(additionalGetChildren))
        is BeToolbar -> {
            (
                leftItems +
                primaryLeftItems.valueOrEmpty() +
                rightItems +
                primaryRightItems.valueOrEmpty() +
                content
            ).forEach {
                // Toolbar order is left items, primary left, right items, primary right, then
                // content; an unset primary list is skipped.
                yieldAll(it.descendants(additionalGetChildren))
            }

        }
        is BeEditorNotificationPanel -> yieldAll(content.descendants(additionalGetChildren))
        else -> additionalGetChildren?.invoke(this@descendants)?.forEach { yieldAll(it.descendants(additionalGetChildren)) }
    }
}

/**
 * Yields the line itself and then its subtree. Each child is cast to BeTreeGridLine, so a child of
 * any other type throws ClassCastException.
 */
fun BeTreeGridLine.subtree(): Sequence<BeTreeGridLine> = sequence {
    yield(this@subtree)
    children.map { it as BeTreeGridLine }.forEach { yieldAll(it.subtree()) }
}

/**
 * Strips nested BeControlContainer wrappers until it reaches a control that is not a container.
 */
fun BeControl.innerControl(): BeControl = if (this is BeControlContainer) content.innerControl() else this

fun BeTreeGrid.tryGetElementByIndex(index: Int): BeTreeGridLine? {
    // Counts lines from the top-level rows, each row followed by its subtree; the fake root is not
    // counted. With row A (children A1, A2) and row B, index 0 is A, 1 is A1, 2 is A2, 3 is B, and
    // 4 or a negative index gives null.
    return fakeRoot.children.asSequence().flatMap { it.subtree() }.elementAtOrNull(index)
}

// Each new value gets its own nested lifetime; the previous value's lifetime is terminated
private fun IPropertyBase<out BeControl>.adviseLiveControl(lifetime: Lifetime, action: (BeControl) -> Unit) {
    // Lifetime of the subscriptions made for the current value.
    var prevLifetime: LifetimeDefinition? = null
    this.advise(lifetime) {
        // The old value's subscriptions are ended before the new value is visited, so actions for
        // a replaced control stop.
        prevLifetime?.terminate()
        prevLifetime = lifetime.createNested()
        // The action runs again for the new value and for its whole subtree.
        it.applyToLiveDescendants(prevLifetime!!.lifetime, action)
    }
}

/**
 * The whole list is replaced at once, so all its items share one nested lifetime, which ends when
 * the next list arrives.
 */
private fun <T> IOptProperty<List<T>>.adviseLiveList(lifetime: Lifetime, action: (T, Lifetime) -> Unit) {
    var prevLifetime: LifetimeDefinition? = null
    this.advise(lifetime) {
        prevLifetime?.terminate()
        prevLifetime = lifetime.createNested()

        it.forEach { item -> action(item, prevLifetime!!.lifetime) }
    }
}

// Keeps one nested lifetime per list item, in the same positions as the items
private fun IViewableList<out BeControl>.adviseLiveItems(lifetime: Lifetime, action: (BeControl) -> Unit) {
    // Kept index-aligned with the observed list, so position i always holds the lifetime of the
    // item at i.
    val lifetimes = mutableListOf<LifetimeDefinition>()
    this.adviseAddRemove(lifetime) { e, i, it ->
        val lifetimeDefinition = if(e == AddRemove.Add) lifetime.createNested() else null
        // Inserting at i keeps the positions of later lifetimes matched to their items.
        if (e == AddRemove.Add) {
            lifetimes.add(i, lifetimeDefinition!!)
            it.applyToLiveDescendants(lifetimeDefinition.lifetime, action)
        }
        if (e == AddRemove.Remove) {
            // Ends the removed item's subscriptions before its slot is dropped.
            lifetimes[i].terminate()
            lifetimes.removeAt(i)
        }
    }
}

/**
 * Runs the action on the receiver, then on its children. Static children are visited once under
 * the given lifetime; children held in properties or lists are visited again as they change. Types
 * without a branch here pass only themselves to the action.
 */
fun BeControl.applyToLiveDescendants(lifetime: Lifetime, action: (BeControl) -> Unit) {
    action(this)

    when(this) {
        is BeScrollablePanel -> this.content.applyToLiveDescendants(lifetime, action)
        is BeBehaviorControl -> this.content.applyToLiveDescendants(lifetime, action)
        is BeDynamicControlContainer -> this.content.adviseLiveControl(lifetime, action)
        is BeToolbar -> {
            // Only leftItems is observed as a live list here; content is visited directly.
            leftItems.adviseLiveItems(lifetime, action)
            content.applyToLiveDescendants(lifetime, action)
        }
        is BeCollapsiblePanel -> this.content.applyToLiveDescendants(lifetime, action)
        is BeCheckbox -> this.description.applyToLiveDescendants(lifetime, action)
        is BeRadioButton -> this.description.applyToLiveDescendants(lifetime, action)
        is BeButton -> this.content.applyToLiveDescendants(lifetime, action)
        is BeStyleControl -> this.content.applyToLiveDescendants(lifetime, action)
        is BeComboBox -> values.adviseLiveItems(lifetime, action)
        is BeSplitControl -> {
            firstPanel.applyToLiveDescendants(lifetime, action)
            secondPanel.applyToLiveDescendants(lifetime, action)
        }
        is BeTreeGridLine -> {
            // Column elements are visited once; child lines are observed, so added rows are also
            // visited.
            columnElements.forEach { it.applyToLiveDescendants(lifetime, action) }
            children.adviseLiveItems(lifetime, action)
        }
        is BeDialog -> this.content.adviseLiveControl(lifetime, action)
        is BeTabbedControl -> {
            tabs.adviseLiveItems(lifetime, action)
        }
        is BeTreeGrid -> {
            fakeRoot.children.adviseLiveItems(lifetime, action)
        }
        is BeGrid -> {
            // Each grid item's content is visited under the lifetime of the list value that holds
            // it.
            items.adviseLiveList(lifetime) { it, lt -> it.content.applyToLiveDescendants(lt, action) }
        }
        is BeGridBagLayoutPanel -> {
            items.adviseLiveList(lifetime) { it, lt -> it.content.applyToLiveDescendants(lt, action) }
        }
        is BeSpanGrid -> {
            // Each row's cell list is observed under that row's lifetime, so replacing the rows
            // ends every cell subscription under them.
            items.adviseLiveList(lifetime) { it, rowLt ->
                it.content.adviseLiveList(rowLt) { e, colLt -> e.content.content.applyToLiveDescendants(colLt, action) }
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : BeControl> BeControl.applyToLiveDescendantsOfType(clazz: Class<T>, lifetime: Lifetime, action: (T) -> Unit) {
    // The whole tree is still subscribed; only the action is filtered by runtime class.
    applyToLiveDescendants(lifetime) {
        if (clazz.isInstance(it)) {
            action(it as T)
        }
    }
}

fun ISignal<Unit>.grouppedFire(mergingQueue: MergingUpdateQueue) {
    // Cancels every pending update in the shared queue, not only this signal's, then queues a
    // single fire. Repeated calls before the queue runs therefore end in one fire.
    mergingQueue.cancelAllUpdates()
    mergingQueue.queue(object : Update("") {
        override fun run() {
            // Runs when the queue flushes, not on the calling thread's stack.
            this@grouppedFire.fire()
        }
    })
}

/**
 * The argument separates rich text parts. Unset rich text and controls of other types give null.
 */
private fun BeControl.getTextOf(sequence: CharSequence): String? {
    return if(this is BeRichText) {
        this.text.valueOrNull?.parts?.joinToString(sequence) { it.text }
    } else if(this is BeLabel){
        this.text.value
    } else {
        null
    }
}
