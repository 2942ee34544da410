/*
 * Models one node of the settings selection tree. A node has a setting name, a description and a
 * nullable selection property, all passed up to SettingsSelectionTreeNodeViewModelBase, plus its
 * own list of child nodes. write emits the id, name, description and selection property, then the
 * children, and read consumes them in the same order. Each child is written polymorphically, so
 * any subtype of the base can appear and nodes can nest. The child list is registered as a
 * bindable child, so binding a node also binds its subtree.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class SettingsSelectionTreeNodeViewModel private constructor(
    val children: List<SettingsSelectionTreeNodeViewModelBase>,
    settingName: String,
    description: String,
    _isSelected: RdProperty<Boolean?>
) : SettingsSelectionTreeNodeViewModelBase(settingName, description,_isSelected) {
    //companion
    
    companion object : IMarshaller<SettingsSelectionTreeNodeViewModel> {
        override val _type: KClass<SettingsSelectionTreeNodeViewModel> = SettingsSelectionTreeNodeViewModel::class
        
        override val id: RdId get() = RdId(5387695163758658158L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingsSelectionTreeNodeViewModel  {
            val _id = RdId.read(buffer)
            val settingName = buffer.readString()
            val description = buffer.readString()
            // Selection is a Boolean? property, so it can be true, false or null. Locally created
            // nodes start at null.
            val _isSelected = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            val children = buffer.readList {
                // Each element is read through the polymorphic serializers and cast to the base
                // type, so a child may itself be a SettingsSelectionTreeNodeViewModel with further
                // children.
                ctx.serializers.readPolymorphic(ctx, buffer, SettingsSelectionTreeNodeViewModelBase) as SettingsSelectionTreeNodeViewModelBase
            }
            // The children are read last but passed first, because the constructor's argument
            // order differs from the wire order.
            return SettingsSelectionTreeNodeViewModel(children, settingName, description, _isSelected).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsSelectionTreeNodeViewModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.settingName)
            buffer.writeString(value.description)
            RdProperty.write(ctx, buffer, value._isSelected)
            // Children are written after the selection property, matching the order read expects.
            buffer.writeList(value.children) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v as SettingsSelectionTreeNodeViewModelBase)}
        }
        
        //fields
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
    }
    //initializer
    init {
        // The whole list is registered under a single key, so the children bind when this node
        // binds.
        bindableChildren.add("children" to children)
    }
    
    //secondary constructor
    constructor(
        children: List<SettingsSelectionTreeNodeViewModelBase>,
        settingName: String,
        description: String
    ) : this(
        children,
        settingName,
        description,
        RdProperty(null, __BoolNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SettingsSelectionTreeNodeViewModel (")
        printer.indent {
            print("children = "); children.print(printer); println()
            print("settingName = "); settingName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("isSelected = "); _isSelected.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SettingsSelectionTreeNodeViewModel   {
        // The child list and the selection property are deep-cloned, so the whole subtree is
        // copied, while the name and description strings are reused.
        return SettingsSelectionTreeNodeViewModel(
            children.deepClonePolymorphic(),
            settingName,
            description,
            _isSelected.deepClonePolymorphic()
        )
    }
}
