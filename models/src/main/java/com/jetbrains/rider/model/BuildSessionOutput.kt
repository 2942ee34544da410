/*
 * Holds a build session's output as an rd bindable model: a signal delivering lists of output
 * items, and a reactive map from ProjectId to a String. The private constructor takes both
 * members, and the no-argument constructor creates new ones. The companion marshaller writes and
 * reads the object's id and both members in the same order. Both members are registered as
 * bindable children so they join whatever binding the owner performs.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BuildSessionOutput private constructor(
    private val _item: RdSignal<List<TxOutputItemBase>>,
    private val _projectsDirectories: RdMap<ProjectId, String>
) : RdBindableBase() {
    //fields
    val item: ISignal<List<TxOutputItemBase>> get() = _item
    val projectsDirectories: IMutableViewableMap<ProjectId, String> get() = _projectsDirectories
    //initializer
    init {
        // optimizeNested is set only on the String-valued map, not on the item signal.
        _projectsDirectories.optimizeNested = true
    }

    init {
        bindableChildren.add("item" to _item)
        bindableChildren.add("projectsDirectories" to _projectsDirectories)
    }

    //secondary constructor
    constructor() : this(
        RdSignal<List<TxOutputItemBase>>(BuildSessionOutput.txOutputItemBaseListSerializer),
        RdMap<ProjectId, String>(ProjectId, FrameworkMarshallers.String)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BuildSessionOutput (")
        printer.indent {
            print("item = "); _item.print(printer); println()
            print("projectsDirectories = "); _projectsDirectories.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BuildSessionOutput   {
        // Deep-copies both members without reapplying the id.
        return BuildSessionOutput(
            _item.deepClonePolymorphic(),
            _projectsDirectories.deepClonePolymorphic()
        )
    }

    companion object : IMarshaller<BuildSessionOutput> {
        override val _type: KClass<BuildSessionOutput> = BuildSessionOutput::class
        override val id: RdId get() = RdId(670649993233598684)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildSessionOutput  {
            // Read order mirrors write: id first, then item, then projectsDirectories; the id is
            // reattached with withId at the end.
            val _id = RdId.read(buffer)
            val item = RdSignal.read(ctx, buffer, BuildSessionOutput.txOutputItemBaseListSerializer)
            val projectsDirectories = RdMap.read(ctx, buffer, ProjectId, FrameworkMarshallers.String)
            return BuildSessionOutput(item, projectsDirectories).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildSessionOutput)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._item)
            RdMap.write(ctx, buffer, value._projectsDirectories)
        }

        /**
         * Elements are wrapped in AbstractPolymorphic, so each item is written with its runtime
         * TxOutputItemBase subtype and read back as that subtype.
         */
        private val txOutputItemBaseListSerializer = AbstractPolymorphic(TxOutputItemBase).list()

    }
}
