/*
 * Carries a naming policy: one main NamingRule, a list of extra rules and an inspection flag, held
 * in an object that cannot be changed after construction and can be bound. The companion
 * marshaller writes the object's rdid, then the rule, the list and the flag. read consumes them in
 * the same order and restores the id with withId. print renders the three fields, and deepClone
 * builds a new instance around the same values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NamingPolicy (
    val rule: NamingRule,
    val extraRules: List<NamingRule>,
    val enableInspection: Boolean
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<NamingPolicy> {
        override val _type: KClass<NamingPolicy> = NamingPolicy::class
        override val id: RdId get() = RdId(-1416811447399351411)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NamingPolicy  {
            val rdid = RdId.read(buffer)
            val rule = NamingRule.read(ctx, buffer)
            // readList pairs with writeList in write, and each element is rebuilt by
            // NamingRule.read in list order.
            val extraRules = buffer.readList { NamingRule.read(ctx, buffer) }
            val enableInspection = buffer.readBool()
            val res = NamingPolicy(
                rule,
                extraRules,
                enableInspection
            )
            // withId attaches the id read first, so the result carries the same rdid that write
            // emitted.
            return res.withId(rdid)
        }
        
        /**
         * Any change to the field order here must be repeated in read, because no field names are
         * written and position alone identifies each value.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NamingPolicy)  {
            value.rdid.write(buffer)
            NamingRule.write(ctx, buffer, value.rule)
            buffer.writeList(value.extraRules) { v -> NamingRule.write(ctx, buffer, v) }
            buffer.writeBool(value.enableInspection)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NamingPolicy (")
        printer.indent {
            print("rule = "); rule.print(printer); println()
            print("extraRules = "); extraRules.print(printer); println()
            print("enableInspection = "); enableInspection.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NamingPolicy   {
        // The rule and extraRules references are handed to the new object as they are; only the
        // NamingPolicy wrapper is new.
        return NamingPolicy(
            rule,
            extraRules,
            enableInspection
        )
    }
}
