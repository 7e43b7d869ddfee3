// Stand-in for Getui's GTCmdMessage: the result of a command to Getui's server; this stand-in
// sends no commands, so none is made.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
