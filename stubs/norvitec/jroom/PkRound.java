// Stand-in support for the room server's PK between two linked anchors (norvitec jroom JNI; the server can't be had):
// both anchors' points when the PK began, so that each room hears what its anchor took since (5648 exp) and what the
// other side took since (5612); the PK ends when its time runs out (5666, the result from those takings), or by hand.
// The app hears the room it is in (LiveRoom.anchorId), as one of the two anchors or as a viewer of one.
package norvitec.jroom;

import static norvitec.jroom.OwnerRoom.json;
import static norvitec.jroom.OwnerRoom.send;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import example.server.Accounts;

public final class PkRound {
    /** A PK's length in seconds (the pkTime the room server gives); a test may shorten it. */
    public static volatile int seconds = 300;
    /** The running PKs, under each of their two anchors. */
    private static final Map<Long, PkRound> rounds = new HashMap<>();
    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "pk-round");
        thread.setDaemon(true);
        return thread;
    });

    private final Accounts.User anchor;
    private final Accounts.User dest;
    private final long points;
    private final long destPoints;
    /** What each side had taken when the app's room last heard it. */
    private final Map<Long, Long> told = new HashMap<>();
    private final long endsAt;
    private ScheduledFuture<?> ticks;

    private PkRound(Accounts.User anchor, Accounts.User dest) {
        this.anchor = anchor;
        this.dest = dest;
        this.points = anchor.points;
        this.destPoints = dest.points;
        this.endsAt = System.currentTimeMillis() + seconds * 1000L;
    }

    /** The PK of the two anchors begins now; false when either is unknown. */
    static synchronized boolean start(long anchorId, long destId) {
        Accounts.User anchor = Accounts.byId(anchorId);
        Accounts.User dest = Accounts.byId(destId);
        if (anchor == null || dest == null) {
            return false;
        }
        stop(anchorId);
        stop(destId);
        PkRound round = new PkRound(anchor, dest);
        rounds.put(anchorId, round);
        rounds.put(destId, round);
        round.ticks = clock.scheduleAtFixedRate(round::tick, 200, 200, TimeUnit.MILLISECONDS);
        return true;
    }

    /** What the anchor took since its PK began; its points when it has none running. */
    static synchronized long takings(Accounts.User user) {
        PkRound round = rounds.get(user.id);
        return round == null ? user.points : round.takingsOf(user.id);
    }

    private long takingsOf(long uid) {
        return uid == anchor.id ? anchor.points - points : dest.points - destPoints;
    }

    /** The anchor's PK ends by hand: the app's room hears the result. */
    static synchronized void end(long anchorId) {
        PkRound round = rounds.get(anchorId);
        if (round != null) {
            round.finish();
        }
    }

    /** The anchor's PK is over without a result of the room server's own (its anchor told the room one). */
    static synchronized void stop(long anchorId) {
        PkRound round = rounds.get(anchorId);
        if (round != null) {
            round.ticks.cancel(false);
            rounds.remove(round.anchor.id, round);
            rounds.remove(round.dest.id, round);
        }
    }

    /** Each tick: the app's room hears the other side's new takings (5612); at its time the PK ends. */
    private void tick() {
        synchronized (PkRound.class) {
            if (rounds.get(anchor.id) != this) {
                ticks.cancel(false);
                return;
            }
            long room = LiveRoom.anchorId;
            if (room == anchor.id || room == dest.id) {
                long other = room == anchor.id ? dest.id : anchor.id;
                long taken = takingsOf(other);
                if (taken != told.getOrDefault(other, 0L)) {
                    told.put(other, taken);
                    send(5612, json("anchorid", other, "exp", taken));
                }
            }
            if (System.currentTimeMillis() >= endsAt) {
                finish();
            }
        }
    }

    /**
     * The PK ends (5666): each side's takings since it began (exp, destExp) decide it for the room the app is in,
     * result 1 its anchor won, 2 the other, 0 a draw.
     */
    private void finish() {
        stop(anchor.id);
        long room = LiveRoom.anchorId;
        if (room != anchor.id && room != dest.id) {
            return;
        }
        long exp = takingsOf(room);
        long destExp = takingsOf(room == anchor.id ? dest.id : anchor.id);
        send(5666, json("anchor", room, "result", exp > destExp ? 1 : exp < destExp ? 2 : 0, "exp", exp,
                "destExp", destExp));
    }
}
