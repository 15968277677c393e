/*
 * Exit prompt outcomes: the player cancelled, or chose to exit.
 */
package com.briteza;

public interface pExitGame {
    void cancel();

    void exit();
}
