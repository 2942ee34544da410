package circlet.m2.message

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.settings.SettingsVM
import runtime.reactive.Property

/**
 * The thread side of a message row: its thread (none yet for a message nobody replied to), whether the thread is
 * open, the thread's notification settings, and the contacts of the thread and of the channel it started in.
 */
interface MessageThreadViewModel {
    /**
     * Null while the message has no thread.
     */
    val thread: M2ThreadPreviewVm?

    val isOpen: Property<Boolean>

    val threadSettingsVm: Property<SettingsVM?>

    /**
     * The thread's own contact, distinct from [parentContact], the contact of the channel the
     * thread started in.
     */
    fun threadContact(): ChatContactRecord

    fun parentContact(): ChatContactRecord
}
