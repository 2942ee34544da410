package platform.db.annotations

/**
 * A type stored in the database in its serialized form.
 */
annotation class DbSerializable
