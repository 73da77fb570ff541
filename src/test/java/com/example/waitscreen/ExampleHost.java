// Example host: does the part of the game and its loader, on the stand-ins in stubs/.
package com.example.waitscreen;

import static net.neoforged.neoforge.common.NeoForge.EVENT_BUS;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Runs the mod's common and client code against one in-process server and client. The constructor
 * wires the buses. run interprets one text line, then delivers every queued player message: it
 * prints each one and replays the client player's messages as client chat events.
 */
public class ExampleHost {
    private final MinecraftServer server = new MinecraftServer();
    /**
     * LinkedHashMap keeps join order, so run prints each player's messages in the order the
     * players joined.
     */
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Minecraft client = Minecraft.getInstance();
    private CommandDispatcher<CommandSourceStack> dispatcher;

    public ExampleHost() {
        IEventBus modBus = BusBuilder.builder().build();
        // The mod is built on modBus before FMLCommonSetupEvent is posted, so any listener it adds
        // there in its constructor receives the setup event.
        new WaitingScreenMod(modBus);
        // Registering the class, not an instance, hooks WaitingScreenClient's static listeners to
        // the game bus.
        EVENT_BUS.register(WaitingScreenClient.class);
        modBus.post(new FMLCommonSetupEvent());
        startServer();
    }

    public static void main(String[] args) {
        ExampleHost host = new ExampleHost();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            System.out.print(host.run(in.nextLine()));
        }
    }

    private void startServer() {
        // Each start gets a fresh dispatcher, so a restart registers the commands again instead of
        // adding them to an old tree twice.
        dispatcher = new CommandDispatcher<>();
        EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        EVENT_BUS.post(new ServerStartedEvent());
    }

    /** Runs one line; returns what it prints, then each message that each player got. */
    public String run(String line) {
        // Example: "op /waitscreen enable" gives the words op, /waitscreen and enable, so name is
        // "/waitscreen" and player is op's. A blank line gives one empty word and ends in the
        // usage text.
        List<String> words = List.of(line.trim().split(" +"));
        String name = words.size() > 1 ? words.get(1) : "";
        ServerPlayer player = players.get(words.get(0));
        StringBuilder out = new StringBuilder();
        if (words.get(0).equals("join") && !name.isEmpty() && !players.containsKey(name)) {
            player = new ServerPlayer(server, words.contains("op") ? 4 : 0);
            if (words.contains("admin")) {
                player.getTags().add("admin");
            }
            // The first player to join becomes the client's player, and only messages sent to that
            // player are replayed as client chat events below.
            if (client.player == null) {
                client.player = player;
            }
            players.put(name, player);
            // Listing the player before posting the login event lets its listeners find the
            // newcomer among the server's players.
            server.getPlayerList().getPlayers().add(player);
            EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        } else if (words.get(0).equals("leave") && players.containsKey(name)) {
            leave(name);
        } else if (line.trim().equals("tick")) {
            server.getPlayerList().getPlayers().forEach(each -> EVENT_BUS.post(new PlayerTickEvent.Post(each)));
        } else if (line.trim().equals("restart")) {
            EVENT_BUS.post(new ServerStoppingEvent());
            // The names are copied first because leave removes each entry from players while this
            // loop runs.
            List.copyOf(players.keySet()).forEach(this::leave);
            startServer();
        } else if (line.trim().equals("frame")) {
            GuiGraphics graphics = new GuiGraphics();
            boolean hidden = EVENT_BUS.post(new RenderGuiEvent.Pre(graphics)).isCanceled();
            if (client.screen != null) {
                client.screen.render(graphics, 0, 0, 0.0F);
            }
            String screen = client.screen == null ? "none" : client.screen.getClass().getSimpleName();
            out.append("frame: HUD hidden=").append(hidden).append(", screen=").append(screen).append('\n');
            graphics.drawn.forEach(call -> out.append("  ").append(call).append('\n'));
        } else if (player != null && name.startsWith("/")) {
            try {
                // The command is everything after the first '/': "op /waitscreen setrequired 3"
                // runs "waitscreen setrequired 3" as op.
                dispatcher.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(player));
            } catch (CommandSyntaxException e) {
                // Syntax and permission failures reach the player as a system message, so they
                // print in the delivery loop below.
                player.sendSystemMessage(Component.literal(e.getMessage()));
            }
        } else {
            out.append("usage: join NAME [op] [admin] | leave NAME | tick | restart | frame | NAME /COMMAND\n");
        }
        // Delivery runs after every line, usage lines included. Overlay messages are tagged
        // [action bar], and clearing each queue keeps a message from printing twice.
        players.forEach((each, receiver) -> {
            for (ServerPlayer.Sent sent : receiver.sent) {
                out.append(each).append(sent.overlay() ? " <- [action bar] " : " <- ").append(sent.message().getString()).append('\n');
                if (receiver == client.player) {
                    EVENT_BUS.post(new ClientChatReceivedEvent.System(sent.message(), sent.overlay()));
                }
            }
            receiver.sent.clear();
        });
        return out.toString();
    }

    private void leave(String name) {
        // The player leaves the map first, so messages queued to it during logout are never
        // printed. It stays in the server list until after the logout event.
        ServerPlayer player = players.remove(name);
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.getPlayerList().getPlayers().remove(player);
        // Losing the client's player posts LoggingOut and clears client.player, so the next player
        // to join becomes the client's player.
        if (client.player == player) {
            EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            client.player = null;
        }
    }
}
