/*
 * Keeps the server-side waiting-screen state and pushes it to non-admin players as action-bar
 * system messages that the client parses. Operator commands under /waitscreen toggle the screen,
 * set the required player count and report status. Enable and disable broadcast the state at once,
 * while a joining player receives the current state on login. A per-player tick check tells
 * admins, once per enable or disable, when enough players are online, and server start and stop
 * reset all of this state.
 */
package com.example.waitscreen;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Main entry point for the Waiting Screen mod.
 * Provides server-side commands to control a client overlay shown to non-admin
 * players and a required number of players. Admins (operators) are not sent the
 * overlay when it is enabled.
 */
@Mod(WaitingScreenMod.MOD_ID)
public class WaitingScreenMod {
    public static final String MOD_ID = "waitscreen";
    /**
     * The client matches this marker at the start of an action-bar message, and both sides must
     * use the same string; the key=value payload follows directly after it.
     */
    public static final String STATE_PREFIX = "[waitscreen-state]";
    /**
     * A scoreboard tag that grants admin treatment in addition to operator level 2.
     */
    private static final String ADMIN_TAG = "admin";

    private boolean waitingScreenActive = false;
    private int requiredPlayers = 0;
    /**
     * Set after the first admin notice so the tick handler does not repeat it every tick; cleared
     * by enable, disable and server start or stop.
     */
    private boolean adminNoticeSent = false;
    private final Set<UUID> hiddenChatPlayers = new HashSet<>();

    /**
     * Setup is registered on the mod bus, while the command, player and server lifecycle handlers
     * go on the game bus.
     */
    public WaitingScreenMod(IEventBus modEventBus) {
        modEventBus.addListener(this::commonSetup);

        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedOut);
        NeoForge.EVENT_BUS.addListener(this::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(this::onServerStarted);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
    }

    /**
     * Resetting on both start and stop keeps the state of one server run out of the next within
     * the same game process.
     */
    private void onServerStarted(ServerStartedEvent event) {
        waitingScreenActive = false;
        requiredPlayers = 0;
        adminNoticeSent = false;
        hiddenChatPlayers.clear();
    }

    private void onServerStopping(ServerStoppingEvent event) {
        waitingScreenActive = false;
        requiredPlayers = 0;
        adminNoticeSent = false;
        hiddenChatPlayers.clear();
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Each subcommand repeats the level-2 requirement of the root node.
        event.getDispatcher().register(
                Commands.literal("waitscreen")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("enable")
                                .requires(source -> source.hasPermission(2))
                                .executes(this::cmdEnable))
                        .then(Commands.literal("disable")
                                .requires(source -> source.hasPermission(2))
                                .executes(this::cmdDisable))
                        .then(Commands.literal("setrequired")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("count", IntegerArgumentType.integer(0))
                                        .executes(this::cmdSetRequired)))
                        .then(Commands.literal("status")
                                .requires(source -> source.hasPermission(2))
                                .executes(this::cmdStatus))
        );
    }

    private int cmdEnable(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        waitingScreenActive = true;
        adminNoticeSent = false;
        // Admins are skipped, so they keep normal play while everyone else gets the screen.
        sendScreenStateToAllPlayers(true, context.getSource().getServer());
        context.getSource().sendSuccess(() -> Component.literal("Waiting screen activada.").withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    private int cmdDisable(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        waitingScreenActive = false;
        adminNoticeSent = false;
        sendScreenStateToAllPlayers(false, context.getSource().getServer());
        context.getSource().sendSuccess(() -> Component.literal("Waiting screen desactivada.").withStyle(ChatFormatting.YELLOW), false);
        return 1;
    }

    private int cmdSetRequired(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // The count is only stored here; connected clients get the new target with the next state
        // message sent by enable, disable or a login. The argument type rejects values below 0.
        requiredPlayers = IntegerArgumentType.getInteger(context, "count");
        context.getSource().sendSuccess(() -> Component.literal("Jugadores necesarios para desactivar: " + requiredPlayers).withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    private int cmdStatus(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        context.getSource().sendSuccess(() -> Component.literal(
                "Waiting screen: " + (waitingScreenActive ? "activada" : "apagada") +
                        ", jugadores requeridos: " + requiredPlayers
        ).withStyle(ChatFormatting.GOLD), false);
        return 1;
    }

    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only the joining player is sent the state; clients already online keep their previous
        // counts.
        sendStateToPlayer((ServerPlayer) event.getEntity(), waitingScreenActive);
    }

    private void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        hiddenChatPlayers.remove(event.getEntity().getUUID());
    }

    private void onPlayerTick(PlayerTickEvent.Post event) {
        // The check is skipped while inactive or with no target, so the zero default never
        // triggers the notice.
        if (!waitingScreenActive || requiredPlayers <= 0) {
            return;
        }

        MinecraftServer server = event.getEntity().getServer();
        if (server == null) {
            return;
        }

        // This counts every online player, admins included, unlike the non-admin count sent to
        // clients; for example, required 3 with 2 players and 1 admin online triggers the notice.
        int connected = server.getPlayerList().getPlayers().size();
        // This runs once per player per tick, so the flag limits the notice to a single send until
        // it is reset.
        if (connected >= requiredPlayers && !adminNoticeSent) {
            adminNoticeSent = true;
            for (ServerPlayer admin : server.getPlayerList().getPlayers()) {
                if (isAdmin(admin)) {
                    admin.sendSystemMessage(Component.literal("La waiting screen sigue activa. Usa /waitscreen disable para desactivarla.").withStyle(ChatFormatting.RED));
                }
            }
        }
    }

    private boolean isAdmin(Player player) {
        // Either operator level 2 or the admin tag is enough.
        return player.hasPermissions(2) || player.getTags().contains(ADMIN_TAG);
    }

    private void sendScreenStateToAllPlayers(boolean active, MinecraftServer server) {
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // When disabling, admins are not skipped here, but sendStateToPlayer still returns
            // early for them.
            if (active && isAdmin(player)) {
                // Admins keep access while the overlay is shown.
                continue;
            }
            sendStateToPlayer(player, active);
        }
    }

    private void sendStateToPlayer(ServerPlayer player, boolean active) {
        // Admins never receive a state message, so their client never opens the overlay.
        if (player == null || isAdmin(player)) {
            return;
        }

        int connectedNonAdmin = getConnectedNonAdminPlayers(player.getServer());
        // For example, required 5 with 3 non-admins online gives remaining 2. With no target,
        // remaining is 0, and the max keeps it from going negative when more players are online.
        int remaining = requiredPlayers > 0 ? Math.max(0, requiredPlayers - connectedNonAdmin) : 0;
        // Builds, for example, "[waitscreen-state]active=true required=5 connected=3 remaining=2",
        // the whitespace-separated key=value form that applyState parses.
        String payload = STATE_PREFIX +
                "active=" + active +
                " required=" + requiredPlayers +
                " connected=" + connectedNonAdmin +
                " remaining=" + remaining;

        // The true flag sends this as an action-bar message, the only kind the client handler
        // inspects.
        player.sendSystemMessage(Component.literal(payload), true);
    }

    /**
     * Returns zero when there is no server; otherwise it counts the online players that isAdmin
     * rejects.
     */
    private int getConnectedNonAdminPlayers(MinecraftServer server) {
        if (server == null) {
            return 0;
        }
        int count = 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!isAdmin(player)) {
                count++;
            }
        }
        return count;
    }
}
