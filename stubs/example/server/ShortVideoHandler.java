// Stand-in for the app's servers: Short video upload, feed, comments, likes, music and effects (group D).
package example.server;

final class ShortVideoHandler implements StandIn.Handler {

    @Override
    public void routes(StandIn server) {
    }
}
