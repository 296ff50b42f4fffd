// Stand-in for the app's servers: Live rooms: allocation, anchors, gifts, backpack, effects, shop (group C).
package example.server;

final class RoomHandler implements StandIn.Handler {

    @Override
    public void routes(StandIn server) {
    }
}
