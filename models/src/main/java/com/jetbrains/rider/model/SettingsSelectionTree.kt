/*
 * Models a settings selection tree made of a nullable string, tempFieldTo, and an optional root
 * node property, sent over the rd protocol. write emits the id, then the string behind a presence
 * flag, then the root property, and read consumes them in that same order before reattaching the
 * id. The root is registered as a bindable child, so it binds with the tree and its value can be
 * filled in after construction. Callers reach it through the IOptProperty view.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class SettingsSelectionTree private constructor(
    val tempFieldTo: String?,
    private val _root: RdOptionalProperty<SettingsSelectionTreeNodeViewModel>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SettingsSelectionTree> {
        override val _type: KClass<SettingsSelectionTree> = SettingsSelectionTree::class
        
        override val id: RdId get() = RdId(-7900527011225706092L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingsSelectionTree  {
            val _id = RdId.read(buffer)
            // A Boolean flag comes before the string. False yields null and nothing more is read,
            // while true is followed by the string, mirroring writeNullable in write. For example,
            // a null value takes only the flag on the wire.
            val tempFieldTo = run { val flag = buffer.readBoolean(); if (flag) {buffer.readString()} else {null} }
            // The root's value uses SettingsSelectionTreeNodeViewModel's own marshaller, so the
            // root is always that concrete type, unlike the polymorphic children of a node.
            val _root = RdOptionalProperty.read(ctx, buffer, SettingsSelectionTreeNodeViewModel)
            return SettingsSelectionTree(tempFieldTo, _root).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsSelectionTree)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.tempFieldTo) { v -> buffer.writeString(v)}
            RdOptionalProperty.write(ctx, buffer, value._root)
        }
    }
    //fields
    val root: IOptProperty<SettingsSelectionTreeNodeViewModel> get() = _root
    //initializer
    init {
        // Registration lets the root property bind whenever the tree is bound.
        bindableChildren.add("root" to _root)
    }
    
    //secondary constructor
    constructor(
        tempFieldTo: String?
    ) : this(
        tempFieldTo,
        RdOptionalProperty(SettingsSelectionTreeNodeViewModel)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SettingsSelectionTree (")
        printer.indent {
            print("tempFieldTo = "); tempFieldTo.print(printer); println()
            print("root = "); _root.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SettingsSelectionTree   {
        // tempFieldTo is reused, and the root property is deep-cloned together with its value.
        return SettingsSelectionTree(
            tempFieldTo,
            _root.deepClonePolymorphic()
        )
    }
}
