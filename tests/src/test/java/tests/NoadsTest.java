package tests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NoadsTest {
    @Test
    void advertLikeSayLinesAreCancelledAndOthersBroadcast() throws Exception {
        String out = StandInServer.run("say Join Server.pro now", "say Premium ads here", "say Server will expire",
                "say Server is up", "say hello");
        // Each check passes the whole server output as its failure message.
        assertFalse(out.contains("[Server] Join") || out.contains("[Server] Premium") || out.contains("[Server] Server will"), out);
        assertTrue(out.contains("[Server] Server is up") && out.contains("[Server] hello"), out);
    }
}
