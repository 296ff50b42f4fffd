// Stand-in for the app's servers: Home lists, search, follows, profile, messages and push (group B).
package example.server;

final class HomeHandler implements StandIn.Handler {

    @Override
    public void routes(StandIn server) {
    }
}
