/*
 * Shows a client-side waiting screen driven by state messages from the server. Action-bar system
 * messages that start with the state prefix are hidden from the player and parsed by applyState
 * into three static fields, which updateState stores and then uses to open or close
 * WaitingScreenOverlay. While the flag is set, the HUD render handler also replaces the in-game
 * HUD with a stretched texture and the same text. Logging out clears the state so it does not
 * carry into the next connection.
 */
package com.example.waitscreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Handles client-side rendering and state for the custom waiting screen.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = WaitingScreenMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public class WaitingScreenClient {
    private static final ResourceLocation OVERLAY_TEXTURE = ResourceLocation.fromNamespaceAndPath(WaitingScreenMod.MOD_ID, "textures/gui/overlay.png");
    /**
     * Shared by the HUD handler and the overlay screen, and written only by updateState.
     */
    private static boolean shouldShowScreen = false;
    private static int connectedNonAdminCount = 0;
    private static int requiredPlayers = 0;

    @SubscribeEvent
    public static void onChatReceived(ClientChatReceivedEvent event) {
        // Only action-bar system messages are considered, because the server sends its state with
        // the overlay flag set; ordinary chat passes through untouched.
        if (!(event instanceof ClientChatReceivedEvent.System systemEvent) || !systemEvent.isOverlay()) {
            return;
        }
        String message = event.getMessage().getString();
        // Only prefixed messages are cancelled, so the raw state text stays off the action bar
        // while other overlay messages still display; applyState checks the prefix again itself.
        event.setCanceled(message.startsWith(WaitingScreenMod.STATE_PREFIX));
        applyState(message);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Resets to inactive with zero counts so a later connection does not start behind the
        // screen.
        updateState(false, 0, 0);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        if (!shouldShowScreen) {
            return;
        }

        // Cancelling the pre event suppresses the normal HUD for this frame, so the texture and
        // text below replace it.
        event.setCanceled(true);
        Minecraft mc = Minecraft.getInstance();
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();

        GuiGraphics graphics = event.getGuiGraphics();
        // The scaled size is passed as both the drawn size and the texture size, so the whole
        // texture is mapped once across the screen at any window size.
        graphics.blit(OVERLAY_TEXTURE, 0, 0, 0.0F, 0.0F, width, height, width, height);

        graphics.drawCenteredString(mc.font, Component.literal("ESPERANDO JUGADORES"), width / 2, height / 2 - 20, 0xFFFFFFFF);
        // With no target set, the progress line is left out; for example, connected 3 and required
        // 5 shows "3/5".
        if (requiredPlayers > 0) {
            String progress = connectedNonAdminCount + "/" + requiredPlayers;
            graphics.drawCenteredString(mc.font, Component.literal(progress), width / 2, height / 2 + 5, 0xFFCCCCCC);
        }
    }

    public static void applyState(String message) {
        if (!message.startsWith(WaitingScreenMod.STATE_PREFIX)) {
            return;
        }

        String payload = message.substring(WaitingScreenMod.STATE_PREFIX.length());
        // The server writes the first key directly after the prefix, so splitting on whitespace
        // yields segments such as "active=true", "required=5", "connected=3" and "remaining=2".
        String[] segments = payload.split("\\s+");
        // Any key missing from the message falls back to inactive or zero, so a bare prefix hides
        // the screen.
        boolean active = false;
        int required = 0;
        int connected = 0;

        for (String segment : segments) {
            // The limit of 2 keeps any further '=' inside the value; a segment without '=' is
            // skipped.
            String[] parts = segment.split("=", 2);
            if (parts.length != 2) {
                continue;
            }
            try {
                // Unknown keys such as remaining match no case and are ignored; a malformed number
                // leaves that field at its default instead of aborting the parse.
                switch (parts[0]) {
                    case "active" -> active = Boolean.parseBoolean(parts[1]);
                    case "required" -> required = Integer.parseInt(parts[1]);
                    case "connected" -> connected = Integer.parseInt(parts[1]);
                }
            } catch (NumberFormatException e) {
                continue;
            }
        }

        updateState(active, required, connected);
    }

    /**
     * The values are stored before the player check, so the HUD handler follows the state even
     * when no player exists yet. The overlay is opened only if it is not already showing, which
     * avoids reopening it on every message. It is closed only when the current screen is the
     * overlay, so other screens are left alone.
     */
    public static void updateState(boolean active, int required, int connected) {
        shouldShowScreen = active;
        requiredPlayers = required;
        connectedNonAdminCount = connected;

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }

        if (shouldShowScreen) {
            if (!(minecraft.screen instanceof WaitingScreenOverlay)) {
                minecraft.setScreen(new WaitingScreenOverlay());
            }
        } else if (minecraft.screen instanceof WaitingScreenOverlay) {
            minecraft.setScreen(null);
        }
    }

    /**
     * A minimal, empty screen that simply draws the overlay background and text.
     */
    public static class WaitingScreenOverlay extends Screen {
        protected WaitingScreenOverlay() {
            super(Component.literal("Waiting Screen"));
        }

        @Override
        public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // The opaque black fill covers the whole screen and hides the world behind it.
            guiGraphics.fill(0, 0, this.width, this.height, 0xFF000000);
        }

        @Override
        public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super.render(guiGraphics, mouseX, mouseY, partialTick);
            // Because it is drawn after super.render, the opaque fill covers anything the base
            // render produced, leaving only the text below visible.
            this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
            guiGraphics.drawCenteredString(this.font, "ESPERANDO JUGADORES", this.width / 2, this.height / 2 - 32, 0xFFFFFFFF);
            if (requiredPlayers > 0) {
                String progress = connectedNonAdminCount + "/" + requiredPlayers;
                guiGraphics.drawCenteredString(this.font, progress, this.width / 2, this.height / 2, 0xFFCCCCCC);
            }
        }

        @Override
        public boolean isPauseScreen() {
            // Not pausing keeps the game running in single player while the screen is up.
            return false;
        }

        @Override
        public boolean shouldCloseOnEsc() {
            // Players cannot dismiss the overlay with Esc; updateState closes it when an inactive
            // state arrives.
            return false;
        }
    }
}
