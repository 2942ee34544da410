/*
 * Holds one remote NuGet folder manager: an optional list of NuGet folders plus four signals, for
 * setting auto-clear mode, recalculating, force-clearing a list of strings and generating a
 * report. All five members are registered as bindable children of RdBindableBase. The companion
 * marshaller writes the object's id and then the five members in a fixed order, and read rebuilds
 * them in that same order before restoring the id. deepClone and read both go through the private
 * constructor with members already built, while the public no-arg constructor creates fresh ones.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Takes fully built members, so read can pass deserialized ones and deepClone can pass cloned ones
 * without creating defaults first.
 */
class RdNuGetFolderManager private constructor(
    private val _folders: RdOptionalProperty<List<com.jetbrains.rider.model.RdNuGetFolder>>,
    private val _setAutoClearMode: RdSignal<com.jetbrains.rider.model.RdNuGetSetAutoClearModeArgs>,
    private val _recalculate: RdSignal<Unit>,
    private val _forceClear: RdSignal<List<String>>,
    private val _generateReport: RdSignal<Unit>
) : RdBindableBase() {
    /**
     * Registering each member under a name puts it among this object's bindable children, so
     * binding or identifying this object reaches it under that name.
     */
    init {
        bindableChildren.add("folders" to _folders)
        bindableChildren.add("setAutoClearMode" to _setAutoClearMode)
        bindableChildren.add("recalculate" to _recalculate)
        bindableChildren.add("forceClear" to _forceClear)
        bindableChildren.add("generateReport" to _generateReport)
    }
    
    /**
     * Each member gets the marshaller for its payload, and both Unit signals use the Void
     * marshaller, so firing them carries no data.
     */
    constructor() : this(
        RdOptionalProperty<List<com.jetbrains.rider.model.RdNuGetFolder>>(__RdNuGetFolderListSerializer),
        RdSignal<RdNuGetSetAutoClearModeArgs>(com.jetbrains.rider.model.RdNuGetSetAutoClearModeArgs),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<List<String>>(__StringListSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //companion
    
    companion object : IMarshaller<RdNuGetFolderManager> {
        override val _type: KClass<RdNuGetFolderManager> = RdNuGetFolderManager::class
        // The getter builds a new RdId from the same constant on every access, so the type id
        // never changes between reads.
        override val id: RdId get() = RdId(-8608668592035675627)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetFolderManager  {
            // The id comes first because write emits rdid before any member.
            val id = RdId.read(buffer)
            val _folders = RdOptionalProperty.read(ctx, buffer, __RdNuGetFolderListSerializer)
            val _setAutoClearMode = RdSignal.read(ctx, buffer, com.jetbrains.rider.model.RdNuGetSetAutoClearModeArgs)
            val _recalculate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _forceClear = RdSignal.read(ctx, buffer, __StringListSerializer)
            val _generateReport = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId gives the rebuilt object the identity read from the buffer rather than a
            // fresh one.
            val res = RdNuGetFolderManager(_folders, _setAutoClearMode, _recalculate, _forceClear, _generateReport)
            res.withId(id)
            return res
        }
        
        // The field order here must match read exactly: the stream has no field tags, so swapping
        // two calls would make read hand, for example, forceClear's data to the recalculate
        // signal.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetFolderManager)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._folders)
            RdSignal.write(ctx, buffer, value._setAutoClearMode)
            RdSignal.write(ctx, buffer, value._recalculate)
            RdSignal.write(ctx, buffer, value._forceClear)
            RdSignal.write(ctx, buffer, value._generateReport)
        }
        
        
        // Shared by the no-arg constructor and read, so both build the folder property with the
        // same list-of-RdNuGetFolder element marshaller.
        private val __RdNuGetFolderListSerializer = com.jetbrains.rider.model.RdNuGetFolder.list()
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        
    }
    //fields
    val folders: IOptProperty<List<com.jetbrains.rider.model.RdNuGetFolder>> get() = _folders
    /**
     * Signals are exposed through the ISignal interface, while the RdSignal instances stay private
     * to this class and its marshaller.
     */
    val setAutoClearMode: ISignal<com.jetbrains.rider.model.RdNuGetSetAutoClearModeArgs> get() = _setAutoClearMode
    val recalculate: ISignal<Unit> get() = _recalculate
    val forceClear: ISignal<List<String>> get() = _forceClear
    val generateReport: ISignal<Unit> get() = _generateReport
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetFolderManager (")
        // Inside indent the bare print and println calls go to printer, so each member line is
        // indented one level under the header.
        printer.indent {
            print("folders = "); _folders.print(printer); println()
            print("setAutoClearMode = "); _setAutoClearMode.print(printer); println()
            print("recalculate = "); _recalculate.print(printer); println()
            print("forceClear = "); _forceClear.print(printer); println()
            print("generateReport = "); _generateReport.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, which leaves line breaking to the
        // caller.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdNuGetFolderManager   {
        // Each member is cloned with deepClonePolymorphic and passed positionally in constructor
        // order.
        return RdNuGetFolderManager(
            _folders.deepClonePolymorphic(),
            _setAutoClearMode.deepClonePolymorphic(),
            _recalculate.deepClonePolymorphic(),
            _forceClear.deepClonePolymorphic(),
            _generateReport.deepClonePolymorphic()
        )
    }
}
