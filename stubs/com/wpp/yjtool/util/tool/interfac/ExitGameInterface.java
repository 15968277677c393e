/*
 * Stand-in for the demo SDK's (com.wpp.yjtool) exit prompt callback.
 */
package com.wpp.yjtool.util.tool.interfac;

public interface ExitGameInterface {

    void exit();

    void cancel();
}
