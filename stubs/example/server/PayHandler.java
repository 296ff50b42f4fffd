// Stand-in for the app's servers: Recharge and payment paths (group D).
package example.server;

final class PayHandler implements StandIn.Handler {

    @Override
    public void routes(StandIn server) {
    }
}
