// Stand-in for the app's backend: exams: exam rooms, online mock exams and their reports.
package standin.backend;

final class ExamEndpoints {
    private ExamEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
    }
}
