// Stand-in for the host platform's command context, which a command is run with.
package com.engine.core.interceptor;

public class CommandContext {
}
