package circlet.m2.ui

/**
 * The icon of a chat contact, message author or go-to item (a font icon, a member's avatar, an external picture, ...).
 */
sealed class ChatIcon
