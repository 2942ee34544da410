/*
 * Wraps a list of usage grouping rules in one bindable node, so a whole set of rules can be
 * serialized as a single value. The marshaller writes this node's id and then the list, sending
 * each element through the rule marshaller; `read` mirrors this and reattaches the id with
 * `withId`. The list is registered as a bindable child, and `deepClone` clones each rule.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUsageGroupingRuleList (
    val items: List<RdUsageGroupingRule>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdUsageGroupingRuleList> {
        override val _type: KClass<RdUsageGroupingRuleList> = RdUsageGroupingRuleList::class
        override val id: RdId get() = RdId(6949279512646087417L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageGroupingRuleList) {
            value.rdid.write(buffer)
            // Each element goes through `RdUsageGroupingRule.write`, so every rule carries its own
            // id and its `enabled` property inside the list.
            buffer.writeList(value.items) { v -> RdUsageGroupingRule.write(ctx, buffer, v) }
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageGroupingRuleList  {
            val _id = RdId.read(buffer)
            val items = buffer.readList { RdUsageGroupingRule.read(ctx, buffer) }
            // The rules are fully rebuilt, each with its own id, before the wrapper gets the id
            // read at the start.
            val _result = RdUsageGroupingRuleList(items).withId(_id)
            return _result
        }
        
        
    }
    //initializer
    init {
        // The whole list is registered as one child under "items", so binding this node also
        // reaches the rules it holds.
        bindableChildren.add("items" to items)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsageGroupingRuleList (")
        printer.indent {
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUsageGroupingRuleList   {
        // `deepClonePolymorphic` on the list clones each rule, so no `enabled` property is shared
        // between the original and the copy.
        return RdUsageGroupingRuleList(
            items.deepClonePolymorphic()
        )
    }
}
