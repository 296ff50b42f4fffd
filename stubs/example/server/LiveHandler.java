// Stand-in for the app's servers: going live as an anchor: allocation, real-name state, anchor tools (group C).
package example.server;

final class LiveHandler implements StandIn.Handler {

    @Override
    public void routes(StandIn server) {
    }
}
