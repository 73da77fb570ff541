// Stand-in for the loader's @EventBusSubscriber.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

public @interface EventBusSubscriber {
    Dist[] value();

    String modid();

    Bus bus();

    enum Bus {
        GAME, MOD
    }
}
