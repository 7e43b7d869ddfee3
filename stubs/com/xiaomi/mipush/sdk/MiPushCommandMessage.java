// Stand-in for Xiaomi's MiPushCommandMessage: a command's name, result code (0 for success) and arguments.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    final String command;
    final long resultCode;
    final List<String> commandArguments;

    public MiPushCommandMessage(String command, long resultCode, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.commandArguments = commandArguments;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
