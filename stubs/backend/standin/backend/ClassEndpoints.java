// Stand-in for the app's backend: classes, students and groups.
package standin.backend;

final class ClassEndpoints {
    private ClassEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
    }
}
