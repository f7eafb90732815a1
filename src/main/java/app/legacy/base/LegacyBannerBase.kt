/*
 * Subclasses MessageHandler without adding members, inheriting its behavior unchanged.
 */
package app.legacy.base

import logging.core.MessageHandler

class LegacyBannerBase : MessageHandler()
