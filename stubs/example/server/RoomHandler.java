// Stand-in for the app's servers: watching a live room: anchor cards, gifts, backpack, effects, shop, in-room games (group C).
package example.server;

final class RoomHandler implements StandIn.Handler {

    @Override
    public void routes(StandIn server) {
    }
}
