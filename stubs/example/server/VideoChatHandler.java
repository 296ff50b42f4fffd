// Stand-in for the app's servers: One-to-one video chat web API and cgi paths (group D).
package example.server;

final class VideoChatHandler implements StandIn.Handler {

    @Override
    public void routes(StandIn server) {
    }
}
