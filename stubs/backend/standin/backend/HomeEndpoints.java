// Stand-in for the app's backend: the home tab, homework bags and web pages.
package standin.backend;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
    }
}
