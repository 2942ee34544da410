/*
 * Holds the ordered list of BeEvent records captured under one root component. The list is exposed
 * as a mutable viewable list and registered as a bindable child of the log. The public constructor
 * starts with an empty RdList that uses BeEvent as its element marshaller. The private one lets
 * read and deepClone supply an existing list. Serialization writes the rdid, the list, then
 * rootId, and read takes them back in that order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeEventLog private constructor(
    private val _events: RdList<BeEvent>,
    val rootId: ComponentId
) : RdBindableBase() {
    companion object : IMarshaller<BeEventLog> {
        override val _type: KClass<BeEventLog> = BeEventLog::class
        override val id: RdId get() = RdId(17406100602492960)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEventLog {
            val _id = RdId.read(buffer)
            // RdList.read restores the list and its elements through the BeEvent marshaller. The
            // cast is unchecked, hence the suppression above.
            val _events = RdList.read(ctx, buffer, BeEvent) as RdList<BeEvent>
            val rootId = ctx.serializers.readPolymorphic(ctx, buffer, ComponentId) as ComponentId
            val res = BeEventLog(_events, rootId)
            res.withId(_id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEventLog) {
            value.rdid.write(buffer)
            RdList.write(ctx, buffer, value._events)
            ctx.serializers.writePolymorphic(ctx, buffer, value.rootId)
        }

    }
    //fields
    val events: IMutableViewableList<BeEvent> get() = _events
    //initializer
    init {
        // Registering the list under the key "events" makes it a child that is bound together with
        // this log.
        bindableChildren.add("events" to _events)
    }
    //secondary constructor
    constructor(rootId: ComponentId) : this(
        RdList<BeEvent>(BeEvent),
        rootId
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeEventLog (")
        printer.indent {
            print("events = "); _events.print(printer); println()
            print("rootId = "); rootId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeEventLog {
        // Elements are deep-cloned polymorphically, while rootId is passed as the same reference.
        return BeEventLog(_events.deepClonePolymorphic(), rootId)
    }
}
