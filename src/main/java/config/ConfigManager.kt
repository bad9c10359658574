package config

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * File-private, so only code in this file logs under this name.
 */
private val logger: Logger = LoggerFactory.getLogger("ConfigManager")
