// Stand-in for the app's servers: Kid mode, game hot update, diagnostics (group D).
package example.server;

final class ToolsHandler implements StandIn.Handler {

    @Override
    public void routes(StandIn server) {
    }
}
