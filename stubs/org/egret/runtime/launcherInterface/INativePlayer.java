/*
 * Stand-in for the Egret runtime's player interface (the engine is not rebuilt): only the nested
 * callback type through which the game's JS calls a native interface by name.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
