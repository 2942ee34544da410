/*
 * ActionPopupSession holds one reactive property whose value is a nullable PopupActionModel.
 * Callers see it as popupAction, typed as IProperty. The no-argument constructor starts the
 * property at null. The property is registered as a bindable child, so it binds along with the
 * session. Serialization writes the session's rdid and then the property, and read rebuilds both
 * in that order, using the one shared nullable serializer for the property's values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ActionPopupSession private constructor(
    private val _popupAction: RdProperty<PopupActionModel?>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ActionPopupSession> {
        override val _type: KClass<ActionPopupSession> = ActionPopupSession::class
        @Suppress("UNCHECKED_CAST")
        private val __PopupActionModelNullableSerializer = PopupActionModel.nullable()
        
        override val id: RdId get() = RdId(-7726916805334073581)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionPopupSession  {
            val _id = RdId.read(buffer)
            // RdProperty.read reconstructs the property, decoding its value with the nullable
            // serializer, so a null popup action survives the round trip.
            val _popupAction = RdProperty.read(ctx, buffer, __PopupActionModelNullableSerializer)
            val res = ActionPopupSession(_popupAction)
            res.withId(_id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionPopupSession)  {
            value.rdid.write(buffer)
            // Writes the whole property object rather than only its current value, which mirrors
            // RdProperty.read above.
            RdProperty.write(ctx, buffer, value._popupAction)
        }
        
        
    }
    //fields
    val popupAction: IProperty<PopupActionModel?> get() = _popupAction
    //initializer
    init {
        // Registering the property under "popupAction" makes it part of the bindable tree, so it
        // binds when the session binds.
        bindableChildren.add("popupAction" to _popupAction)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<PopupActionModel?>(null, __PopupActionModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionPopupSession (")
        printer.indent {
            // Prints the backing property itself, not just the value it holds.
            print("popupAction = "); _popupAction.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ActionPopupSession   {
        // The property is deep-cloned and the new session gets no withId call, so the clone does
        // not reuse this session's id.
        return ActionPopupSession(
            _popupAction.deepClonePolymorphic()
        )
    }
}
