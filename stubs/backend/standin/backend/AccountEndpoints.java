// Stand-in for the app's backend: accounts: register, password reset, profile, school and area pickers, phone and password changes, cancelling an account.
package standin.backend;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
    }
}
