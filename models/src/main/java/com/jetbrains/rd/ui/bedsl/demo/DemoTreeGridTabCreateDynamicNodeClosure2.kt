/*
 * Coroutine body that cycles a tree-grid line's children like a queue, keeping their count fixed
 * while their numbered names keep climbing.
 */
package com.jetbrains.rd.ui.bedsl.demo

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicReference

class DemoTreeGridTabCreateDynamicNodeClosure2(
    private val updateDelay: Long,
    private val bigChild: BeTreeGridLine,
    private val tab: DemoTreeGridTab,
    private val grandChildCounter: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {

    // Periodically rotates the first grand child out and appends a new one
    override suspend fun invoke(scope: CoroutineScope) {
        while (true){
            delay(updateDelay)
            // Removing index 0 before appending means the oldest grand child leaves first; the
            // list must hold at least one child here.
            bigChild.children.removeAt(0)
            bigChild.children.add(tab.createTreeNode("grand child ${grandChildCounter.getAndUpdate { it!! + 1 }}"))
        }
    }
}
