// Stand-in for the app's backend: checking homework and the reports on homework, students and classes.
package standin.backend;

final class ReportEndpoints {
    private ReportEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
    }
}
