// Stand-in for the app's backend: settings, feedback, app version and the plugins' calls.
package standin.backend;

final class SettingsEndpoints {
    private SettingsEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
    }
}
