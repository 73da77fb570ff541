/*
 * Drives the mod end to end through one shared ExampleHost and compares the text it prints. The
 * host is static, so every test starts by restarting the server and rejoining two players. ann is
 * a plain player and becomes the client's player. op joins with permission level 4. Some tests
 * post events straight to the game bus or call WaitingScreenClient.applyState to reach the client
 * side directly.
 */
package com.example.waitscreen;

import static com.example.waitscreen.WaitingScreenMod.STATE_PREFIX;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WaitingScreenTest {
    static final ExampleHost host = new ExampleHost();
    /**
     * Matches an action-bar message whose text starts with the mod's state prefix; each test
     * appends the expected field values.
     */
    static final String STATE = " <- [action bar] " + STATE_PREFIX + "active=";
    static final String NOTICE = "op <- La waiting screen sigue activa";
    static final String RESET = "op <- Waiting screen: apagada, jugadores requeridos: 0\n";

    @BeforeEach
    void restart() {
        // Joining ann first makes her the client's player, so her action-bar messages drive the
        // screen in the frame tests.
        run("restart", "join ann", "join op op");
    }

    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(host.run(line));
        }
        return out.toString();
    }

    @Test
    void enableSendsStateToNonAdminsOnly() {
        run("join ada admin");
        assertEquals("ann" + STATE + "true required=0 connected=1 remaining=0\nop <- Waiting screen activada.\n", run("op /waitscreen enable"));
    }

    @Test
    void disableSendsInactiveStateToNonAdminsOnly() {
        run("join ada admin", "op /waitscreen enable");
        assertEquals("ann" + STATE + "false required=0 connected=1 remaining=0\nop <- Waiting screen desactivada.\n", run("op /waitscreen disable"));
    }

    @Test
    void setRequiredKeepsCountAndRefusesNegative() {
        run("op /waitscreen setrequired 3");
        // -1 is below the argument's minimum of 0. The error reaches op, and the 3 set before is
        // kept.
        assertTrue(run("op /waitscreen setrequired -1").contains("must not be less than 0"));
        assertTrue(run("op /waitscreen status").endsWith("requeridos: 3\n"));
    }

    @Test
    void statusReportsActivation() {
        assertEquals(RESET, run("op /waitscreen status"));
        assertTrue(run("op /waitscreen enable", "op /waitscreen status").endsWith("activada, jugadores requeridos: 0\n"));
    }

    @Test
    void nonOperatorCannotRunCommand() {
        // ada joins with permission level 0, so her enable command is refused and status still
        // reads as reset.
        assertFalse(run("join ada admin", "ada /waitscreen enable").contains("activada"));
        assertEquals(RESET, run("op /waitscreen status"));
    }

    @Test
    void joiningNonAdminGetsStateWithRemainingClamped() {
        run("op /waitscreen setrequired 1", "op /waitscreen enable");
        // One required and two connected: remaining is clamped to 0, not -1.
        assertEquals("bob" + STATE + "true required=1 connected=2 remaining=0\n", run("join bob"));
    }

    @Test
    void adminNoticeOncePerActivationCountingAdmins() {
        run("op /waitscreen setrequired 3", "op /waitscreen enable");
        // The first tick sends no notice. After bob joins, one tick sends it, the next tick does
        // not repeat it, and enabling again lets it come once more.
        assertFalse(run("tick").contains(NOTICE));
        assertTrue(run("join bob", "tick").contains(NOTICE));
        assertFalse(run("tick").contains(NOTICE));
        assertTrue(run("op /waitscreen enable", "tick").contains(NOTICE));
    }

    @Test
    void serverStartAndStopEachResetState() {
        for (Event event : List.of(new ServerStoppingEvent(), new ServerStartedEvent())) {
            run("op /waitscreen setrequired 2", "op /waitscreen enable");
            // Posted straight to the game bus, so the players stay joined while status still reads
            // as reset.
            NeoForge.EVENT_BUS.post(event);
            assertEquals(RESET, run("op /waitscreen status"));
        }
    }

    @Test
    void clientScreenFollowsActionBarStateOnly() {
        run("op /waitscreen enable");
        Component inactive = Component.literal(STATE_PREFIX + "active=false");
        // Neither a plain chat event nor a non-overlay system message carrying an inactive state
        // closes the screen that enable opened.
        NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(inactive));
        NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(inactive, false));
        assertTrue(run("frame").contains("screen=WaitingScreenOverlay"));
        assertTrue(run("op /waitscreen disable", "frame").contains("screen=none"));
    }

    @Test
    void hudHiddenBehindOverlayWithCount() {
        String frame = run("op /waitscreen setrequired 3", "op /waitscreen enable", "frame");
        assertTrue(frame.contains("HUD hidden=true"));
        assertTrue(frame.contains("overlay.png (found)"));
        assertTrue(frame.contains("ESPERANDO JUGADORES\" centred 213,100"));
        // Three required and one connected gives "1/3"; x 213 is half of the fixed 427-wide
        // window, rounded down.
        assertTrue(frame.contains("text \"1/3\" centred 213,125"));
        assertFalse(run("op /waitscreen setrequired 0", "op /waitscreen enable", "frame").contains("1/0"));
        // ann is the client's player, so her leaving logs the client out and the HUD shows again.
        assertTrue(run("leave ann", "frame").contains("HUD hidden=false"));
    }

    @Test
    void applyStateParsing() {
        // The unparsable connected value draws as 0, and the trailing junk is ignored.
        WaitingScreenClient.applyState(STATE_PREFIX + "active=true required=4 connected=x remaining=1 junk");
        assertTrue(run("frame").contains("\"0/4\""));
        // Without the state prefix the text is ignored, so the HUD stays hidden.
        WaitingScreenClient.applyState("active=false");
        assertTrue(run("frame").contains("HUD hidden=true"));
        // With the prefix but no active field, the overlay turns off.
        WaitingScreenClient.applyState(STATE_PREFIX + "required=4");
        assertTrue(run("frame").contains("HUD hidden=false"));
    }
}
