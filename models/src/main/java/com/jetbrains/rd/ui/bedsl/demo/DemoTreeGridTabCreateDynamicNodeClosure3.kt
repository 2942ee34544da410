/*
 * Coroutine body that periodically resets a two-level tree: it refills the big child with two new
 * grand children, then makes it the first of three children under the node.
 */
package com.jetbrains.rd.ui.bedsl.demo

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicReference

class DemoTreeGridTabCreateDynamicNodeClosure3(
    private val updateDelay: Long,
    private val bigChild: BeTreeGridLine,
    private val tab: DemoTreeGridTab,
    private val grandChildCounter: AtomicReference<Int?>,
    private val node: BeTreeGridLine,
    private val childCounter: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {

    // Every so often rebuilds both the big child and the node from scratch
    override suspend fun invoke(scope: CoroutineScope) {
        while (true){
            // Waits a hundred times the base delay, so with updateDelay 50 a rebuild comes every
            // 5000 ms.
            delay(updateDelay * 100)
            bigChild.children.clear()
            bigChild.children.add(tab.createTreeNode("grand child ${grandChildCounter.getAndUpdate { it!! + 1 }}"))
            bigChild.children.add(tab.createTreeNode("grand child ${grandChildCounter.getAndUpdate { it!! + 1 }}"))
            node.children.clear()
            // The big child is refilled before being re-attached, so the node ends with the big
            // child followed by two new node children.
            node.children.add(bigChild)
            node.children.add(tab.createTreeNode("node child ${childCounter.getAndUpdate { it!! + 1 }}"))
            node.children.add(tab.createTreeNode("node child ${childCounter.getAndUpdate { it!! + 1 }}"))
        }
    }
}
