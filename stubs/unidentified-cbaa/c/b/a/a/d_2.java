// Stand-in for an unidentified library class known only by its shrunk name (c.b.a.a.d): a singleton whose e() the request signer calls before each request; nothing here for it to do.
package c.b.a.a;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 d() {
        return INSTANCE;
    }

    public void e() {
    }
}
