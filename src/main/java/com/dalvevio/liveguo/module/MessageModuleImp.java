/*
 * Registers MessageModule with no overrides, so all behaviour comes from the base class.
 */
package com.dalvevio.liveguo.module;

import com.dalvevio.library.module.MessageModule;

public class MessageModuleImp extends MessageModule {
}
