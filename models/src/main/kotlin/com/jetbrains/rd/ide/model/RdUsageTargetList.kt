package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The targets of a usages session (what its usages are usages of), under the title of the view's targets node.
 */
class RdUsageTargetList (
    val title: String,
    val targets: List<RdUsageTarget>
) : RdBindableBase() {

    companion object : IMarshaller<RdUsageTargetList> {
        override val _type: KClass<RdUsageTargetList> = RdUsageTargetList::class
        override val id: RdId get() = RdId(-3682775429004537821L)

        /**
         * The rd id comes first and is restored with withId, so the copy on this side matches the
         * sender's.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageTargetList {
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            // readList keeps the order the targets were written in, and an empty list round-trips
            // as empty.
            val targets = buffer.readList { RdUsageTarget.read(ctx, buffer) }
            return RdUsageTargetList(title, targets).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageTargetList) {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            buffer.writeList(value.targets) { v -> RdUsageTarget.write(ctx, buffer, v) }
        }
    }

    /**
     * Registered so the targets list is bound together with this object.
     */
    init {
        bindableChildren.add("targets" to targets)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsageTargetList (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("targets = "); targets.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Clones every target. The new object gets no rd id from this one.
     */
    override fun deepClone(): RdUsageTargetList = RdUsageTargetList(title, targets.map { it.deepClone() })
}
