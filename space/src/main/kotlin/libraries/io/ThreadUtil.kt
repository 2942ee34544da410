package libraries.io

object ThreadUtil {
    /**
     * The permission a security manager checks before a thread group is modified.
     */
    val modifyThreadGroupPermission: RuntimePermission = RuntimePermission("modifyThreadGroup")
}
