// Stand-in for the game's ServerPlayer: keeps what it is sent for the host to deliver.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public record Sent(Component message, boolean overlay) {
    }

    public final List<Sent> sent = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, int permissionLevel) {
        super(server, permissionLevel);
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        sent.add(new Sent(message, overlay));
    }
}
