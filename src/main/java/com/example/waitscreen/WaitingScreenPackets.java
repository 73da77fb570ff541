/*
 * A non-instantiable class whose only member is a private constructor.
 */
package com.example.waitscreen;

public final class WaitingScreenPackets {
    private WaitingScreenPackets() {
    }
}
