// Stand-in for the app's backend: arranging homework: the pickers' content and the submit.
package standin.backend;

final class ArrangeEndpoints {
    private ArrangeEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
    }
}
