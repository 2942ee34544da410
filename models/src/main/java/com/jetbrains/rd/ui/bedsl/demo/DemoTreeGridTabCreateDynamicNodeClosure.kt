/*
 * Coroutine body that grows a tree-grid node without end, netting one extra child per cycle until
 * its coroutine is cancelled at a delay.
 */
package com.jetbrains.rd.ui.bedsl.demo

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicReference

class DemoTreeGridTabCreateDynamicNodeClosure(
    private val updateDelay: Long,
    private val node: BeTreeGridLine,
    private val tab: DemoTreeGridTab,
    private val childCounter: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {

    // Periodically replaces the last child of the node with two new ones
    override suspend fun invoke(scope: CoroutineScope) {
        while(true){
            delay(updateDelay)
            node.children.removeAt(node.children.size-1)
            // getAndUpdate returns the old count and stores it plus one, so a counter at 5 yields
            // "node child 5" and "node child 6" and ends at 7; a null counter fails at the !!
            // call.
            node.children.add(tab.createTreeNode("node child ${childCounter.getAndUpdate { it!! + 1 }}"))
            node.children.add(tab.createTreeNode("node child ${childCounter.getAndUpdate { it!! + 1 }}"))
        }
    }
}
